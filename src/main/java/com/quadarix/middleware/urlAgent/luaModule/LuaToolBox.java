/*
 * String helpers: an MD5 hex digest, Base64 and URL coding, case conversion and Android logging.
 * Each is a stateless instance method, and they share no fields.
 */
package com.quadarix.middleware.urlAgent.luaModule;

import android.util.Base64;
import android.util.Log;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * 一个工具类,提供加解密、编码、大小写转换及日志方法
 */
public class LuaToolBox {

    /**
     * 获取32位md5加密字串(每个字符只取低8位)
     */
    public String md5_32bit(String value) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] input = new byte[value.toCharArray().length];

            for (int i = 0; i < value.toCharArray().length; ++i) {
                // Casting each char to byte keeps only its low 8 bits, so 'é' (U+00E9) becomes
                // 0xE9 while U+4E2D becomes 0x2D; this is not UTF-8.
                input[i] = (byte) value.toCharArray()[i];
            }

            byte[] bytes = md.digest(input);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; ++i) {
                // Masking makes a signed byte such as -1 become 255, which prints as "ff".
                int unsignedByte = (bytes[i] & 255);
                // Values below 16 need a leading zero, so 10 gives "0a" and the 16 digest bytes
                // always yield 32 hex characters.
                if (unsignedByte < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(unsignedByte));
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 16位md5未实现,始终返回空字串
     */
    public String md5_16bit(String value) {
        return "";
    }

    /**
     * 获取base64解密字串
     */
    public String base64_decode(String data) {

        byte[] bindegs = Base64.decode(data, android.util.Base64.DEFAULT);

        // The decoded bytes are read with the platform default charset.
        return (new String(bindegs));
    }

    /**
     * 获得base64编码字串
     */
    public String base64_encode(String data) {
        // With the DEFAULT flag, Android wraps long output with newlines and ends it with one.
        return (Base64.encodeToString(data.getBytes(), android.util.Base64.DEFAULT));
    }

    /**
     * 输出INFO类型日志
     */
    public void showMsg(String TAG, String content) {
        Log.i(TAG, content);

    }

    /**
     * 输出ERR类型日志
     */
    public void showErr(String TAG, String content) {
        Log.e(TAG, content);

    }

    /**
     * 获得小写字串
     */
    public String tolower(String data) {
        return data.toLowerCase();
    }

    /**
     * 获得大写字串
     */
    public String toupper(String data) {
        return data.toUpperCase();
    }

    /**
     * url解码字串
     */
    public String url_decode(String data) {
        return (URLDecoder.decode(data));
    }

    /**
     * url编码字串
     */
    public String url_encode(String data) {
        // The one-argument form uses the platform default charset and turns spaces into '+'.
        return (URLEncoder.encode(data));
    }

}

/*
 * Reads and writes big-endian values in byte arrays and ByteBuffers. encodeString and readString
 * share one format, a two-byte big-endian length followed by that many CHARSET bytes, so one
 * parses what the other writes.
 */
package cn.jpush.proto.common.utils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class ByteUtil {

    /**
     * Writes value big-endian, high byte first: 0x01020304 lands as 01 02 03 04 in content[offset]
     * to content[offset+3], and offset plus 4 must not exceed content.length or arraycopy throws.
     */
    public static void writeInt(byte[] content, int value, int offset) {
        byte[] result = new byte[4];

        result[0] = (byte) (value >>> 24);
        result[1] = (byte) (value >>> 16);
        result[2] = (byte) (value >>> 8);
        result[3] = (byte) value;

        System.arraycopy(result, 0, content, offset, 4);
    }

    /**
     * Uses the platform default charset and writes no length prefix; content must have room for
     * every byte.
     */
    public static void writeString(byte[] content, String value, int offset) {
        byte[] str = value.getBytes();
        System.arraycopy(str, 0, content, offset, str.length);
    }

    public static byte[] encodeString(String value) {
        // Null and empty both encode as a zero length prefix with no payload.
        if (value == null || "".equals(value)) {
            return new byte[]{0, 0};
        }

        byte[] temp = null;
        try {
            temp = value.getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
        }
        // The cast to short limits the prefix to byte lengths up to 32767.
        short len = (short) temp.length;
        byte[] result = new byte[2 + len];

        byte[] byteLen = new byte[]{(byte) (len >>> 8), (byte) len};
        System.arraycopy(byteLen, 0, result, 0, 2);
        System.arraycopy(temp, 0, result, 2, len);

        return result;
    }

    public static byte[] remainingBytes(ByteBuffer buffer) {
        byte[] content = new byte[buffer.remaining()];
        buffer.get(content);

        return content;
    }

    public static String readString(ByteBuffer byteBuffer) {
        // getShort is signed, so a prefix above 0x7FFF gives a negative len and the array
        // allocation throws.
        int len = byteBuffer.getShort();
        byte[] data = new byte[len];
        byteBuffer.get(data);

        String temp = null;
        try {
            temp = new String(data, CHARSET);
        } catch (UnsupportedEncodingException e) {
        }
        return temp;
    }

    private static final String CHARSET = decode("");

    // constant stored XOR-obfuscated with a repeating 5-char key
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }
}

package com.belravex.agent.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 字符串转换成Integer类型 转换失败返回-1
     *
     * @param str
     * @return
     */
    public static int StringToInt(String str) {
        int ret = -1;
        int size = str.length();
        StringBuffer sb = new StringBuffer();
        boolean bFindFirstNum = false;
        for (int i = 0; i < size; i++) {
            char c = str.charAt(i);

            if (c >= '0' && c <= '9') {
                bFindFirstNum = true;
                sb.append(c);
            } else {
                if (bFindFirstNum) {
                    break;
                }
            }
        }

        if (sb.length() > 0) {
            try {
                ret = Integer.parseInt(sb.toString());
            } catch (NumberFormatException e) {
                ret = -1;
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static long StringToLong(String str) {
        long ret = -1;
        int size = str.length();
        StringBuffer sb = new StringBuffer();
        boolean bFindFirstNum = false;
        for (int i = 0; i < size; i++) {
            char c = str.charAt(i);

            if (c >= '0' && c <= '9') {
                bFindFirstNum = true;
                sb.append(c);
            } else {
                if (bFindFirstNum) {
                    break;
                }
            }
        }

        if (sb.length() > 0) {
            try {
                ret = Long.parseLong(sb.toString());
            } catch (NumberFormatException e) {
                ret = -1;
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 字符串转换成Double类型 转换失败返回-1
     *
     * @param str
     * @return
     */

    public static double StringToDouble(String str) {
        double ret = -1;
        int size = str.length();
        StringBuffer sb = new StringBuffer();
        boolean bFindFirstNum = false;
        for (int i = 0; i < size; i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                bFindFirstNum = true;
                sb.append(c);
            } else if (c == '.') {
                if (bFindFirstNum) {
                    sb.append(c);
                }
            } else {
                if (bFindFirstNum) {
                    break;
                }
            }
        }

        if (sb.length() > 0) {
            String strTmp = sb.toString();
            try {
                if (strTmp.endsWith(".") == false) {
                    ret = Double.parseDouble(strTmp);
                } else {
                    ret = Double.parseDouble(strTmp.substring(0, (strTmp.length() - 1)));
                }

            } catch (NumberFormatException e) {
                ret = -1;
                e.printStackTrace();
            }
        }

        return ret;

    }

    private static int BORN_UNIQ_VALUE = 131415926;
    private static int MAX_UNIQ_VALUE = BORN_UNIQ_VALUE * 2;
    private static int cur_uniq = BORN_UNIQ_VALUE;


    /**
     * 创建唯一ID
     *
     * @return
     */
    public static int newUniqueId() {
        int nRet = 0;
        cur_uniq++;
        if (cur_uniq > MAX_UNIQ_VALUE) {
            cur_uniq = BORN_UNIQ_VALUE;
        }
        nRet = cur_uniq;
        return nRet;
    }

}

/*
 * Pulls numbers out of loosely formatted text and hands out wrapping integer ids.
 */
package com.belravex.player.m3u8;

public class Utils {
    private static int BORN_UNIQ_VALUE = 131415926;
    private static int MAX_UNIQ_VALUE = BORN_UNIQ_VALUE * 2;
    private static int cur_uniq = BORN_UNIQ_VALUE;

    // 字符串到整数(支持不规则字符串)
    // params String str : 字符串
    // return int : 返回值
    public static int StringToInt(String str)
    {
        // Takes the first run of digits and ignores everything before or after it, including a
        // minus sign, so "BANDWIDTH=1280000,X" gives 1280000 and "-5" gives 5. The result is -1
        // when there are no digits or the run overflows int, as 3000000000 does.
        int ret = -1;
        int size = str.length();
        StringBuffer sb = new StringBuffer();
        boolean bFindFirstNum = false;
        for(int i = 0; i<size;i++)
        {
            char c = str.charAt(i);
            if(c >= '0' && c <= '9')
            {
                bFindFirstNum = true;
                sb.append(c);
            }
            else if(bFindFirstNum)
            {
                break;
            }
        }
        if(sb.length() > 0) {
            try {
                ret = Integer.parseInt(sb.toString());
            } catch (NumberFormatException e) {
                ret = -1;
                e.printStackTrace();
            }
        }
        return ret;
    }

    // 字符串到长整数(支持不规则字符串)
    // params String str : 字符串
    // return long : 长整数值
    public static long StringToLong(String str)
    {
        // Same scan as StringToInt but with long range; a run beyond Long.MAX_VALUE gives -1.
        long ret = -1;
        int size = str.length();
        StringBuffer sb = new StringBuffer();
        boolean bFindFirstNum = false;
        for(int i = 0; i<size;i++)
        {
            char c = str.charAt(i);
            if(c >= '0' && c <= '9')
            {
                bFindFirstNum = true;
                sb.append(c);
            }
            else if(bFindFirstNum)
            {
                break;
            }
        }
        if(sb.length() > 0) {
            try {
                ret = Long.parseLong(sb.toString());
            } catch (NumberFormatException e) {
                ret = -1;
                e.printStackTrace();
            }
        }
        return ret;
    }

    // 字符串到双精度浮点数(支持不规则字符串)
    // params String str : 字符串
    // return double : 浮点数
    public static double StringToDouble(String str)
    {
        // A dot joins the run only after a digit has been seen, so ".5" reads as 5, "9.009," as
        // 9.009, and "10." as 10 once the trailing dot is cut. A run with two dots, such as 1.2.3,
        // fails to parse and gives -1, as does text without digits.
        double ret = -1;
        int size = str.length();
        StringBuffer sb = new StringBuffer();
        boolean bFindFirstNum = false;
        for(int i = 0; i<size;i++)
        {
            char c = str.charAt(i);
            if(c>='0' && c <='9')
            {
                bFindFirstNum = true;
                sb.append(c);
            }
            else if(c == '.')
            {
                if(bFindFirstNum) {
                    sb.append(c);
                }
            }
            else if(bFindFirstNum)
            {
                break;
            }
        }
        if(sb.length() > 0) {
            String strTmp = sb.toString();
            try {
                if(strTmp.endsWith(".") == false) {
                    ret = Double.parseDouble(strTmp);
                }
                else {
                    ret = Double.parseDouble(strTmp.substring(0,strTmp.length()-1));
                }
            } catch (NumberFormatException e) {
                ret = -1;
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * The counter is incremented before it is returned, so the first id is 131415927. After
     * 262831852 it wraps back to 131415926.
     */
    public static int newUniqueId() {
        cur_uniq++;
        if(cur_uniq > MAX_UNIQ_VALUE) {
            cur_uniq = BORN_UNIQ_VALUE;
        }
        return cur_uniq;
    }
}

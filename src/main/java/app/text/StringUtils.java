/*
 * Offers a polynomial string hash and a null-or-empty check.
 */
package app.text;

import java.util.regex.Pattern;

/**
 * 提供与字符串相关的工具方法
 */
@SuppressWarnings("ALL")
public abstract class StringUtils {

    /**
     * 常量：零
     */
    public static final int ZERO = 0;

    /**
     * Same formula as String.hashCode, so every non-null input gets str.hashCode(); e.g. "ab"
     * gives 31 * 97 + 98 = 3105. Sums wrap on int overflow, empty input returns 0, and null throws
     * NullPointerException at str.length().
     */
    public static int computeHash(String str) {
        int lengthB = str.length();
        if (lengthB > 0) {
            char[] charArrayB = str.toCharArray();
            int hash = 0;
            for (int i = 0; i < charArrayB.length; i++) {
                hash = 31 * hash + charArrayB[i];
            }
            return hash;
        }
        return ZERO;
    }

    /**
     * 判空：判断字符串是否为 null 或空字符串
     *
     * @param str 待测字符串
     * @return boolean 返回值
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= ZERO;
    }

    static {
        Pattern.compile("([\t\r\n])+");
    }
}

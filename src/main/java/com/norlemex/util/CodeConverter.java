/*
 * Conversion helpers: spreadsheet-style cell references from a packed number, a digit check,
 * hex-to-bytes and lenient float parsing. toCellRef splits the number into a column (hundreds) and
 * a row (last two digits) and hands the column to one of two letter encoders.
 */
package com.norlemex.util;

/**
 * 代码转换
 */
public final class CodeConverter {

    static final int[] codeValues = { 1601, 1637, 1833, 2078, 2274, 2302,
            2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027,
            4086, 4390, 4558, 4684, 4925, 5249, 5600 };
    static final char[] baseChars = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
            'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x',
            'y', 'z' };

    /**
     * For example, 305 gives column 3 and row 5, and columnLetters(3) is "D", so the result is
     * "D5". A row of 00 is written as 100, with the column letters taken from toLetters.
     */
    public static String toCellRef(int number) {
        int column = number / 100;
        int row = number % 100;
        if (row == 0) {
            return toLetters(column) + 100;
        } else {
            return columnLetters(column) + row;
        }
    }

    /**
     * 判断是否是数字
     */
    public static boolean isDigits(String val) {
        // The whole string must be ASCII digits, so an empty string gives false.
        return val.matches("[0-9]+");
    }

    /**
     * 将数字转换为字母
     * 
     * @param number
     *            数字
     * @return 字母字符串
     */
    private static String toLetters(int number) {
        // Letters are one-based, as in spreadsheet columns. A remainder of 0 means Z and borrows
        // one from the next place, so 26 is "Z", 27 is "AA" and 52 is "AZ".
        StringBuffer result = new StringBuffer();
        int n = number;
        while (n != 0) {
            if (n % 26 == 0) {
                result.append("Z");
                n = (n - 1) / 26;
            } else {
                result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(
                        (n % 26 - 1), (n % 26)));
                n /= 26;
            }
        }
        return result.reverse().toString();
    }

    /**
     * 将HexString 转换为byte 数组
     * 
     * @param hex
     *            字符
     */
    public static byte[] hexToBytes(String hex) {
        // Each pair of characters makes one byte, high nibble first, e.g. "1a" becomes 0x1A. An
        // odd trailing character is dropped, and null or empty input returns null.
        if (hex != null && !hex.equals("")) {
            hex = hex.toUpperCase();
            int iCount = hex.length() / 2;
            byte[] Buf = new byte[iCount];
            char[] ch = hex.toCharArray();

            for (int i = 0; i < iCount; i++) {
                Buf[i] = (byte) (((byte) "0123456789ABCDEF".indexOf(ch[i * 2]) << 4) | (byte) "0123456789ABCDEF"
                        .indexOf(ch[i * 2 + 1]));
            }

            return Buf;
        }
        return null;
    }

    /**
     * 转换为float类型
     */
    public static float toFloat(String value) {
        float result;
        // Null or empty gives 0. Other text goes to Float.parseFloat, which throws
        // NumberFormatException if it cannot parse it.
        if (value != null && !"".equals(value)) {
            result = Float.parseFloat(value);
        } else {
            result = 0;
        }
        return result;
    }

    private static String columnLetters(int number) {
        // The last letter is zero-based (0 is A, 3 is D). Letters for number/26 are then
        // one-based, so 27 gives "AB".
        StringBuffer result = new StringBuffer();
        result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(number % 26,
                (number % 26 + 1)));
        int n = number / 26;
        while (n != 0) {
            result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(
                    (n % 26 - 1), (n % 26)));
            n /= 26;
        }
        return result.reverse().toString();
    }
}

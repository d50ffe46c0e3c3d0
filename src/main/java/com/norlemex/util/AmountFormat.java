/*
 * Turns raw amounts into short Chinese-unit strings with two decimals: above 10,000,000 in units
 * of 亿 (1e8), above 1000 in units of 万 (1e4), and otherwise unchanged. formatAmountCn applies the
 * same thresholds to values already counted in 万.
 */
package com.norlemex.util;

import java.text.DecimalFormat;

/**
 * 金额格式化
 */
public final class AmountFormat {
    private static DecimalFormat amountFormat = new DecimalFormat("#0.00");

    /**
     * 将金额转换为中文格式
     */
    public static String formatAmount(long dAmount) {
        String sAmount = null;
        // The boundaries are exclusive: 10000000 gives "1000.00万" and 1000 gives "1000". 123456789
        // gives "1.23亿".
        if (dAmount > 10000000) {// 大于一千万
            sAmount = amountFormat.format(dAmount / 1.0E8D) + "亿";
        } else if (dAmount > 1000) {// 大于一千
            sAmount = amountFormat.format(dAmount / 10000.0D) + "万";
        } else
            sAmount = dAmount + "";

        return sAmount;
    }

    /**
     * 将金额转换为中文格式
     */
    public static String formatAmountString(String strAmount) {
        String sAmount = strAmount;
        if(sAmount==null ||"".equals(sAmount))
            sAmount="0";
        // Decimals and values beyond int range are read too. Up to 1000 the input string is
        // returned unchanged.
        double dAmount = Double.parseDouble(sAmount);
        if (dAmount > 10000000) {// 大于一千万
            sAmount = amountFormat.format(dAmount / 1.0E8D) + "亿";
        } else if (dAmount > 1000) {// 大于一千
            sAmount = amountFormat.format(dAmount / 10000.0D) + "万";
        }
        return sAmount;
    }

    public static String formatAmountCn(String strAmount) {
        String sAmount = strAmount;
        if(sAmount==null ||"".equals(sAmount))
            return "0";
        // Input is taken as a count of 万, so each unit steps up by 1e4: "20000" gives "2.00亿" and
        // "500" gives "500万". Null or empty input returns "0" without a unit, and non-numeric text
        // makes parseDouble throw NumberFormatException.
        double dAmount = Double.parseDouble(sAmount);
        if (dAmount > 10000000) {// 大于一千万
            sAmount = amountFormat.format(dAmount / 1.0E8D) + "万亿";
        } else if (dAmount > 1000) {// 大于一千
            sAmount = amountFormat.format(dAmount / 10000.0D) + "亿";
        } else
        	sAmount=sAmount+"万";
        return sAmount;
    }
}

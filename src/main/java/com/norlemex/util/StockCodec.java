/*
 * Builds the search abbreviation for a stock name one char at a time. ASCII chars are kept in
 * lower case, other chars are mapped through GB2312 position ranges to a letter, and anything that
 * maps to no range is dropped.
 */
package com.norlemex.util;

import java.io.UnsupportedEncodingException;

/**
 * 股票名称编码：取每个汉字的拼音首字母（按 GB2312 区位码查 CodeConverter 的首字母表），
 * 字母数字保持原样并转为小写，用作 t_stock.simple_name
 */
public final class StockCodec {

    public static String encode(String name) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Every ASCII char is kept, including spaces and punctuation.
            if (c < 128) {
                result.append(Character.toLowerCase(c));
                continue;
            }
            byte[] bytes;
            try {
                bytes = String.valueOf(c).getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                continue;
            }
            // A char that GB2312 cannot represent as a two-byte pair is skipped.
            if (bytes.length < 2) {
                continue;
            }
            // 区位码 = (区号)*100 + 位号
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            // Appends the letter of the first range [codeValues[j], codeValues[j+1]) that holds
            // the code; a code that falls in no range adds nothing.
            for (int j = 0; j < CodeConverter.baseChars.length; j++) {
                if (code >= CodeConverter.codeValues[j] && code < CodeConverter.codeValues[j + 1]) {
                    result.append(CodeConverter.baseChars[j]);
                    break;
                }
            }
        }
        return result.toString();
    }
}

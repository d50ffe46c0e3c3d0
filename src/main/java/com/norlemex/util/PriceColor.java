/*
 * Picks hex color strings by direction of change: #ff6666 for up, #00ff66 for down and #cccccc for
 * none, with zero tested exactly.
 */
package com.norlemex.util;

/**
 * 根据实时比价格确定其相关信息的颜色如：实时价格、涨跌幅、涨跌额、振幅颜色
 */
public final class PriceColor {

    /**
     * price>0 = RED\price<0=green\price=0=gray
     */
    public static String priceColor(double price) {
        if (price > 0) {
            return "#ff6666";
        } else if (price < 0) {
            return "#00ff66";
        }

        return "#cccccc";
    }
    
    /**
     * Uses the same palette, this time by comparing last to pre. Equal values, compared exactly,
     * give grey.
     */
    public static String compareColor(double pre,double last) {
        if (last > pre) {
            return "#ff6666";
        } else if (last < pre) {
            return "#00ff66";
        }

        return "#cccccc";
    }
}

/*
 * Treats any double within 1e-8 of zero as zero.
 */
package com.norlemex.util;

/**
 * double工具类
 */
public final class DoubleUtil {

    /**
     * 判断值是否接近零
     */
    public static boolean isZero(double d) {
        return Math.abs(d) < 0.00000001;
    }

}

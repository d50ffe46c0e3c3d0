/*
 * Maps an indicator name to its fixed parameters through three independent lookups: periods, value
 * labels and a pair of byte codes. Each method runs the name through an if-else chain of literal
 * comparisons and returns a new array, or null for a name it does not list, so callers must
 * null-check before use.
 */
package com.norlemex.common;

/**
 * 这个类存放各指标参数的信息
 */
public final class IndicatorParams {
	
	/**
	 * 根据不同的指标，返回其周期数数组
	 * @param indicator 指标名称
	 * @return 周期数数组，未知指标返回null
	 */
	public static int[] getPeriods(String indicator) {
		int[] array;
		// The literal is the receiver of equals, so a null indicator matches no branch and yields
		// null instead of throwing.
		if ("K线均线".equals(indicator)) {
			array = new int[]{5,10,20};
		} else if ("布林线".equals(indicator)) {
			array = new int[]{20};
		} else if ("八阵图".equals(indicator)) {
			// An empty array marks a known indicator with no periods, while null is kept for
			// unknown names, so callers can tell them apart by checking for null before length.
			array = new int[]{};
		} else if ("红色货币低点".equals(indicator)) {
			array = new int[]{};
		} else if ("红色货币高点".equals(indicator)) {
			array = new int[]{};
		} else if ("中线信号".equals(indicator)) {
			array = new int[]{};
		} else if ("中线趋势".equals(indicator)) {
			array = new int[]{};
		} else if ("短线信号".equals(indicator)) {
			array = new int[]{};
		} else if ("短线趋势".equals(indicator)) {
			array = new int[]{};
		} else if ("中华方圆图".equals(indicator)) {
			array = new int[]{};
		} else if ("域加级别".equals(indicator)) {
			array = new int[]{};
		} else if ("成交量".equals(indicator)) {
			array = new int[]{5,10,20};
		} else if ("MACD".equals(indicator)) {
			array = new int[]{12,26,9};
		} else if ("KDJ".equals(indicator)) {
			array = new int[]{9,3,3};
		} else if ("RSI".equals(indicator)) {
			array = new int[]{6,12,24};
		} else if ("子午线".equals(indicator)) {
			array = new int[]{};
		} else if ("乾坤线".equals(indicator)) {
			array = new int[]{};
		} else if ("大单资金".equals(indicator)) {
			array = new int[]{5,10,20};
		} else if ("总资金".equals(indicator)) {
			array = new int[]{5,10,20};
		} else if ("中单资金".equals(indicator)) {
			array = new int[]{5,10,20};
		} else if ("累计资金".equals(indicator)) {
			array = new int[]{};
		} else {
			// Reached by any unlisted name, including 方圆值, which only getCodes knows.
			array = null;
		}
		return array;
	}
	
	/**
	 * 根据不同的指标，返回多个标签的数组
	 * @param indicator 指标名称
	 * @return 标签数组，未知指标返回null
	 */
	public static String[] getLabels(String indicator) {
		// Lengths differ per indicator: most get three labels, the fund indicators four, 乾坤线 seven
		// and 子午线 ten, so callers must loop by length rather than assume three.
		String[] array;
		if ("K线均线".equals(indicator)) {
			array = new String[]{"MA5:","MA10:","MA20:"};
		} else if ("布林线".equals(indicator)) {
			// Label count does not follow period count: 布林线 has one period (20) but three labels,
			// and 八阵图 has zero periods yet three labels.
			array = new String[]{"MB:","UP:","DOWN:"};
		} else if ("八阵图".equals(indicator)) {
			array = new String[]{"MA5:","MA10:","MA20:"};
		} else if ("红色货币低点".equals(indicator)) {
			array = new String[]{"MA5:","MA10:","MA20:"};
		} else if ("红色货币高点".equals(indicator)) {
			array = new String[]{"MA5:","MA10:","MA20:"};
		} else if ("中线信号".equals(indicator)) {
			array = new String[]{"MA5:","MA10:","MA20:"};
		} else if ("中线趋势".equals(indicator)) {
			// Both trend indicators use state, rise and fall labels in place of moving-average
			// labels.
			array = new String[]{"状态:","上升:","下降:"};
		} else if ("短线信号".equals(indicator)) {
			array = new String[]{"MA5:","MA10:","MA20:"};
		} else if ("短线趋势".equals(indicator)) {
			array = new String[]{"状态:","上升:","下降:"};
		} else if ("中华方圆图".equals(indicator)) {
			array = new String[]{"MA5:","MA10:","MA20:"};
		} else if ("域加级别".equals(indicator)) {
			array = new String[]{"MA5:","MA10:","MA20:"};
		} else if ("成交量".equals(indicator)) {
			array = new String[]{"MA5:","MA10:","MA20:"};
		} else if ("MACD".equals(indicator)) {
			array = new String[]{"DIF:","DEA:","MACD:"};
		} else if ("KDJ".equals(indicator)) {
			array = new String[]{"K:","D:","J:"};
		} else if ("RSI".equals(indicator)) {
			array = new String[]{"RSI1:","RSI2:","RSI3:"};
		} else if ("子午线".equals(indicator)) {
			array = new String[]{"云:","乘:","端:","子:","午:","经:","纬:","天干:","地支:","骨:"};
		} else if ("乾坤线".equals(indicator)) {
			array = new String[]{"Q1:","Q2:","Q3:","Q4:","Q5:","Q6:","Q7:"};
		} else if ("大单资金".equals(indicator)) {
			array = new String[]{"总额:","流入:","流出:","净流入:"};
		} else if ("总资金".equals(indicator)) {
			array = new String[]{"总额:","流入:","流出:","净流入:"};
		} else if ("中单资金".equals(indicator)) {
			array = new String[]{"总额:","流入:","流出:","净流入:"};
		} else if ("累计资金".equals(indicator)) {
			array = new String[]{"小单:","中单:","大单:","特大:"};
		} else {
			array = null;
		}
		return array;
	}
	
	/**
	 * 根据不同的指标，返回多个指标代码的数组
	 * @param indicator 指标名称
	 * @return 指标代码数组，未知指标返回null
	 */
	public static byte[][] getCodes(String indicator) {
		// Each result is two rows of two bytes, a two-character code followed by a zero pair;
		// MACD, KDJ, RSI, 成交量, K线均线, 布林线 and 累计资金 are not listed and get null.
		byte[][] array;
		if ("八阵图".equals(indicator)) {
			array = new byte[][]{{'b', 'z'},{0x00,0x00}};
		} else if ("红色货币低点".equals(indicator)) {
			// Several indicators share a code: both 红色货币 entries, both 中线 entries, both 短线 entries
			// and all three fund indicators, so the code alone cannot tell them apart.
			array = new byte[][]{{'h', 's'},{0x00,0x00}};
		} else if ("红色货币高点".equals(indicator)) {
			array = new byte[][]{{'h', 's'},{0x00,0x00}};
		} else if ("中线信号".equals(indicator)) {
			array = new byte[][]{{'z', 'x'},{0x00,0x00}};
		} else if ("中线趋势".equals(indicator)) {
			array = new byte[][]{{'z', 'x'},{0x00,0x00}};
		} else if ("短线信号".equals(indicator)) {
			array = new byte[][]{{'d', 'x'},{0x00,0x00}};
		} else if ("短线趋势".equals(indicator)) {
			array = new byte[][]{{'d', 'x'},{0x00,0x00}};
		} else if ("中华方圆图".equals(indicator)) {
			array = new byte[][]{{'f', 'y'},{0x00, 0x00}};
		} else if ("域加级别".equals(indicator)) {
			array = new byte[][]{{'y', 'j'},{0x00,0x00}};
		} else if ("子午线".equals(indicator)) {
			array = new byte[][]{{'z', '2'},{0x00, 0x00}};
		} else if ("乾坤线".equals(indicator)) {
			array = new byte[][]{{'q', 'k'},{0x00, 0x00}};
		} else if ("大单资金".equals(indicator)) {
			array = new byte[][]{{'z', 'j'},{0x00, 0x00}};
		} else if ("总资金".equals(indicator)) {
			array = new byte[][]{{'z', 'j'},{0x00, 0x00}};
		} else if ("总资金".equals(indicator)) {
			array = new byte[][]{{'z', 'j'},{0x00, 0x00}};
		} else if ("中单资金".equals(indicator)) {
			array = new byte[][]{{'z', 'j'},{0x00, 0x00}};
		} else if ("方圆值".equals(indicator)) {
			array = new byte[][]{{'f', 'y'},{0x00, 0x00}};
		} else {
			array = null;
		}
		return array;
	}
}

/*
 * Flows are longs and derived values are doubles; in the decoder test, bstValue 200 is totalBuy
 * 900 minus totalSell 700.
 */
package com.norlemex.view.chart.indicator;

import com.norlemex.view.chart.SymbolKey;

/**
 * 资金：各类单子的流入流出，以及总资金(BST)、大单(BSD)、中单(BSZ)均线用的净值
 */
public class CapitalFlow extends SymbolKey {
	public long totalBuy, totalSell, smallBuy, smallSell, mediumBuy, mediumSell, largeBuy, largeSell, extraLargeBuy, extraLargeSell;
	public double bstValue, bsdBuy, bsdSell, bszValue;
}

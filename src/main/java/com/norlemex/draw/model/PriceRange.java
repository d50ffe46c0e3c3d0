/*
 * Holds an x span and a y span for a chart. padRange derives a y range centred on a reference
 * price, and fillLabels turns a range into five evenly spaced price labels with each label's
 * percent change from the range midpoint. When fillLabels gets a range built by padRange, that
 * midpoint equals preClose.
 */
package com.norlemex.draw.model;

import com.norlemex.util.DoubleUtil;
import com.norlemex.util.QuoteFormats;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * <p>描述：画图时可以显示的区间（最小/最大值）</p>
 */
public final class PriceRange {
	
	public double startX;
	public double endX;
	public double minY;
	public double maxY;
	
	/**
	 * Starts inverted, with min above max, so the first value compared against each bound replaces
	 * it.
	 */
	public PriceRange() {  
		startX = 1E8; 
		endX = -1E8;
		minY = 1E8;
		maxY = -1E8;
	}
	
	public PriceRange(double minX,double maxX, double minVal, double maxVal) {
		startX = minX;
		endX = maxX;
		minY = minVal;
		maxY = maxVal;
	}
	
	// 以昨收价为中心，按较大的一侧偏移量对称扩展纵轴区间
	public static PriceRange padRange(PriceRange vPriceRange, float preClose){
		PriceRange padded = new PriceRange();
		padded.startX = vPriceRange.startX;
		padded.endX = vPriceRange.endX;
		
		double min = vPriceRange.minY;
		double max = vPriceRange.maxY;
		double downOffset = preClose - min;
		double upOffset = max - preClose;
		// Example: preClose 10, minY 9.5 and maxY 10.8 give downOffset 0.5 and upOffset 0.8, so
		// the range becomes 9.2 to 10.8; when both offsets are zero the range is preClose plus or
		// minus 10%.
		if(DoubleUtil.isZero(upOffset) && DoubleUtil.isZero(downOffset)){
			padded.maxY = preClose * 1.1f;
			padded.minY = preClose * 0.9f;
		}else{
			if(upOffset > downOffset){
				if(DoubleUtil.isZero(upOffset)){
					upOffset = preClose *0.1f;	
				}
				padded.maxY = preClose + upOffset;
				padded.minY = preClose - upOffset;
			}else{
				if(DoubleUtil.isZero(downOffset)){
					downOffset = preClose *0.1f;	
				}
				padded.maxY = preClose + downOffset;
				padded.minY = preClose - downOffset;
			}
		}
		return padded;
	}
	
	public static void fillLabels(PriceRange priceRange, ArrayList labels, ArrayList percents,String stockCode) {
		// Four equal steps give five labels from minY up to maxY, for example 9.2, 9.6, 10.0, 10.4
		// and 10.8.
		double space = (priceRange.maxY - priceRange.minY) / 4;
		double perClosePrice = (priceRange.maxY + priceRange.minY) / 2;
		double value = 0;
		

		DecimalFormat labelFormat = new DecimalFormat("0.00");
		if(QuoteFormats.isFundCode(stockCode))
			labelFormat = new DecimalFormat("0.000");
		DecimalFormat percentFormat = new DecimalFormat("0.00%");
		double percent = 0d;
		for(int i = 0; i < 5; i++) {
			value = priceRange.minY + i * space;
			labels.add(labelFormat.format(value));
			if(perClosePrice == 0){
				percents.add("0.00%");		
			}else{
				percent = (value - perClosePrice) / perClosePrice;
				percents.add(percentFormat.format(percent));
			}
		}
	}
}

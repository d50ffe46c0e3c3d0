/*
 * Carries field '4' of a quote reply: ten price/volume levels plus the difference and ratio
 * values, all as display text. Prices, volumes, difference and ratio arrive together through the
 * constructor and have no setters, so an instance's numbers are fixed once it is built. The
 * per-level price colours and the ratio and difference colours are filled in afterwards through
 * setters. Every value stays a string, so nothing here checks that a price parses or that the
 * levels are in order.
 */
package com.norlemex.quote.data.cell;

/**
 * 字段'4'：十档价格和数量（按线路顺序），委差、委比
 */
public class FullFieldsItem extends QuoteCell {
	/**
	 * Levels are numbered 1 to 10; price N and volume N describe the same level and must be read
	 * together.
	 */
	private String price1;
	private String volume1;
	private String price2;
	private String volume2;
	private String price3;
	private String volume3;
	private String price4;
	private String volume4;
	private String price5;
	private String volume5;
	private String price6;
	private String volume6;
	private String price7;
	private String volume7;
	private String price8;
	private String volume8;
	private String price9;
	private String volume9;
	private String price10;
	private String volume10;
	/**
	 * Difference and ratio are kept exactly as supplied; this class computes neither of them from
	 * the ten volumes.
	 */
	private String difference;
	private String ratio;
	/**
	 * Each colour string starts null and stays null until its setter runs, so a reader must cope
	 * with null for any level left uncoloured.
	 */
	private String priceColor1;
	private String priceColor2;
	private String priceColor3;
	private String priceColor4;
	private String priceColor5;
	private String priceColor6;
	private String priceColor7;
	private String priceColor8;
	private String priceColor9;
	private String priceColor10;
	private String volumeColor1;
	private String volumeColor2;
	private String volumeColor3;
	private String volumeColor4;
	private String volumeColor5;
	private String volumeColor6;
	private String volumeColor7;
	private String volumeColor8;
	private String volumeColor9;
	private String volumeColor10;
	private String ratioColor;
	private String differenceColor;
	private String label;

	/**
	 * Takes 22 strings in strict pairs: price then volume for level 1 through level 10, followed
	 * by difference and ratio. Every parameter is a String, so swapping two arguments still
	 * compiles and silently mislabels a level. Colours are not parameters, so a freshly built cell
	 * has every colour null.
	 */
	public FullFieldsItem(String price1, String volume1, String price2, String volume2, String price3, String volume3, String price4, String volume4, String price5, String volume5, String price6, String volume6, String price7, String volume7, String price8, String volume8, String price9, String volume9, String price10, String volume10, String difference, String ratio) {
		this.price1 = price1;
		this.volume1 = volume1;
		this.price2 = price2;
		this.volume2 = volume2;
		this.price3 = price3;
		this.volume3 = volume3;
		this.price4 = price4;
		this.volume4 = volume4;
		this.price5 = price5;
		this.volume5 = volume5;
		this.price6 = price6;
		this.volume6 = volume6;
		this.price7 = price7;
		this.volume7 = volume7;
		this.price8 = price8;
		this.volume8 = volume8;
		this.price9 = price9;
		this.volume9 = volume9;
		this.price10 = price10;
		this.volume10 = volume10;
		this.difference = difference;
		this.ratio = ratio;
	}

	/**
	 * Getters return the stored value with no fallback, so a null passed to the constructor comes
	 * straight back.
	 */
	public String getPrice1() {
		return price1;
	}

	public String getVolume1() {
		return volume1;
	}

	public String getPrice2() {
		return price2;
	}

	public String getVolume2() {
		return volume2;
	}

	public String getPrice3() {
		return price3;
	}

	public String getVolume3() {
		return volume3;
	}

	public String getPrice4() {
		return price4;
	}

	public String getVolume4() {
		return volume4;
	}

	public String getPrice5() {
		return price5;
	}

	public String getVolume5() {
		return volume5;
	}

	public String getPrice6() {
		return price6;
	}

	public String getVolume6() {
		return volume6;
	}

	public String getPrice7() {
		return price7;
	}

	public String getVolume7() {
		return volume7;
	}

	public String getPrice8() {
		return price8;
	}

	public String getVolume8() {
		return volume8;
	}

	public String getPrice9() {
		return price9;
	}

	public String getVolume9() {
		return volume9;
	}

	public String getPrice10() {
		return price10;
	}

	public String getVolume10() {
		return volume10;
	}

	public String getDifference() {
		return difference;
	}

	public String getRatio() {
		return ratio;
	}

	public String getPriceColor1() {
		return priceColor1;
	}

	/**
	 * Price colours can be set level by level in any order, and setting one level leaves the
	 * others untouched.
	 */
	public void setPriceColor1(String priceColor1) {
		this.priceColor1 = priceColor1;
	}

	public String getPriceColor2() {
		return priceColor2;
	}

	public void setPriceColor2(String priceColor2) {
		this.priceColor2 = priceColor2;
	}

	public String getPriceColor3() {
		return priceColor3;
	}

	public void setPriceColor3(String priceColor3) {
		this.priceColor3 = priceColor3;
	}

	public String getPriceColor4() {
		return priceColor4;
	}

	public void setPriceColor4(String priceColor4) {
		this.priceColor4 = priceColor4;
	}

	public String getPriceColor5() {
		return priceColor5;
	}

	public void setPriceColor5(String priceColor5) {
		this.priceColor5 = priceColor5;
	}

	public String getPriceColor6() {
		return priceColor6;
	}

	public void setPriceColor6(String priceColor6) {
		this.priceColor6 = priceColor6;
	}

	public String getPriceColor7() {
		return priceColor7;
	}

	public void setPriceColor7(String priceColor7) {
		this.priceColor7 = priceColor7;
	}

	public String getPriceColor8() {
		return priceColor8;
	}

	public void setPriceColor8(String priceColor8) {
		this.priceColor8 = priceColor8;
	}

	public String getPriceColor9() {
		return priceColor9;
	}

	public void setPriceColor9(String priceColor9) {
		this.priceColor9 = priceColor9;
	}

	public String getPriceColor10() {
		return priceColor10;
	}

	public void setPriceColor10(String priceColor10) {
		this.priceColor10 = priceColor10;
	}

	public String getVolumeColor1() {
		return volumeColor1;
	}

	public String getVolumeColor2() {
		return volumeColor2;
	}

	public String getVolumeColor3() {
		return volumeColor3;
	}

	public String getVolumeColor4() {
		return volumeColor4;
	}

	public String getVolumeColor5() {
		return volumeColor5;
	}

	public String getVolumeColor6() {
		return volumeColor6;
	}

	public String getVolumeColor7() {
		return volumeColor7;
	}

	public String getVolumeColor8() {
		return volumeColor8;
	}

	public String getVolumeColor9() {
		return volumeColor9;
	}

	public String getVolumeColor10() {
		return volumeColor10;
	}

	public String getRatioColor() {
		return ratioColor;
	}

	/**
	 * Ratio and difference colours are set independently of each other and of the level colours.
	 */
	public void setRatioColor(String ratioColor) {
		this.ratioColor = ratioColor;
	}

	public String getDifferenceColor() {
		return differenceColor;
	}

	public void setDifferenceColor(String differenceColor) {
		this.differenceColor = differenceColor;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}

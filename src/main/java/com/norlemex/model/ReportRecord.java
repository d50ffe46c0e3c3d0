/*
 * Holds colour strings for the quote figures and for each slot of the ten-slot book, plus generic
 * block and slot strings, on top of the fields from AbstractItem. A DocumentRecord points to one
 * of these through setColors. The colour getters here take names matching the value getters there,
 * for example getSell2PriceColor beside getSell2Price. The book colours follow the same numbering
 * as the values: buy level N reads priceColorN and volumeColorN, and sell level N reads slot N
 * plus 5.
 */
package com.norlemex.model;

/**
 * 报表记录实体类。
 */
public final class ReportRecord extends AbstractItem {
    /**
     * Each field is an independent string; setters store the argument as given, null and
     * empty included, and nothing ties one field to another.
     */
    private String blockA;
    /**
     * blockA to blockE are plain strings with a getter and setter each; no colour getter reads
     * them.
     */
    private String blockB;
    private String blockC;
    private String blockD;
    private String blockE;
    /**
     * innerVolumeColor and outerVolumeColor are read by getInnerVolumeColor and
     * getOuterVolumeColor, beside DocumentRecord's getInnerVolume and getOuterVolume.
     */
    private String innerVolumeColor;
    private String outerVolumeColor;
    private String priceEarningRatioColor;
    /**
     * changeColor is read by getChangeColor and changeRatioColor by getChangeRatioColor; they are
     * set independently and need not match.
     */
    private String changeColor;
    private String changeRatioColor;
    private String blockK;
    private String blockL;
    private String swingColor;

    /**
     * The row-level colours below have setters in the middle of the class and getters grouped at
     * its end.
     */
    private String priceColor;
    private String preCloseColor;
    private String openColor;
    private String highColor;
    private String lowColor;
    private String volumeColor;
    private String turnoverColor;
    private String turnoverRateColor;
    /**
     * slotL to slotZ are fifteen parallel strings with a getter and setter each and no link to the
     * colour getters.
     */
    private String slotL;
    private String slotM;
    private String slotN;
    private String slotO;
    private String slotP;
    private String slotQ;
    private String slotR;
    private String slotS;
    private String slotT;
    private String slotU;
    private String slotV;
    private String slotW;
    private String slotX;
    private String slotY;
    private String slotZ;
    /** 十档价格和数量的颜色：1-5为买盘，6-10为卖盘 */
    private String priceColor1;
    /**
     * Each level pairs priceColorN with volumeColorN of the same N, so price and volume at one
     * level may carry different colours.
     */
    private String volumeColor1;
    private String priceColor2;
    private String volumeColor2;
    private String priceColor3;
    private String volumeColor3;
    private String priceColor4;
    private String volumeColor4;
    private String priceColor5;
    private String volumeColor5;
    private String priceColor6;
    private String volumeColor6;
    private String priceColor7;
    private String volumeColor7;
    private String priceColor8;
    private String volumeColor8;
    private String priceColor9;
    private String volumeColor9;
    private String priceColor10;
    private String volumeColor10;
    /** 委比、委差的颜色 */
    private String ratioColor;
    /**
     * Read through getCompareVolumeColor, as ratioColor is read through getCompareRateColor; the
     * getter names follow DocumentRecord's getCompareVolume and getCompareRate rather than the
     * field names.
     */
    private String differenceColor;

    /**
     * Generic accessors: a getter returns the string last set, or null if its setter never ran.
     */
    public String getBlockA() { return this.blockA; }
    public void setBlockA(final String s) { this.blockA = s; }
    public String getBlockB() { return this.blockB; }
    public void setBlockB(final String s) { this.blockB = s; }
    public String getBlockC() { return this.blockC; }
    public void setBlockC(final String s) { this.blockC = s; }
    public String getBlockD() { return this.blockD; }
    public void setBlockD(final String s) { this.blockD = s; }
    public String getBlockE() { return this.blockE; }
    public void setBlockE(final String s) { this.blockE = s; }
    public void setInnerVolumeColor(final String s) { this.innerVolumeColor = s; }
    public void setOuterVolumeColor(final String s) { this.outerVolumeColor = s; }
    public void setPriceEarningRatioColor(final String s) { this.priceEarningRatioColor = s; }
    public void setChangeColor(final String s) { this.changeColor = s; }
    /**
     * Returns the string set by setChangeRatioColor unchanged; no default colour is filled in when
     * it is null.
     */
    public String getChangeRatioColor() { return this.changeRatioColor; }
    public void setChangeRatioColor(final String s) { this.changeRatioColor = s; }
    public String getBlockK() { return this.blockK; }
    public void setBlockK(final String s) { this.blockK = s; }
    public String getBlockL() { return this.blockL; }
    public void setBlockL(final String s) { this.blockL = s; }
    public void setSwingColor(final String s) { this.swingColor = s; }

    /**
     * Setting priceColor leaves priceColor1 to priceColor10 untouched; the book colours are
     * written only by their own numbered setters.
     */
    public void setPriceColor(final String priceColor) { this.priceColor = priceColor; }
    public void setPreCloseColor(final String preCloseColor) { this.preCloseColor = preCloseColor; }
    public void setOpenColor(final String openColor) { this.openColor = openColor; }
    /**
     * highColor and lowColor are separate strings; nothing compares them or derives one from the
     * other.
     */
    public void setHighColor(final String highColor) { this.highColor = highColor; }
    public void setLowColor(final String lowColor) { this.lowColor = lowColor; }
    public void setVolumeColor(final String volumeColor) { this.volumeColor = volumeColor; }
    public void setTurnoverColor(final String turnoverColor) { this.turnoverColor = turnoverColor; }
    public void setTurnoverRateColor(final String turnoverRateColor) { this.turnoverRateColor = turnoverRateColor; }
    /**
     * Returns null until setSlotL is called, as for each slot accessor that follows.
     */
    public String getSlotL() { return this.slotL; }
    public void setSlotL(final String slotL) { this.slotL = slotL; }
    public String getSlotM() { return this.slotM; }
    public void setSlotM(final String slotM) { this.slotM = slotM; }
    public String getSlotN() { return this.slotN; }
    public void setSlotN(final String slotN) { this.slotN = slotN; }
    public String getSlotO() { return this.slotO; }
    public void setSlotO(final String slotO) { this.slotO = slotO; }
    public String getSlotP() { return this.slotP; }
    public void setSlotP(final String slotP) { this.slotP = slotP; }
    public String getSlotQ() { return this.slotQ; }
    public void setSlotQ(final String slotQ) { this.slotQ = slotQ; }
    public String getSlotR() { return this.slotR; }
    public void setSlotR(final String slotR) { this.slotR = slotR; }
    public String getSlotS() { return this.slotS; }
    public void setSlotS(final String slotS) { this.slotS = slotS; }
    public String getSlotT() { return this.slotT; }
    public void setSlotT(final String slotT) { this.slotT = slotT; }
    public String getSlotU() { return this.slotU; }
    public void setSlotU(final String slotU) { this.slotU = slotU; }
    public String getSlotV() { return this.slotV; }
    public void setSlotV(final String slotV) { this.slotV = slotV; }
    public String getSlotW() { return this.slotW; }
    public void setSlotW(final String slotW) { this.slotW = slotW; }
    public String getSlotX() { return this.slotX; }
    public void setSlotX(final String slotX) { this.slotX = slotX; }
    public String getSlotY() { return this.slotY; }
    public void setSlotY(final String slotY) { this.slotY = slotY; }
    public String getSlotZ() { return this.slotZ; }
    public void setSlotZ(final String slotZ) { this.slotZ = slotZ; }

    /**
     * The number is the storage slot, not the side: setPriceColor6 writes the colour that
     * getSell1PriceColor later returns.
     */
    public void setPriceColor1(final String s) { this.priceColor1 = s; }
    public void setVolumeColor1(final String s) { this.volumeColor1 = s; }
    public void setPriceColor2(final String s) { this.priceColor2 = s; }
    public void setVolumeColor2(final String s) { this.volumeColor2 = s; }
    public void setPriceColor3(final String s) { this.priceColor3 = s; }
    public void setVolumeColor3(final String s) { this.volumeColor3 = s; }
    public void setPriceColor4(final String s) { this.priceColor4 = s; }
    public void setVolumeColor4(final String s) { this.volumeColor4 = s; }
    public void setPriceColor5(final String s) { this.priceColor5 = s; }
    public void setVolumeColor5(final String s) { this.volumeColor5 = s; }
    /**
     * Slots 6 to 10 belong to the sell side through the getters below, so setVolumeColor8 sets the
     * volume colour of sell level 3.
     */
    public void setPriceColor6(final String s) { this.priceColor6 = s; }
    public void setVolumeColor6(final String s) { this.volumeColor6 = s; }
    public void setPriceColor7(final String s) { this.priceColor7 = s; }
    public void setVolumeColor7(final String s) { this.volumeColor7 = s; }
    public void setPriceColor8(final String s) { this.priceColor8 = s; }
    public void setVolumeColor8(final String s) { this.volumeColor8 = s; }
    public void setPriceColor9(final String s) { this.priceColor9 = s; }
    public void setVolumeColor9(final String s) { this.volumeColor9 = s; }
    public void setPriceColor10(final String s) { this.priceColor10 = s; }
    public void setVolumeColor10(final String s) { this.volumeColor10 = s; }
    public void setRatioColor(final String s) { this.ratioColor = s; }
    public void setDifferenceColor(final String s) { this.differenceColor = s; }

    /**
     * 以下读取上面的颜色字段.
     */
    public String getPriceColor() { return this.priceColor; }
    public String getChangeColor() { return this.changeColor; }
    public String getPreCloseColor() { return this.preCloseColor; }
    public String getOpenColor() { return this.openColor; }
    public String getHighColor() { return this.highColor; }
    public String getLowColor() { return this.lowColor; }
    /**
     * Reads the single row field volumeColor, not any of the ten book volume colours.
     */
    public String getVolumeColor() { return this.volumeColor; }
    public String getTurnoverColor() { return this.turnoverColor; }
    public String getTurnoverRateColor() { return this.turnoverRateColor; }
    public String getInnerVolumeColor() { return this.innerVolumeColor; }
    public String getOuterVolumeColor() { return this.outerVolumeColor; }
    /**
     * Reads ratioColor under the name getCompareRateColor, matching DocumentRecord.getCompareRate,
     * which reads ratio.
     */
    public String getCompareRateColor() { return this.ratioColor; }
    public String getCompareVolumeColor() { return this.differenceColor; }
    /**
     * Buy level N reads slot N unchanged: getBuy2VolumeColor returns volumeColor2.
     */
    public String getBuy1PriceColor() { return this.priceColor1; }
    public String getBuy1VolumeColor() { return this.volumeColor1; }
    public String getBuy2PriceColor() { return this.priceColor2; }
    public String getBuy2VolumeColor() { return this.volumeColor2; }
    public String getBuy3PriceColor() { return this.priceColor3; }
    public String getBuy3VolumeColor() { return this.volumeColor3; }
    public String getBuy4PriceColor() { return this.priceColor4; }
    public String getBuy4VolumeColor() { return this.volumeColor4; }
    public String getBuy5PriceColor() { return this.priceColor5; }
    public String getBuy5VolumeColor() { return this.volumeColor5; }
    /**
     * Sell level N reads slot N plus 5: getSell1PriceColor returns priceColor6, and
     * getSell4VolumeColor returns volumeColor9 since 4 + 5 = 9.
     */
    public String getSell1PriceColor() { return this.priceColor6; }
    public String getSell1VolumeColor() { return this.volumeColor6; }
    public String getSell2PriceColor() { return this.priceColor7; }
    public String getSell2VolumeColor() { return this.volumeColor7; }
    public String getSell3PriceColor() { return this.priceColor8; }
    public String getSell3VolumeColor() { return this.volumeColor8; }
    public String getSell4PriceColor() { return this.priceColor9; }
    public String getSell4VolumeColor() { return this.volumeColor9; }
    /**
     * Sell level 5 uses slot 10, the last colour pair, so buy and sell each cover five levels.
     */
    public String getSell5PriceColor() { return this.priceColor10; }
    public String getSell5VolumeColor() { return this.volumeColor10; }
}

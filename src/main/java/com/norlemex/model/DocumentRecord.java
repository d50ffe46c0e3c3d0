/*
 * Carries a full quote row for one security as strings: prices, volumes and ratios, a ten-slot
 * order book, and many generic cells and tags, on top of the fields from AbstractItem. It links to
 * a ReportRecord that holds colours, and value getters such as getBuy1Price have a colour getter
 * of matching name there, getBuy1PriceColor. The book fields are numbered by storage slot, while
 * the getters are named by side and level, so the translation between the two lives in the getters
 * at the end of the class. Setters store their argument as given; nothing parses, validates or
 * derives one field from another.
 */
package com.norlemex.model;

/**
 * 文档记录实体类。
 */
public final class DocumentRecord extends AbstractItem {
    /**
     * cellA to cellG are stored and returned unchanged; no method here reads them for any
     * calculation.
     */
    private String  cellA;
    private String  cellB;
    private String  cellC;
    private String  cellD;
    private String  cellE;
    private String  cellF;
    private String  cellG;
    /**
     * innerVolume and outerVolume are independent strings; nothing checks how they relate to
     * volume.
     */
    private String  innerVolume;
    private String  outerVolume;
    /**
     * market and code are kept apart from the symbol inherited from AbstractItem; setting one does
     * not update the others.
     */
    private String  market;
    private String  priceEarningRatio;
    private String  code;
    /**
     * lastPrice, preClose, changeValue and changeRatio are each set on their own; no method
     * computes the change from the two prices, so keeping them consistent is up to the caller.
     */
    private String  lastPrice;
    private String  preClose;
    private String  todayOpen;
    private String  todayHigh;
    private String  todayLow;
    private String  volume;
    private String  turnover;
    private String  turnoverRate;
    /**
     * tagN to tagZ are thirteen parallel slots, each with its own getter and setter and no link to
     * the others.
     */
    private String  tagN;
    private String  tagO;
    private String  tagP;
    private String  tagQ;
    private String  tagR;
    private String  tagS;
    private String  tagT;
    private String  tagU;
    private String  tagV;
    private String  tagW;
    private String  tagX;
    private String  tagY;
    private String  tagZ;
    private String  cellK;
    private String  cellL;
    /**
     * date and time are two separate strings; nothing joins or parses them, so whatever format the
     * caller sets is kept.
     */
    private String  date;
    private String  time;
    private String  changeValue;
    private String  changeRatio;
    private String cellQ;
    private String cellR;
    private String swing;
    /**
     * Refers to the ReportRecord object passed to setColors, not a copy, so edits to that record
     * show through getColors.
     */
    private ReportRecord colors;
    /** 名称 */
    private String displayName;
    /** 十档价格和数量：1-5为买盘，6-10为卖盘 */
    private String price1;
    /**
     * Each level is one priceN and volumeN pair with the same N, for example price3 with volume3;
     * the side is decided by which getter reads it.
     */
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
    /** 委比、委差 */
    private String ratio;
    /**
     * Read back through getCompareVolume, while ratio is read through getCompareRate; the getter
     * names differ from the field names.
     */
    private String difference;

    /**
     * Generic accessors: a getter returns the string last set, or null before its setter has run.
     */
    public String getCellA() { return this.cellA; }
    public void setCellA(final String s) { this.cellA = s; }
    public String getCellB() { return this.cellB; }
    public void setCellB(final String s) { this.cellB = s; }
    public String getCellC() { return this.cellC; }
    public void setCellC(final String s) { this.cellC = s; }
    public String getCellD() { return this.cellD; }
    public void setCellD(final String s) { this.cellD = s; }
    public String getCellE() { return this.cellE; }
    public void setCellE(final String s) { this.cellE = s; }
    public String getCellF() { return this.cellF; }
    public void setCellF(final String s) { this.cellF = s; }
    public String getCellG() { return this.cellG; }
    public void setCellG(final String s) { this.cellG = s; }
    public void setInnerVolume(final String s) { this.innerVolume = s; }
    public void setOuterVolume(final String s) { this.outerVolume = s; }
    public void setPriceEarningRatio(final String s) { this.priceEarningRatio = s; }
    public String getDate() { return this.date; }
    public void setCellK(final String s) { this.cellK = s; }
    public String getTime() { return this.time; }
    public void setCellL(final String s) { this.cellL = s; }
    /**
     * Overwrites any earlier date; time is kept separately and is not touched.
     */
    public void setDate(final String s) { this.date = s; }
    public void setTime(final String s) { this.time = s; }
    public String getCellQ() { return this.cellQ; }
    public void setChangeValue(final String s) { this.changeValue = s; }
    public String getCellR() { return this.cellR; }
    /**
     * Stored apart from changeValue; getChangeRatio returns it unchanged.
     */
    public void setChangeRatio(final String s) { this.changeRatio = s; }
    public void setCellQ(final String s) { this.cellQ = s; }
    public void setCellR(final String s) { this.cellR = s; }

    /** @return 各行情字段的颜色 */
    public ReportRecord getColors() { return this.colors; }
    /**
     * There is no null check, so passing null clears the link and getColors then returns
     * null.
     */
    public void setColors(final ReportRecord rec) { this.colors = rec; }

    public void setSwing(final String s) { this.swing = s; }

    /**
     * Assigns as given; an empty string stays empty and is not turned into null.
     */
    public void setMarket(final String market) {
        this.market = market;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    /**
     * The price stays text, so a value like 10.50 is returned as the same string, trailing zero
     * and all, not reformatted.
     */
    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setPreClose(String preClose) {
        this.preClose = preClose;
    }

    public void setTodayOpen(String todayOpen) {
        this.todayOpen = todayOpen;
    }

    public void setTodayHigh(String todayHigh) {
        this.todayHigh = todayHigh;
    }

    public void setTodayLow(String todayLow) {
        this.todayLow = todayLow;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public void setTurnoverRate(String turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    /**
     * Returns null if setTagN was never called, as for each tag slot below.
     */
    public String getTagN() {
        return this.tagN;
    }

    public void setTagN(String tagN) {
        this.tagN = tagN;
    }

    public String getTagO() {
        return this.tagO;
    }

    public void setTagO(String tagO) {
        this.tagO = tagO;
    }

    public String getTagP() {
        return this.tagP;
    }

    public void setTagP(String tagP) {
        this.tagP = tagP;
    }

    public String getTagQ() {
        return this.tagQ;
    }

    public void setTagQ(String tagQ) {
        this.tagQ = tagQ;
    }

    public String getTagR() {
        return this.tagR;
    }

    public void setTagR(String tagR) {
        this.tagR = tagR;
    }

    public String getTagS() {
        return this.tagS;
    }

    public void setTagS(String tagS) {
        this.tagS = tagS;
    }

    public String getTagT() {
        return this.tagT;
    }

    public void setTagT(String tagT) {
        this.tagT = tagT;
    }

    public String getTagU() {
        return this.tagU;
    }

    public void setTagU(String tagU) {
        this.tagU = tagU;
    }

    public String getTagV() {
        return this.tagV;
    }

    public void setTagV(String tagV) {
        this.tagV = tagV;
    }

    public String getTagW() {
        return this.tagW;
    }

    public void setTagW(String tagW) {
        this.tagW = tagW;
    }

    public String getTagX() {
        return this.tagX;
    }

    public void setTagX(String tagX) {
        this.tagX = tagX;
    }

    public String getTagY() {
        return this.tagY;
    }

    public void setTagY(String tagY) {
        this.tagY = tagY;
    }

    public String getTagZ() {
        return this.tagZ;
    }

    public void setTagZ(String tagZ) {
        this.tagZ = tagZ;
    }

    /**
     * displayName is separate from the title inherited from AbstractItem; setting one leaves the
     * other as it was.
     */
    public void setDisplayName(final String s) { this.displayName = s; }
    /**
     * setPriceN and setVolumeN write slot N; which side a slot belongs to is decided by the buy
     * and sell getters below.
     */
    public void setPrice1(final String s) { this.price1 = s; }
    public void setVolume1(final String s) { this.volume1 = s; }
    public void setPrice2(final String s) { this.price2 = s; }
    public void setVolume2(final String s) { this.volume2 = s; }
    public void setPrice3(final String s) { this.price3 = s; }
    public void setVolume3(final String s) { this.volume3 = s; }
    public void setPrice4(final String s) { this.price4 = s; }
    public void setVolume4(final String s) { this.volume4 = s; }
    public void setPrice5(final String s) { this.price5 = s; }
    public void setVolume5(final String s) { this.volume5 = s; }
    /**
     * Slot 6 is read by getSell1Price and getSell1Volume, the first sell level.
     */
    public void setPrice6(final String s) { this.price6 = s; }
    public void setVolume6(final String s) { this.volume6 = s; }
    public void setPrice7(final String s) { this.price7 = s; }
    public void setVolume7(final String s) { this.volume7 = s; }
    public void setPrice8(final String s) { this.price8 = s; }
    public void setVolume8(final String s) { this.volume8 = s; }
    public void setPrice9(final String s) { this.price9 = s; }
    public void setVolume9(final String s) { this.volume9 = s; }
    public void setPrice10(final String s) { this.price10 = s; }
    public void setVolume10(final String s) { this.volume10 = s; }
    public void setRatio(final String s) { this.ratio = s; }
    public void setDifference(final String s) { this.difference = s; }

    /**
     * 以下读取上面的字段：最新价、涨跌、涨幅、昨收、今开、最高、最低、振幅、成交量、成交额、换手率、市盈率、内外盘、买卖盘、委比委差.
     */
    public String getLastPrice() { return this.lastPrice; }
    public String getChangeValue() { return this.changeValue; }
    /**
     * Returns what setChangeRatio stored; nothing recomputes it from changeValue or preClose.
     */
    public String getChangeRatio() { return this.changeRatio; }
    public String getPreClose() { return this.preClose; }
    public String getTodayOpen() { return this.todayOpen; }
    public String getTodayHigh() { return this.todayHigh; }
    public String getTodayLow() { return this.todayLow; }
    public String getSwing() { return this.swing; }
    public String getVolume() { return this.volume; }
    public String getTurnover() { return this.turnover; }
    public String getTurnoverRate() { return this.turnoverRate; }
    public String getPriceEarningRatio() { return this.priceEarningRatio; }
    public String getInnerVolume() { return this.innerVolume; }
    public String getOuterVolume() { return this.outerVolume; }
    /**
     * Reads the field set by setRatio; only the name changes, and no conversion happens.
     */
    public String getCompareRate() { return this.ratio; }
    public String getCompareVolume() { return this.difference; }
    /**
     * Buy level N reads slot N unchanged, so getBuy4Volume returns volume4.
     */
    public String getBuy1Price() { return this.price1; }
    public String getBuy1Volume() { return this.volume1; }
    public String getBuy2Price() { return this.price2; }
    public String getBuy2Volume() { return this.volume2; }
    public String getBuy3Price() { return this.price3; }
    public String getBuy3Volume() { return this.volume3; }
    public String getBuy4Price() { return this.price4; }
    public String getBuy4Volume() { return this.volume4; }
    public String getBuy5Price() { return this.price5; }
    public String getBuy5Volume() { return this.volume5; }
    /**
     * Sell level N reads slot N plus 5: level 1 maps to price6 and volume6, and level 3 maps to
     * slot 8.
     */
    public String getSell1Price() { return this.price6; }
    public String getSell1Volume() { return this.volume6; }
    public String getSell2Price() { return this.price7; }
    public String getSell2Volume() { return this.volume7; }
    public String getSell3Price() { return this.price8; }
    public String getSell3Volume() { return this.volume8; }
    public String getSell4Price() { return this.price9; }
    public String getSell4Volume() { return this.volume9; }
    /**
     * Level 5 maps to slot 10, the last one, so each side has exactly five levels.
     */
    public String getSell5Price() { return this.price10; }
    public String getSell5Volume() { return this.volume10; }
}

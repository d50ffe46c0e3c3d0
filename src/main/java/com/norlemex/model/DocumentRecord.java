package com.norlemex.model;

/**
 * 文档记录实体类。
 */
public final class DocumentRecord extends AbstractItem {
    /**
     * Cell and tag fields are plain strings stored as given; declaration order, such as tagD
     * sitting between cellI and cellJ, has no effect on behavior.
     */
    private String  cellA;
    private String  cellB;
    private String  cellC;
    private String  cellD;
    private String  cellE;
    private String  cellF;
    private String  cellG;
    private String  cellH;
    private String  cellI;
    private String  tagD;
    private String  cellJ;
    private String  tagE;
    private String  tagF;
    private String  tagG;
    private String  tagH;
    private String  tagI;
    private String  tagJ;
    private String  tagK;
    private String  tagL;
    private String  tagM;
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
    private String  cellM;
    private String  cellN;
    private String  cellO;
    private String  cellP;
    private String cellQ;
    private String cellR;
    private String cellS;
    /**
     * Holds a reference to a ReportRecord, not a copy; each record keeps its own index, title and
     * summary from AbstractItem.
     */
    private ReportRecord linkedRecord;
    /** 名称 */
    private String displayName;
    /** 十档价格和数量：1-5为买盘，6-10为卖盘 */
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
    /** 委比、委差 */
    private String ratio;
    private String difference;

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
    public String getCellH() { return this.cellH; }
    public void setCellH(final String s) { this.cellH = s; }
    public String getCellI() { return this.cellI; }
    public void setCellI(final String s) { this.cellI = s; }
    public String getCellJ() { return this.cellJ; }
    public void setCellJ(final String s) { this.cellJ = s; }
    /**
     * From here the getters run two letters ahead of the setters placed beside them: getCellM sits
     * by setCellK, getCellN by setCellL, up to getCellR by setCellP. Match getters to fields by
     * name, not by position.
     */
    public String getCellM() { return this.cellM; }
    public void setCellK(final String s) { this.cellK = s; }
    public String getCellN() { return this.cellN; }
    public void setCellL(final String s) { this.cellL = s; }
    public String getCellO() { return this.cellO; }
    public void setCellM(final String s) { this.cellM = s; }
    public String getCellP() { return this.cellP; }
    public void setCellN(final String s) { this.cellN = s; }
    public String getCellQ() { return this.cellQ; }
    public void setCellO(final String s) { this.cellO = s; }
    public String getCellR() { return this.cellR; }
    public void setCellP(final String s) { this.cellP = s; }
    public void setCellQ(final String s) { this.cellQ = s; }
    public void setCellR(final String s) { this.cellR = s; }

    /** @return 关联的报表记录 */
    public ReportRecord getLinkedRecord() { return this.linkedRecord; }
    /**
     * There is no null check, so passing null clears the link and getLinkedRecord then returns
     * null.
     */
    public void setLinkedRecord(final ReportRecord rec) { this.linkedRecord = rec; }

    public void setCellS(final String s) { this.cellS = s; }
    public String getCellS() { return this.cellS; }

    public void setTagD(final String d1) {
        this.tagD = d1;
    }

    /**
     * Tag accessors from F to Z come in get and set pairs, each reading and writing the field of
     * its own letter.
     */
    public String getTagF() {
        return this.tagF;
    }

    public void setTagE(final String e1) {
        this.tagE = e1;
    }

    public void setTagF(String tagF) {
        this.tagF = tagF;
    }

    public String getTagG() {
        return this.tagG;
    }

    public void setTagG(String tagG) {
        this.tagG = tagG;
    }

    public String getTagH() {
        return this.tagH;
    }

    public void setTagH(String tagH) {
        this.tagH = tagH;
    }

    public String getTagI() {
        return this.tagI;
    }

    public void setTagI(String tagI) {
        this.tagI = tagI;
    }

    public String getTagJ() {
        return this.tagJ;
    }

    public void setTagJ(String tagJ) {
        this.tagJ = tagJ;
    }

    public String getTagK() {
        return this.tagK;
    }

    public void setTagK(String tagK) {
        this.tagK = tagK;
    }

    public String getTagL() {
        return this.tagL;
    }

    public void setTagL(String tagL) {
        this.tagL = tagL;
    }

    public String getTagM() {
        return this.tagM;
    }

    public void setTagM(String tagM) {
        this.tagM = tagM;
    }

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

    public void setDisplayName(final String s) { this.displayName = s; }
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
     * 以下按含义读取上面的字段：最新价、涨跌、涨幅、昨收、今开、最高、最低、振幅、成交量、成交额、换手率、市盈率、内外盘、买卖盘、委比委差.
     */
    public String getStockCode() { return this.symbol; }
    public String getLastPrice() { return this.tagF; }
    public String getChangeValue() { return this.cellO; }
    public String getChangeRatio() { return this.cellP; }
    public String getPreClose() { return this.tagG; }
    public String getTodayOpen() { return this.tagH; }
    public String getTodayHigh() { return this.tagI; }
    public String getTodayLow() { return this.tagJ; }
    public String getSwing() { return this.cellS; }
    public String getVolume() { return this.tagK; }
    public String getTurnover() { return this.tagL; }
    public String getTurnoverRate() { return this.tagM; }
    public String getChangeHandRatio() { return this.tagM; }
    public String getPriceEarningRatio() { return this.cellJ; }
    public String getInnerVolume() { return this.cellH; }
    public String getOuterVolume() { return this.cellI; }
    public String getCompareRate() { return this.ratio; }
    public String getCompareVolume() { return this.difference; }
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
    public String getSell1Price() { return this.price6; }
    public String getSell1Volume() { return this.volume6; }
    public String getSell2Price() { return this.price7; }
    public String getSell2Volume() { return this.volume7; }
    public String getSell3Price() { return this.price8; }
    public String getSell3Volume() { return this.volume8; }
    public String getSell4Price() { return this.price9; }
    public String getSell4Volume() { return this.volume9; }
    public String getSell5Price() { return this.price10; }
    public String getSell5Volume() { return this.volume10; }
}

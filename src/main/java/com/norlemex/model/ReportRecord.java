package com.norlemex.model;

/**
 * 报表记录实体类。
 */
public final class ReportRecord extends AbstractItem {
    /**
     * Each block and slot is an independent string; setters store the argument as given, null and
     * empty included, and nothing ties one field to another.
     */
    private String blockA;
    private String blockB;
    private String blockC;
    private String blockD;
    private String blockE;
    private String blockF;
    private String blockG;
    private String blockH;
    private String blockI;
    private String blockJ;
    private String blockK;
    private String blockL;
    private String blockM;

    /**
     * Slot names run from D to Z; nothing in this class depends on the letters, so they imply no
     * order of use.
     */
    private String slotD;
    private String slotE;
    private String slotF;
    private String slotG;
    private String slotH;
    private String slotI;
    private String slotJ;
    private String slotK;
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

    /**
     * Index, title and summary come from AbstractItem and are kept apart from these fields.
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
    public String getBlockF() { return this.blockF; }
    public void setBlockF(final String s) { this.blockF = s; }
    public String getBlockG() { return this.blockG; }
    public void setBlockG(final String s) { this.blockG = s; }
    public void setBlockH(final String s) { this.blockH = s; }
    public String getBlockI() { return this.blockI; }
    public void setBlockI(final String s) { this.blockI = s; }
    public String getBlockJ() { return this.blockJ; }
    public void setBlockJ(final String s) { this.blockJ = s; }
    public String getBlockK() { return this.blockK; }
    public void setBlockK(final String s) { this.blockK = s; }
    public String getBlockL() { return this.blockL; }
    public void setBlockL(final String s) { this.blockL = s; }
    public void setBlockM(final String s) { this.blockM = s; }

    public String getSlotD() { return this.slotD; }
    public void setSlotD(final String slotD) { this.slotD = slotD; }
    public String getSlotE() { return this.slotE; }
    public void setSlotE(final String slotE) { this.slotE = slotE; }
    public String getSlotF() { return this.slotF; }
    public void setSlotF(final String slotF) { this.slotF = slotF; }
    public String getSlotG() { return this.slotG; }
    public void setSlotG(final String slotG) { this.slotG = slotG; }
    public String getSlotH() { return this.slotH; }
    public void setSlotH(final String slotH) { this.slotH = slotH; }
    public String getSlotI() { return this.slotI; }
    public void setSlotI(final String slotI) { this.slotI = slotI; }
    public String getSlotJ() { return this.slotJ; }
    public void setSlotJ(final String slotJ) { this.slotJ = slotJ; }
    public String getSlotK() { return this.slotK; }
    public void setSlotK(final String slotK) { this.slotK = slotK; }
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
}

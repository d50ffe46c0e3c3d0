/*
 * Holds colour strings for quote figures, together with plain string settings such as prefix,
 * owner and tier; BookRecord.setColors accepts an object of this type. It has no link back to any
 * record and does not extend AbstractItem.
 */
package com.norlemex.model;

/**
 * Standalone connection configuration object.
 */
public final class ConnectionConfig {

    /**
     * All fields are strings, so nothing here parses a number or checks a range; each setter
     * stores its argument as given, null or empty alike.
     */
    private String priceColor;
    /**
     * Like priceColor above, each field starts as null and stays null until its own setter runs.
     */
    private String preCloseColor;
    private String openColor;
    private String highColor;
    private String lowColor;
    private String volumeColor;
    private String turnoverColor;
    private String turnoverRateColor;
    private String priceEarningRatioColor;
    private String changeColor;
    private String changePercentColor;
    private String swingColor;
    /**
     * prefix through tier are free-form like the colours; no setter compares them against a fixed
     * list of allowed values.
     */
    private String prefix;
    private String suffix;
    private String owner;
    private String group;
    private String role;
    private String status;
    private String mode;
    private String kind;
    private String level;
    private String tier;
    /**
     * dateColor and timeColor are written by the compact setters at the end of the class.
     */
    private String dateColor;
    private String timeColor;

    /** @return colour of the change percent */
    public String getChangePercentColor() {
        // This is the only value this class returns.
        return this.changePercentColor;
    }

    /**
     * Plain assignment: the field keeps the last value passed, so a second call replaces the first
     * and null clears it.
     */
    public void setPriceColor(final String priceColor) {
        this.priceColor = priceColor;
    }

    public void setPreCloseColor(final String preCloseColor) {
        this.preCloseColor = preCloseColor;
    }

    public void setOpenColor(final String openColor) {
        this.openColor = openColor;
    }

    public void setHighColor(final String highColor) {
        this.highColor = highColor;
    }

    public void setLowColor(final String lowColor) {
        this.lowColor = lowColor;
    }

    public void setVolumeColor(final String volumeColor) {
        this.volumeColor = volumeColor;
    }

    public void setTurnoverColor(final String turnoverColor) {
        this.turnoverColor = turnoverColor;
    }

    public void setTurnoverRateColor(final String turnoverRateColor) {
        this.turnoverRateColor = turnoverRateColor;
    }

    public void setPriceEarningRatioColor(final String priceEarningRatioColor) {
        this.priceEarningRatioColor = priceEarningRatioColor;
    }

    public void setChangeColor(final String changeColor) {
        this.changeColor = changeColor;
    }

    /**
     * A string set here comes back unchanged, as the same reference, from getChangePercentColor.
     */
    public void setChangePercentColor(final String changePercentColor) {
        this.changePercentColor = changePercentColor;
    }

    public void setSwingColor(final String swingColor) {
        this.swingColor = swingColor;
    }

    /**
     * Stores the prefix string as given; nothing joins it to the suffix or to any other value.
     */
    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public void setRole(final String role) {
        this.role = role;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setMode(final String mode) {
        this.mode = mode;
    }

    public void setKind(final String kind) {
        this.kind = kind;
    }

    public void setLevel(final String level) {
        this.level = level;
    }

    public void setTier(final String tier) {
        this.tier = tier;
    }

    /**
     * Same rule as the other setters: the argument overwrites the field with no check.
     */
    public void setDateColor(final String v) { this.dateColor = v; }
    public void setTimeColor(final String v) { this.timeColor = v; }
}

package com.norlemex.quote.data.cell;

/**
 * 字段'a'
 */
public class DayItem extends ValueCell {
}

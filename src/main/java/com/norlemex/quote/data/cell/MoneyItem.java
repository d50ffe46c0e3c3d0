package com.norlemex.quote.data.cell;

/**
 * 字段'g'
 */
public class MoneyItem extends ValueCell {
}

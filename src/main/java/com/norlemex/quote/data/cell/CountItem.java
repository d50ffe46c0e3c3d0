package com.norlemex.quote.data.cell;

/**
 * 字段'c'
 */
public class CountItem extends ValueCell {
}

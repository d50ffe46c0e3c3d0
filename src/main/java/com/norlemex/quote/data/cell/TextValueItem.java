package com.norlemex.quote.data.cell;

/**
 * 字段'd'
 */
public class TextValueItem extends ValueCell {
}

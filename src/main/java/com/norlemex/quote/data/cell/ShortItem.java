package com.norlemex.quote.data.cell;

/**
 * 字段'j'
 */
public class ShortItem extends ValueCell {
}

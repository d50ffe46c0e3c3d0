package com.norlemex.quote.data.cell;

/**
 * 字段'3'：成交量、成交额
 */
public class ScaleItem extends PairCell {
}

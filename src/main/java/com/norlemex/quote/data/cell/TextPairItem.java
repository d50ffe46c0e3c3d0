package com.norlemex.quote.data.cell;

/**
 * 字段'8'：日期、时间
 */
public class TextPairItem extends PairCell {
}

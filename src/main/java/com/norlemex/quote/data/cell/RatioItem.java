package com.norlemex.quote.data.cell;

/**
 * 字段'6'：市盈率、换手率
 */
public class RatioItem extends PairCell {
}

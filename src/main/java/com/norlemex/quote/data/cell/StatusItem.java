package com.norlemex.quote.data.cell;

/**
 * 字段'7'
 */
public class StatusItem extends PairCell {
}

package com.norlemex.quote.data.cell;

/**
 * 字段'5'
 */
public class GroupItem extends PairCell {
}

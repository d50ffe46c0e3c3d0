package com.norlemex.quote.data.cell;

/**
 * 字段'b'
 */
public class LevelItem extends ValueCell {
}

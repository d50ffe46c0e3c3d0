package com.norlemex.quote.data.cell;

/**
 * 字段'h'
 */
public class CodeItem extends ValueCell {
}

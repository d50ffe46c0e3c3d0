package com.norlemex.quote.data.cell;

/**
 * 字段'i'
 */
public class SignalItem extends ValueCell {
}

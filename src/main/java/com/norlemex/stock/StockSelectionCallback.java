/*
 * Empty marker interface; implementers are given no methods to provide.
 */
package com.norlemex.stock;

public interface StockSelectionCallback {

}

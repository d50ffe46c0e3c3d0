package com.norlemex.stock;

/**
 * 空类
 */
public final class PlaceholderHolder {
}

package com.norlemex.stock;

/**
 * 资源ID数组
 */
public final class RankTabIds {
	/** 5个资源ID */
	public static final int[] resourceIds = new int[] { R.attr.normal_height, R.attr.expanded_height, R.attr.grabber,
			R.attr.dragndrop_background, R.attr.remove_mode };
}

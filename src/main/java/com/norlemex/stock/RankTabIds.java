package com.norlemex.stock;

/**
 * 资源ID数组
 */
public final class RankTabIds {
	/** 5个资源ID */
	public static final int[] resourceIds = new int[] { 2130771968, 2130771969, 2130771970, 2130771971,
			2130771972 };
}

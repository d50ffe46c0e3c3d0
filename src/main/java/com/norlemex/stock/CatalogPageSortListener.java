/*
 * Handles a tap on a column header. It sets the sort key and direction, updates arrow images,
 * header backgrounds and the per-column toggle flags, then clears the list and reloads from the
 * first page. The columns at defaultSortColumn and secondSortColumn act as one pair whose arrows,
 * backgrounds and flags always change together. sortColumnIndex remembers the last sorted column,
 * so its arrow can be hidden when another column is chosen.
 */
package com.norlemex.stock;

import android.view.View;
import android.widget.SimpleAdapter;

/**
 * @desc 单击列表头SimpleAdapter的排序
 */
final class CatalogPageSortListener implements View.OnClickListener {
	/**
	 * Index into columnKeyBytes, sortAscending, sortArrows and headerViews, so each of them must
	 * have this index.
	 */
	private final int position;
	final CatalogPageActivity activity;

	// 单击事件构造函数
	CatalogPageSortListener(CatalogPageActivity listActivity, int clickedColumn) {
		this.activity = listActivity;
		this.position = clickedColumn;
	}

	// 单击事件
	@Override
	public final void onClick(View view) {
		// 排序字段
		activity.sortKey = activity.columnKeyBytes[position];
		// 切换为向上箭头的排序
		if (activity.sortAscending[position]) {
			// A true flag selects 0x55 with the up arrow and flips the flag to false, so the next
			// tap on the same column takes the 0x44 branch.
			activity.sortDirection = 0x55;
			// Tapping either member of the pair redraws both members.
			if (position == activity.defaultSortColumn || position == activity.secondSortColumn) {
				activity.sortArrows[activity.defaultSortColumn].setImageDrawable(activity.resources.getDrawable(R.drawable.rank_up));
				activity.sortArrows[activity.defaultSortColumn].setVisibility(View.VISIBLE);
				activity.sortArrows[activity.secondSortColumn].setImageDrawable(activity.resources.getDrawable(R.drawable.rank_up));
				activity.sortArrows[activity.secondSortColumn].setVisibility(View.VISIBLE);

				activity.sortAscending[activity.defaultSortColumn] = false;
				activity.sortAscending[activity.secondSortColumn] = false;

				activity.headerViews[activity.defaultSortColumn].setBackgroundDrawable(activity.resources.getDrawable(R.drawable.record_header));
				activity.headerViews[activity.secondSortColumn].setBackgroundDrawable(activity.resources.getDrawable(R.drawable.record_header));
			} else {
				activity.sortArrows[position].setImageDrawable(activity.resources.getDrawable(R.drawable.rank_up));
				activity.sortArrows[position].setVisibility(View.VISIBLE);

				activity.headerViews[position].setBackgroundDrawable(null);
				activity.headerViews[position].setBackgroundDrawable(activity.resources.getDrawable(R.drawable.record_header));

				activity.sortAscending[position] = false;
			}
			// 上一排序
			if (position != activity.sortColumnIndex
					&& !(activity.sortColumnIndex == activity.defaultSortColumn && position == activity.secondSortColumn)
					&& !(activity.sortColumnIndex == activity.secondSortColumn && position == activity.defaultSortColumn)) {
				// This reset runs only when the tap moves to a column other than the last one and
				// other than its pair partner. A pair is reset to true but a single column to
				// false, so after moving from column 5 to column 7, a later tap on 5 starts with
				// 0x44 and the down arrow.
				if (activity.sortColumnIndex == activity.defaultSortColumn || activity.sortColumnIndex == activity.secondSortColumn) {
					activity.sortAscending[activity.defaultSortColumn] = true;
					activity.sortAscending[activity.secondSortColumn] = true;
					activity.sortArrows[activity.defaultSortColumn].setVisibility(View.INVISIBLE);
					activity.sortArrows[activity.secondSortColumn].setVisibility(View.INVISIBLE);

					activity.headerViews[activity.defaultSortColumn].setBackgroundDrawable(null);
					activity.headerViews[activity.secondSortColumn].setBackgroundDrawable(null);
				} else {
					activity.sortAscending[activity.sortColumnIndex] = false;
					activity.sortArrows[activity.sortColumnIndex].setVisibility(View.INVISIBLE);
					activity.headerViews[activity.sortColumnIndex].setBackgroundDrawable(null);
				}
				// Only a move to a new column updates sortColumnIndex; tapping the pair partner
				// keeps the earlier member's index.
				activity.sortColumnIndex = position;
			}
		}
		// 切换为向下箭头的排序
		else {
			// Mirrors the 0x55 branch with the down arrow, setting the flag back to true so the
			// next tap goes up again.
			activity.sortDirection = 0x44;
			if (position == activity.defaultSortColumn || position == activity.secondSortColumn) {
				activity.sortArrows[activity.defaultSortColumn].setImageDrawable(activity.resources.getDrawable(R.drawable.rank_down));
				activity.sortArrows[activity.defaultSortColumn].setVisibility(View.VISIBLE);
				activity.sortArrows[activity.secondSortColumn].setImageDrawable(activity.resources.getDrawable(R.drawable.rank_down));
				activity.sortArrows[activity.secondSortColumn].setVisibility(View.VISIBLE);

				activity.sortAscending[activity.defaultSortColumn] = true;
				activity.sortAscending[activity.secondSortColumn] = true;

				activity.headerViews[activity.defaultSortColumn].setBackgroundDrawable(activity.resources.getDrawable(R.drawable.record_header));
				activity.headerViews[activity.secondSortColumn].setBackgroundDrawable(activity.resources.getDrawable(R.drawable.record_header));
			} else {
				activity.sortAscending[position] = true;
				activity.sortArrows[position].setImageDrawable(activity.resources.getDrawable(R.drawable.rank_down));
				activity.sortArrows[position].setVisibility(View.VISIBLE);
				activity.headerViews[position].setBackgroundDrawable(activity.resources.getDrawable(R.drawable.record_header));
			}
			// 上一排序
			if (position != activity.sortColumnIndex
					&& !(activity.sortColumnIndex == activity.defaultSortColumn && position == activity.secondSortColumn)
					&& !(activity.sortColumnIndex == activity.secondSortColumn && position == activity.defaultSortColumn)) {
				// Same reset of the previously sorted column as in the 0x55 branch.
				if (activity.sortColumnIndex == activity.defaultSortColumn || activity.sortColumnIndex == activity.secondSortColumn) {
					activity.sortAscending[activity.defaultSortColumn] = true;
					activity.sortAscending[activity.secondSortColumn] = true;
					activity.sortArrows[activity.defaultSortColumn].setVisibility(View.INVISIBLE);
					activity.sortArrows[activity.secondSortColumn].setVisibility(View.INVISIBLE);

					activity.headerViews[activity.defaultSortColumn].setBackgroundDrawable(null);
					activity.headerViews[activity.secondSortColumn].setBackgroundDrawable(null);
				} else {
					activity.sortAscending[activity.sortColumnIndex] = false;
					activity.sortArrows[activity.sortColumnIndex].setVisibility(View.INVISIBLE);
					activity.headerViews[activity.sortColumnIndex].setBackgroundDrawable(null);
				}
				activity.sortColumnIndex = position;
			}
		}
		// 选择任一列后，完整清除现有显示的行情列表
		while (!activity.loading){
			//清除现有列表显示
			activity.stockList.clear();
			((SimpleAdapter) activity.listAdapter).notifyDataSetChanged();
			//重置股票代码、名称缓存及分页计数
			activity.symbolBuffer = new StringBuffer();
			activity.nameBuffer = new StringBuffer();
			
			// Paging restarts at row 0 and ranks restart at 1, so the next load asks for rows 0 to
			// pageSize.
			activity.pageIndex = 0;
			activity.listOffset = 0;
			activity.resetPagingState();
			activity.allLoaded = false;

			activity.listView.setSelection(0);// 列表滚动到顶部
			// The enclosing loop repeats while loading is false and ends only once loading turns
			// true; a tap during a load changes the sort settings and headers but neither clears
			// nor reloads the list.
			activity.loadPage();// 重新导入行情数据
		}
	}

}

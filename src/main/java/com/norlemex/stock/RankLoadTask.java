/*
 * Loads one page of a ranking list in the background and appends it to RankPageActivity.
 * onPreExecute shows the progress UI and sets loading; doInBackground stores the raw records in
 * activity.pendingRows; onPostExecute, on the UI thread, turns each record into a display map,
 * appends the rows and the comma-joined symbols, names and types to the activity, advances
 * pageIndex and clears loading. A null result or a short page stops further paging through
 * markNoMorePages.
 */
package com.norlemex.stock;

import android.os.AsyncTask;
import android.view.View;
import android.widget.SimpleAdapter;

import com.norlemex.model.BookRecord;
import com.norlemex.model.StockInfo;
import com.norlemex.net.QuoteDecoder;
import com.norlemex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>指标排行数据加载任务</b><p>异步加载指标排行数据</p>
 */
final class RankLoadTask extends AsyncTask<Integer, Integer, Void> {
	/** 宿主Activity */
	final RankPageActivity activity;
	
	/** 数据行 */
	List rowList = new ArrayList();
	
	/** 用来接收查询返回的股票代码 */
	StringBuffer symbols = new StringBuffer();
	
	/** 用来接收查询返回的股票名称 */
	StringBuffer names = new StringBuffer();
	
	/** 用来接收查询返回的股票类型 */
	StringBuffer types = new StringBuffer();

	/**
	 * 构造器
	 * @param rankPageActivity 宿主
	 */
	RankLoadTask(RankPageActivity rankPageActivity) {
		activity = rankPageActivity;
	}

	/**
	 * 加载当前页的排行数据
	 * @param params 未使用
	 * @return Void 空类型
	 */
	@Override
	protected final Void doInBackground(Integer... params) {
		// The requested range runs from pageIndex*pageSize to the next multiple: with pageSize 20
		// and pageIndex 2 it asks for rows 40 to 60. Both bounds are cast to short, so values
		// above 32767 wrap.
		activity.pendingRows = QuoteDecoder.fetchOrderList(activity, new byte[] { 's', 't' }, activity.quoteFields,
				new byte[] { 'h', 's' }, new byte[] { 'a', 'g', 0, 0 }, activity.rankColumn,
				(short) (activity.pageIndex * activity.pageSize),
				(short) (activity.pageIndex * activity.pageSize + activity.pageSize), activity.direction);
		// The records travel through activity.pendingRows, not the return value, and are read back
		// in onPostExecute.
		return null;
	}

	/**
	 * 刷新数据列表
	 * @param returnValue doInBackground的返回值
	 */
	@Override
	protected final void onPostExecute(Void returnValue) {
		// Null means the request failed; paging then stops through markNoMorePages.
		if (activity.pendingRows == null) {
			ToastUtil.showShort(activity, "网络连接超时，请检查网络连接！");
			RankPageActivity.markNoMorePages(activity);
		} else {
			int pendingSize = activity.pendingRows.size();
			if (pendingSize > 0) {
				// A page shorter than pageSize is taken as the last one; an empty page skips row
				// building and leaves pageIndex unchanged.
				if (pendingSize < activity.pageSize) {
					RankPageActivity.markNoMorePages(activity);
				}
				for (int i = 0; i < pendingSize; i++) {
					BookRecord record = (BookRecord) activity.pendingRows.get(i);
					Map<String, String> row = new HashMap<String, String>();
					String symbol = record.getSymbol();
					// With no dbHelper the method returns here, before the progress UI is hidden
					// and before loading is cleared.
					if (activity.dbHelper == null) {
						return;
					}
					StockInfo item = activity.dbHelper.getStockById(symbol);
					// Each value gets a leading comma; the first comma is stripped later when the
					// activity buffers are still empty.
					symbols.append(",").append(symbol);
					names.append(",").append(item.getName());
					types.append(",").append(item.getType());
					row.put("symbol", symbol);
					row.put("stockName", item.getName());
					row.put("stockType", item.getType());
					// stockCode is the symbol without its first two characters.
					row.put("stockCode", symbol.substring(2));
					row.put("lastPrice", record.getLastPrice());
					row.put("zhangdiefu", new StringBuilder(String.valueOf(record.getChangePercent())).append("%").toString());
					row.put("zhangdieColor", record.getColors().getChangePercentColor());
					// rankValue depends on rankCode; a code matching none of these branches leaves
					// rankValue unset in the row.
					if ("pcr".equals(activity.rankCode)) {
						row.put("rankValue", new StringBuilder(String.valueOf(record.getChangePercent())).append("%").toString());
					} else if ("vl".equals(activity.rankCode)) {
						// Volumes above 10000 are divided by 10000 and suffixed with 万: 25000
						// gives priceFormat.format(2.5) followed by 万, while 9000 stays as the raw
						// volume string.
						double volume = Integer.parseInt(record.getVolume());
						if (volume > 10000.0D) {
							row.put("rankValue", new StringBuilder(String.valueOf(activity.priceFormat
									.format(volume / 10000.0D))).append("万").toString());
						} else {
							row.put("rankValue", record.getVolume());
						}
					} else if ("to".equals(activity.rankCode)) {
						// Turnover is scaled by size: above 100000000 it is divided by 100000000
						// and suffixed 万亿, above 10000 divided by 10000 and suffixed 亿, otherwise
						// shown raw with 万; 50000 gives priceFormat.format(5.0) followed by 亿.
						double transAmount = Integer.parseInt(record.getTurnover());
						if (transAmount > 100000000.0D) {
							row.put("rankValue", new StringBuilder(String.valueOf(activity.priceFormat
									.format(transAmount / 100000000.0D))).append("万亿").toString());
						} else if (transAmount > 10000.0D) {
							row.put("rankValue", new StringBuilder(String.valueOf(activity.priceFormat
									.format(transAmount / 10000.0D))).append("亿").toString());
						} else {
							row.put("rankValue", new StringBuilder(String.valueOf(record.getTurnover())).append("万").toString());
						}
					} else if ("chr".equals(activity.rankCode)) {
						row.put("rankValue", new StringBuilder(String.valueOf(record.getTurnoverRate())).append("%").toString());
					} else if ("hot".equals(activity.rankCode)) {
						row.put("rankValue", new StringBuilder(String.valueOf(record.getHotness())).toString());
					}
					rowList.add(row);
				}
				// pageIndex advances only after a non-empty page, so a later load after a failure
				// asks for the same page again.
				activity.pageIndex = (short) (activity.pageIndex + 1);
			}
		}
		activity.setProgressBarIndeterminateVisibility(false);
		activity.progressBar.setVisibility(View.GONE);
		activity.refreshIcon.setVisibility(View.VISIBLE);
		// rowList holds only this page's rows; addAll appends them after the rows of earlier pages
		// in activity.rankRows.
		activity.rankRows.addAll(rowList);
		if (symbols != null && symbols.length() > 0) {
			// When earlier pages already filled the buffers, this page's leading comma serves as
			// the separator between the two parts.
			if (activity.symbolsBuffer.length() > 0) {
				activity.symbolsBuffer.append(symbols);
				activity.namesBuffer.append(names);
				activity.typesBuffer.append(types);
			} else {
				// 去掉开头的逗号
				activity.symbolsBuffer.append(symbols.substring(1));
				activity.namesBuffer.append(names.substring(1));
				activity.typesBuffer.append(types.substring(1));
			}
		}
		((SimpleAdapter) activity.rankAdapter).notifyDataSetChanged();
		activity.footerView.setVisibility(View.INVISIBLE);
		// loading is cleared last, once the list and the progress UI are updated.
		activity.loading = false;
		super.onPostExecute(returnValue);
	}

	/**
	 * 显示进度圈
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The footer and the loading flag are set on the UI thread before the background request
		// starts.
		activity.footerView.setVisibility(View.VISIBLE);
		activity.loading = true;
		activity.refreshIcon.setVisibility(View.GONE);
		activity.setProgressBarIndeterminateVisibility(true);
		activity.progressBar.setIndeterminate(true);
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}

/*
 * Loads the main-chart and sub-chart indicator series for a stock page, requesting only the K-line
 * records that still lack that data. doInBackground scans the shared static klineList from the
 * newest end to find the latest record missing the relevant field. It passes that date and count
 * to QuoteDecoder.fetchTimedData. onPostExecute attaches the returned lists, redraws according to
 * mode, and always ends the loading state. Mode 2 shows the loading indicator first and always
 * redraws; modes 1 and 3 redraw only while the page still shows the symbol the task was created
 * for.
 */
package com.norlemex.stock;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norlemex.common.IndicatorNames;
import com.norlemex.net.QuoteDecoder;
import com.norlemex.util.FeatureAuthority;
import com.norlemex.view.chart.QuoteRecord;

import java.util.LinkedList;
import java.util.Map;

final class IndicatorLoadTask extends AsyncTask {

	final StockPageActivity activity;
	/**
	 * Only 1, 2 and 3 are acted on; the value picks the loading UI in onPreExecute and the redraw
	 * path in onPostExecute.
	 */
	private int mode;
	/**
	 * Stock key captured at creation, compared with activity.stockSymbol after loading; the fetch
	 * itself uses activity.stockSymbol.
	 */
	private String symbol;
	/**
	 * Passed unchanged to fetchTimedData as the K-line type.
	 */
	private byte[] klineTypeCode;
	private String endDateTemp;
	private int size;

	public IndicatorLoadTask(StockPageActivity stockPageActivity, String pStockKey, int pMode, byte[] pData){
		activity = stockPageActivity;
		mode = pMode;
		symbol = pStockKey;
		klineTypeCode = pData;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String beginDate = null;
		String endDate = null;
		int num = 0;
		
		String subEndDate = null;
		int subNum = 0;
		
		Map  resultMap;
		resultMap = null;
		new StringBuilder("技术指标：endDateTemp=").append(endDateTemp).append(", size = ").append(size);
		new StringBuilder("主图指标：").append(activity.mainTypeKeys[activity.mainIndicatorIndex])
				.append("， 幅图指标：").append(activity.indicatorNames[activity.indicatorIndex]);
		// The indicator keys are read when the task runs, and onPostExecute reads them again to
		// look up the result map, so the selection should not change in between.
		String mainKey = activity.mainTypeKeys[activity.mainIndicatorIndex];
		String subKey = activity.indicatorNames[activity.indicatorIndex];
		
		//主图
		if (IndicatorNames.shortLineSignal.equals(mainKey) || IndicatorNames.shortLineTrend.equals(mainKey)) {
			// Newest-first scan: the first record with no prevDuanZhong gives endDate and num =
			// index + 1. For example, with 100 records where 0..89 lack data, it stops at 89, so
			// num is 90; if every record has data, endDate stays null and num stays 0.
			for(int i = StockPageActivity.klineList.size() - 1; i >= 0; --i){
				final QuoteRecord tempQuoteRecord = (QuoteRecord)StockPageActivity.klineList.get(i);
				if (tempQuoteRecord.prevDuanZhong == null) {
					beginDate = null;
					endDate = tempQuoteRecord.date;
					num = i + 1;
					break;
				}
			}
		}
		else if (IndicatorNames.midLineSignal.equals(mainKey) || IndicatorNames.midLineTrend.equals(mainKey)) {
			// Same scan as the short-line case, keyed on nextDuanZhong.
			for(int i = StockPageActivity.klineList.size() - 1; i >= 0; --i){
				final QuoteRecord tempQuoteRecord = (QuoteRecord)StockPageActivity.klineList.get(i);
				if (tempQuoteRecord.nextDuanZhong == null) {
					beginDate = null;
					endDate = tempQuoteRecord.date;
					num = i + 1;
					break;
				}
			}
		}
		else if (IndicatorNames.redCoinHigh.equals(mainKey) || IndicatorNames.redCoinLow.equals(mainKey)) {
			// Same scan, keyed on pairData.
			for(int i = StockPageActivity.klineList.size() - 1; i >= 0; --i){
				final QuoteRecord tempQuoteRecord = (QuoteRecord)StockPageActivity.klineList.get(i);
				if (tempQuoteRecord.pairData == null) {
					beginDate = null;
					endDate = tempQuoteRecord.date;
					num = i + 1;
					break;
				}
			}
		}
		else if (IndicatorNames.bagua.equals(mainKey)) {
			// Bagua asks for a date range instead of a count: endDate is the date of the newest
			// record lacking baguaData, beginDate the oldest, and num stays 0; each ends null when
			// every record has data.
			for(int i = StockPageActivity.klineList.size() - 1; i >= 0; --i){
				final QuoteRecord tempQuoteRecord = (QuoteRecord)StockPageActivity.klineList.get(i);
				if (tempQuoteRecord.baguaData == null) {
					endDate = tempQuoteRecord.date;
					break;
				}
				endDate = null;
			}
			for(int i = 0; i < StockPageActivity.klineList.size(); ++i){
				final QuoteRecord tempQuoteRecord = (QuoteRecord)StockPageActivity.klineList.get(i);
				if (tempQuoteRecord.baguaData == null) {
					beginDate = tempQuoteRecord.date;
					break;
				}
				beginDate = null;
			}
		}
		else if (IndicatorNames.regionLevel.equals(mainKey)) {
			// Same newest-first scan, keyed on trendData.
			for(int i = StockPageActivity.klineList.size() - 1; i >= 0; --i){
				final QuoteRecord tempQuoteRecord = (QuoteRecord)StockPageActivity.klineList.get(i);
				if (tempQuoteRecord.trendData == null) {
					beginDate = null;
					endDate = tempQuoteRecord.date;
					num = i + 1;
					break;
				}
			}
		}
		
		//附图
		if (IndicatorNames.ziWuLine.equals(subKey)) {
			// The sub-chart uses the same scan into subEndDate and subNum, keyed on curveData
			// here, metricData for qianKunLine and shapeData for the fund indicators; any other
			// sub key leaves them unset.
			for(int i = StockPageActivity.klineList.size() - 1; i >= 0; --i){
				final QuoteRecord tempQuoteRecord = (QuoteRecord)StockPageActivity.klineList.get(i);
				if (tempQuoteRecord.curveData == null) {
					subEndDate = tempQuoteRecord.date;
					subNum = i + 1;
					break;
				}
			}
		}
		else if (IndicatorNames.qianKunLine.equals(subKey)) {
			for(int i = StockPageActivity.klineList.size() - 1; i >= 0; --i){
				final QuoteRecord tempQuoteRecord = (QuoteRecord)StockPageActivity.klineList.get(i);
				if (tempQuoteRecord.metricData == null) {
					subEndDate = tempQuoteRecord.date;
					subNum = i + 1;
					break;
				}
			}
		}
		else if (IndicatorNames.totalFunds.equals(subKey) || IndicatorNames.mediumOrderFunds.equals(subKey) || IndicatorNames.largeOrderFunds.equals(subKey)) {
			for(int i = StockPageActivity.klineList.size() - 1; i >= 0; --i){
				final QuoteRecord tempQuoteRecord = (QuoteRecord)StockPageActivity.klineList.get(i);
				if (tempQuoteRecord.shapeData == null) {
					subEndDate = tempQuoteRecord.date;
					subNum = i + 1;
					break;
				}
			}
		}
		new StringBuilder("主图指标参数=》 beginDate").append(beginDate).append(",endDate=")
				.append(endDate).append(", num=").append(num);
		new StringBuilder("附图指标参数=》 beginDate").append((String) null)
				.append(",endDate=").append(subEndDate).append(", num=").append(subNum);
        // The network call is made only when a gap was found for either chart; otherwise the
        // result is null and onPostExecute skips attaching but still redraws.
        if (beginDate != null
        		|| endDate != null
        		|| num != 0
        		|| subEndDate != null
        		|| subNum != 0) {
        	resultMap = QuoteDecoder.fetchTimedData(activity, activity.stockSymbol
        			, activity.mainTypeKeys[activity.mainIndicatorIndex]
        			, activity.indicatorNames[activity.indicatorIndex]
        			, klineTypeCode, beginDate, endDate, num
        			, subEndDate, subNum);
        }
		return resultMap;
	}

	@Override
	protected final void onCancelled()
	{
        StockPageActivity.endLoadingState(activity);
		super.onCancelled();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Map resultMap = (Map)result;
		if (resultMap != null) {
			// Results are keyed by indicator name, and either list may be absent and therefore
			// null.
			final LinkedList<Object> mainList =(LinkedList<Object>) resultMap.get(activity.mainTypeKeys[activity.mainIndicatorIndex]);
			final LinkedList<Object> subList =(LinkedList<Object>) resultMap.get(activity.indicatorNames[activity.indicatorIndex]);
			// The access check only shows a toast; the lists are still attached below either way.
			if(!FeatureAuthority.hasFeatureAccess(activity, activity.mainTypeKeys[activity.mainIndicatorIndex], activity.currentKlineKey())){
				//没有权限
				Toast.makeText(activity, "您没有权限查看：" + activity.mainTypeKeys[activity.mainIndicatorIndex] + "，请联系客服开通相应权限", 3).show();
			}
			new StringBuilder("技术指标， last = ").append(StockPageActivity.klineCount)
					.append(", allDatas size= ").append(StockPageActivity.klineList.size());
			if (mainList != null && !mainList.isEmpty()) {
				new StringBuilder("技术指标, 主图长度=").append(mainList.size());
			}
			if (subList != null && !subList.isEmpty()) {
				new StringBuilder("技术指标, 幅图长度=").append(subList.size());
			}
			
			StockPageActivity.attachIndicatorData(activity, mainList, subList);
		}
        // Modes 1 and 3 behave alike: tabs 3, 4 and 5 reload the K-line with the key "dk", "wk" or
        // "mk", and any other tab only redraws.
        if(mode==2){
        	activity.refreshKlineView();
        }else if(mode==1){
        	if(symbol.equals(activity.stockSymbol)){
        		if (activity.currentTab == 3) {
        			StockPageActivity.refreshKlineFor(activity, activity.stockSymbol, "dk");
        		} else if (activity.currentTab == 4) {
        			StockPageActivity.refreshKlineFor(activity, activity.stockSymbol, "wk");
        		} else if (activity.currentTab == 5) {
        			StockPageActivity.refreshKlineFor(activity, activity.stockSymbol, "mk");
        		} else {
        			activity.refreshKlineView();
				}
        	}
        }else if(mode==3){
        	if(symbol.equals(activity.stockSymbol)){
        		if (activity.currentTab == 3) {
        			StockPageActivity.refreshKlineFor(activity, activity.stockSymbol, "dk");
        		} else if (activity.currentTab == 4) {
        			StockPageActivity.refreshKlineFor(activity, activity.stockSymbol, "wk");
        		} else if (activity.currentTab == 5) {
        			StockPageActivity.refreshKlineFor(activity, activity.stockSymbol, "mk");
        		} else {
        			activity.refreshKlineView();
        		}
        	}
        }
        // Runs in every mode, including when a stale symbol skipped the redraw.
        StockPageActivity.endLoadingState(activity);
		super.onPostExecute(resultMap);
	}

	@Override
	protected final void onPreExecute(){
		// Only mode 2 starts the loading indicator, though endLoadingState is called for every
		// mode on finish or cancel.
		if(2 == mode){
        	activity.beginLoading();
        }
		super.onPreExecute();
	}

}

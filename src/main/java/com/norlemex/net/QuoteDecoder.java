/*
 * Builds binary quote requests, sends them through SocketClient.sendRequest and decodes the binary
 * replies into snapshot, ranking, K-line, minute-chart, trade-detail and indicator objects. Each
 * public fetch method assembles one or more packets with the private build helpers, wraps them in
 * a 4-byte envelope holding the total length and the packet count (through concatPackets or an
 * equivalent inline copy), sends it, and passes response[i] to the matching parse method, where i
 * follows the order in which the packets were added. Binary integers on the wire are big-endian
 * and go through the shortToBytes/bytesToShort and intToBytes/bytesToInt pairs, and most prices
 * travel as integers scaled by 1000. Snapshot and ranking replies pass through parseRecordGroup
 * first and are then flattened by toQuoteEntries or toListEntries, both of which depend on the
 * decoded item list lining up with the field characters. The three static formatters are the only
 * state shared between calls.
 */
package com.norlemex.net;

import android.content.Context;

import com.norlemex.common.IndicatorNames;
import com.norlemex.common.IndicatorParams;
import com.norlemex.draw.model.PriceRange;
import com.norlemex.model.BookRecord;
import com.norlemex.model.ConnectionConfig;
import com.norlemex.model.DocumentRecord;
import com.norlemex.model.ReportRecord;
import com.norlemex.net.socket.SocketClient;
import com.norlemex.quote.minute.Candle;
import com.norlemex.quote.data.ExchangeDetailItem;
import com.norlemex.quote.data.cell.AmountItem;
import com.norlemex.quote.data.cell.CodeItem;
import com.norlemex.quote.data.cell.CountItem;
import com.norlemex.quote.data.cell.DayItem;
import com.norlemex.quote.data.cell.FullFieldsItem;
import com.norlemex.quote.data.cell.GroupItem;
import com.norlemex.quote.data.cell.LevelItem;
import com.norlemex.quote.data.cell.MarkerItem;
import com.norlemex.quote.data.cell.MoneyItem;
import com.norlemex.quote.data.cell.PriceRecord;
import com.norlemex.quote.data.cell.QuoteData;
import com.norlemex.quote.data.cell.QuoteResponse;
import com.norlemex.quote.data.cell.RatioItem;
import com.norlemex.quote.data.cell.ScaleItem;
import com.norlemex.quote.data.cell.ShortItem;
import com.norlemex.quote.data.cell.SignalItem;
import com.norlemex.quote.data.cell.StatusItem;
import com.norlemex.quote.data.cell.TextPairItem;
import com.norlemex.quote.data.cell.TextValueItem;
import com.norlemex.quote.data.cell.VolumeItem;
import com.norlemex.util.PriceColor;
import com.norlemex.util.QuoteFormats;
import com.norlemex.view.chart.ChartState;
import com.norlemex.view.chart.QuoteRecord;
import com.norlemex.view.chart.SymbolKey;
import com.norlemex.view.chart.indicator.BaguaData;
import com.norlemex.view.chart.indicator.CapitalFlow;
import com.norlemex.view.chart.indicator.CurveData;
import com.norlemex.view.chart.indicator.DuanZhongData;
import com.norlemex.view.chart.indicator.FiveDayItem;
import com.norlemex.view.chart.indicator.GridData;
import com.norlemex.view.chart.indicator.MetricData;
import com.norlemex.view.chart.indicator.PairData;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 股票行情查看分析类，主要是访问网络获取行情和发送请求数据
 */
public final class QuoteDecoder {

	/**
	 * Always gives at least one integer digit and exactly two decimals, e.g. 5.0 gives "5.00" and
	 * 0.456 gives "0.46"; used for rates, ratios and non-fund prices, and shared by every static
	 * call.
	 */
	private static DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00");
	/**
	 * Three-decimal variant that formatValue picks for fund categories, e.g. 1.2 gives "1.200".
	 */
	private static DecimalFormat threeDecimalFormat = new DecimalFormat("#0.000");
	/**
	 * Formats the Date built in parseKline when bar times are minute offsets, so its pattern alone
	 * decides the text stored in QuoteRecord.date.
	 */
	private static DateFormat timeFormat = new SimpleDateFormat("");

	/**
	 * 请求并解析K线数据
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param code
	 *            证券代码
	 * @param dataTypeCode
	 *            请求数据的类型
	 * @param subTypeCode
	 *            请求数据的子类型
	 * @param stime
	 *            请求数据的开始时间
	 * @param count
	 *            请求数据的条数
	 * @return 返回解析数据，LinkedList对象
	 */
	public static LinkedList fetchQuoteList(Context ctx, String code, byte[] dataTypeCode, byte[] subTypeCode, String stime, int count) {

		// Builds the 28-byte minute/K-line packet; the envelope below assumes exactly that size,
		// so 32 is the 4-byte header plus 28.
		byte[] kRequest_data = buildMinuteRequest(dataTypeCode, subTypeCode, code, count, stime);
		byte[] request = new byte[32];

		// Envelope header: total length 32 and packet count 1, both as big-endian shorts;
		// concatPackets would produce the same bytes for this single packet.
		byte[] rl = shortToBytes((short) 32);
		byte[] fl = shortToBytes((short) 1);

		System.arraycopy(rl, 0, request, 0, 2);
		System.arraycopy(fl, 0, request, 2, 2);

		System.arraycopy(kRequest_data, 0, request, 4, 28);

		// sendRequest returns one byte array per packet, and with only one packet sent only
		// response[0] is read.
		byte[][] response = SocketClient.sendRequest(request, ctx);

		LinkedList quteList = null;

		// A null or empty reply leaves the result null, so callers must check for null rather than
		// for an empty list.
		if (response != null && response.length > 0) {

			quteList = parseKline(response[0]);

		}

		return quteList;

	}

	/**
	 * 请求行情快照字段
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param code
	 *            证券代码
	 * @param codeInfo
	 *            代码信息
	 * @return 解析后的数据List对象
	 */
	public static List fetchSnapshot(Context ctx, String code, Map codeInfo) {
		byte[] request;
		// Eight field slots, six of them filled with the snapshot field ids; the last two remain
		// zero bytes. The same field list is repeated in fetchByType and fetchDetailBundle, so a
		// change here usually needs the same change there.
		byte[] snapshot_fields = new byte[8];
		byte[] snapshot_tag = { 'm', 't' };
		snapshot_fields[0] = '0';
		snapshot_fields[1] = '1';
		snapshot_fields[2] = '2';
		snapshot_fields[3] = '3';
		snapshot_fields[4] = '6';
		snapshot_fields[5] = '8';
		byte[] fieldRequest = buildFieldRequest(snapshot_tag, snapshot_fields, code);

		ArrayList<byte[]> packets = new ArrayList<byte[]>();
		packets.add(fieldRequest);

		// Even a single packet goes through concatPackets so that it gets the length/count
		// envelope.
		request = concatPackets(packets.toArray(new byte[][] {}));
		byte[][] response = SocketClient.sendRequest(request, ctx);

		QuoteResponse qs = null;
		List ql = null;

		if (response != null) {
			// codeInfo maps each 8-character code read from the reply to a category string that
			// formatValue uses to pick 2 or 3 decimals; codes missing from it fall back to the
			// "rank" key.
			qs = parseRecordGroup(response[0], codeInfo);
			ql = toQuoteEntries(qs);
		}

		return ql;
	}

	/**
	 * 请求排行榜数据
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param snapFields
	 *            快照字段
	 * @param cellFields
	 *            查询的字段
	 * @param page_code
	 *            代码页
	 * @param codeInfo
	 *            排序方式，同时作为"rank"信息传给解析
	 * @param listType
	 *            排序的字段类别
	 * @param szStartPoint
	 *            开始位置
	 * @param szRecordCount
	 *            行数
	 * @param szTableDisplayStyle
	 *            表格显示方式
	 * @return 构造需要的数据List对象
	 */
	public static List fetchOrderList(Context ctx, byte[] snapFields, byte[] cellFields, byte[] page_code, byte[] codeInfo, byte[] listType, short szStartPoint,
			short szRecordCount, byte szTableDisplayStyle) {
		byte[] request;// 最后要发的请求
		byte[] kRequest_data;

		// page_code selects between the two ranking layouts: buildKlineOrderRequest writes marker
		// 'R' and leaves two extra zero bytes after the code page, while buildOrderRequest writes
		// 'P'; otherwise the two are identical.
		if (!"".equals(new String(page_code))) {
			kRequest_data = buildKlineOrderRequest(snapFields, cellFields, page_code, codeInfo, listType, szStartPoint, szRecordCount, szTableDisplayStyle);
		} else {
			kRequest_data = buildOrderRequest(snapFields, cellFields, page_code, codeInfo, listType, szStartPoint, szRecordCount, szTableDisplayStyle);
		}

		// The envelope is built inline here rather than through concatPackets: 4 header bytes
		// followed by the packet, with a packet count of 1.
		request = new byte[kRequest_data.length + 4];
		byte[] rl = shortToBytes((short) (kRequest_data.length + 4));
		byte[] fl = shortToBytes((short) 1);

		System.arraycopy(rl, 0, request, 0, 2);
		System.arraycopy(fl, 0, request, 2, 2);

		System.arraycopy(kRequest_data, 0, request, 4, kRequest_data.length);

		byte[][] response = SocketClient.sendRequest(request, ctx);
		QuoteResponse qs = null;
		List kl = null;

		if (response != null) {
			// The ranking reply's codes are not keys in any per-code map, so the rank type is
			// passed under "rank", the fallback key that parseRecordGroup reads whenever a code
			// has no category of its own.
			Map<String, String> infomap = new HashMap<String, String>();
			infomap.put("rank", new String(codeInfo).trim()); // 把请求的rank类型传给解析

			qs = parseRecordGroup(response[0], infomap);
			// Ranking rows are flattened into BookRecord objects instead of the DocumentRecord
			// objects used for snapshots.
			kl = toListEntries(qs);
		}

		return kl;
	}

	/**
	 * 按类型获取明细、分时、筹码或快照数据
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param code
	 *            查询的股票代码
	 * @param type
	 *            查找信息的类型
	 * @param codeInfo
	 *            代码信息
	 * @return 组合数据Map对象
	 */
	public static Map fetchByType(Context ctx, String code, String type, Map codeInfo) {
		Map detailmap = null;

		// Each branch sends a single packet, so only response[0] is read; an unmatched type or a
		// null reply returns null rather than an empty map.
		if ("detail".equals(type)) {
			byte[] reqData;
			reqData = buildDetailRequest(code);

			ArrayList<byte[]> packets = new ArrayList<byte[]>();
			packets.add(reqData);

			byte[] request = concatPackets(packets.toArray(new byte[][] {}));
			byte[][] response = SocketClient.sendRequest(request, ctx);

			if (response != null) {
				// The trade-detail reply is text, split by parseExchangeDetail into
				// ExchangeDetailItem objects and stored under "ExchangeDetail".
				List exchangeData = parseExchangeDetail(response[0]);

				detailmap = new HashMap();
				detailmap.put("ExchangeDetail", exchangeData);
			}
		} else if ("min".equals(type)) {
			byte[] request;
			byte[] quote_data;
			quote_data = buildQuoteRequest(code);

			ArrayList<byte[]> packets = new ArrayList<byte[]>();
			packets.add(quote_data);
			request = concatPackets(packets.toArray(new byte[][] {}));

			byte[][] response = SocketClient.sendRequest(request, ctx);

			if (response != null) {
				// The minute-chart reply becomes one ChartState, stored under "minData".
				ChartState minData = parseMinuteData(response[0]);

				detailmap = new HashMap();
				detailmap.put("minData", minData);
			}

		} else if ("queue".equals(type)) {
			// fetchQueue issues its own request with a nine-field list and returns null when no
			// record comes back, in which case no map is created at all.
			DocumentRecord qd = fetchQueue(ctx, code, codeInfo);

			if (qd != null) {
				detailmap = new HashMap();
				detailmap.put("queue", qd);
			}

		} else if ("".equals(type)) {
			byte[] request;
			byte[] snapshot_fields = new byte[8];
			byte[] snapshot_tag = { 'm', 't' };
			snapshot_fields[0] = '0';
			snapshot_fields[1] = '1';
			snapshot_fields[2] = '2';
			snapshot_fields[3] = '3';
			snapshot_fields[4] = '6';
			snapshot_fields[5] = '8';
			byte[] fieldRequest = buildFieldRequest(snapshot_tag, snapshot_fields, code);

			ArrayList<byte[]> packets = new ArrayList<byte[]>();
			packets.add(fieldRequest);
			request = concatPackets(packets.toArray(new byte[][] {}));

			byte[][] response = SocketClient.sendRequest(request, ctx);
			QuoteResponse qs = null;
			List ql = null;
			if (response != null) {
				qs = parseRecordGroup(response[0], codeInfo);
				ql = toQuoteEntries(qs);

				Object sqd = null;
				// Only the first snapshot entry is kept; with no records "qtData" is present but
				// maps to null.
				if (!ql.isEmpty()) {
					sqd = ql.get(0);
				}
				detailmap = new HashMap();
				detailmap.put("qtData", sqd);
			}
		}
		return detailmap;
	}

	/**
	 * 获取快照行情与明细、分时、筹码或K线的组合数据
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param code
	 *            查询的股票代码
	 * @param type
	 *            查找信息的类型
	 * @param codeInfo
	 *            代码信息
	 * @return 组合数据Map对象
	 */
	public static Map fetchDetailBundle(Context ctx, String code, String type, Map codeInfo, byte[] dataTypeCode, String stime, int count) {
		Map bundle = null;
		Object qtData = null;

		// Unlike fetchByType, the detail and min branches send the snapshot request and the second
		// request together in one round trip.
		if ("detail".equals(type)) {
			byte[] request;
			byte[] snapshot_fields = new byte[8];
			byte[] snapshot_tag = { 'm', 't' };
			snapshot_fields[0] = '0';
			snapshot_fields[1] = '1';
			snapshot_fields[2] = '2';
			snapshot_fields[3] = '3';
			snapshot_fields[4] = '6';
			snapshot_fields[5] = '8';
			byte[] fieldRequest = buildFieldRequest(snapshot_tag, snapshot_fields, code);
			byte[] reqData;
			reqData = buildDetailRequest(code);

			// The snapshot packet is added first and the detail packet second, and the parsing
			// below reads response[0] and response[1] in that order; changing the packet order
			// without changing the indexes would hand each parser the other reply.
			ArrayList<byte[]> packets = new ArrayList<byte[]>();
			packets.add(fieldRequest);
			packets.add(reqData);

			request = concatPackets(packets.toArray(new byte[][] {}));
			byte[][] response = SocketClient.sendRequest(request, ctx);

			if (response != null) {
				// A null reply leaves bundle null, so callers get neither the snapshot nor the
				// detail part.
				QuoteResponse qs = parseRecordGroup(response[0], codeInfo);
				List kl = toQuoteEntries(qs);

				if (!kl.isEmpty()) {
					qtData = kl.get(0);
				}

				// response[1] is the reply to reqData, the second packet added above.
				List exchangeData = parseExchangeDetail(response[1]);
				bundle = new HashMap();
				bundle.put("qtData", qtData);
				bundle.put("ExchangeDetail", exchangeData);
			}
		} else if ("min".equals(type)) {
			byte[] request;
			byte[] snapshot_fields = new byte[8];
			byte[] snapshot_tag = { 'm', 't' };
			snapshot_fields[0] = '0';
			snapshot_fields[1] = '1';
			snapshot_fields[2] = '2';
			snapshot_fields[3] = '3';
			snapshot_fields[4] = '6';
			snapshot_fields[5] = '8';
			byte[] fieldRequest = buildFieldRequest(snapshot_tag, snapshot_fields, code);
			byte[] quote_data;

			quote_data = buildQuoteRequest(code);

			ArrayList<byte[]> packets = new ArrayList<byte[]>();
			packets.add(fieldRequest);
			packets.add(quote_data);
			request = concatPackets(packets.toArray(new byte[][] {}));
			byte[][] response = SocketClient.sendRequest(request, ctx);

			if (response != null) {
				QuoteResponse qs = parseRecordGroup(response[0], codeInfo);
				List kl = toQuoteEntries(qs);
				if (!kl.isEmpty()) {
					qtData = kl.get(0);
				}

				// response[1] answers quote_data, the minute-chart packet, and becomes the
				// ChartState under "minData".
				ChartState minData = parseMinuteData(response[1]);
				bundle = new HashMap();
				bundle.put("qtData", qtData);
				bundle.put("minData", minData);
			}

		} else if ("queue".equals(type)) {
			DocumentRecord qd = fetchQueue(ctx, code, codeInfo);

			if (qd != null) {
				bundle = new HashMap();
				bundle.put("queue", qd);
			}
		} else if ("".equals(type)) {
			byte[] request;

			byte[] snapshot_fields = new byte[8];
			byte[] snapshot_tag = { 'm', 't' };
			snapshot_fields[0] = '0';
			snapshot_fields[1] = '1';
			snapshot_fields[2] = '2';
			snapshot_fields[3] = '3';
			snapshot_fields[4] = '6';
			snapshot_fields[5] = '8';
			byte[] fieldRequest = buildFieldRequest(snapshot_tag, snapshot_fields, code);
			// Here the K-line packet uses tag 'd','k' with dataTypeCode as the line type and
			// requests count bars starting at stime; parseKline decodes the second reply.
			byte[] kRequest_data = buildMinuteRequest(new byte[] { 'd', 'k' }, dataTypeCode, code, count, stime);

			ArrayList<byte[]> packets = new ArrayList<byte[]>();

			packets.add(fieldRequest);
			packets.add(kRequest_data);
			request = concatPackets(packets.toArray(new byte[][] {}));

			byte[][] response = SocketClient.sendRequest(request, ctx);

			if (response != null) {
				QuoteResponse qs = parseRecordGroup(response[0], codeInfo);
				List kl = toQuoteEntries(qs);

				if (!kl.isEmpty()) {
					qtData = kl.get(0);
				}

				LinkedList kline = parseKline(response[1]);
				bundle = new HashMap();
				bundle.put("qtData", qtData);
				bundle.put("klineData", kline);
			}

		} else if ("".equals(type)) {
			byte[] request;

			byte[] snapshot_fields = new byte[8];
			byte[] snapshot_tag = { 'm', 't' };
			snapshot_fields[0] = '0';
			snapshot_fields[1] = '1';
			snapshot_fields[2] = '2';
			snapshot_fields[3] = '3';
			snapshot_fields[4] = '6';
			snapshot_fields[5] = '8';
			byte[] fieldRequest = buildFieldRequest(snapshot_tag, snapshot_fields, code);
			byte[] kRequest_data = buildMinuteRequest(new byte[] {}, dataTypeCode, code, count, stime);

			ArrayList<byte[]> packets = new ArrayList<byte[]>();

			packets.add(fieldRequest);
			packets.add(kRequest_data);
			request = concatPackets(packets.toArray(new byte[][] {}));

			byte[][] response = SocketClient.sendRequest(request, ctx);

			if (response != null) {
				QuoteResponse qs = parseRecordGroup(response[0], codeInfo);
				List kl = toQuoteEntries(qs);

				if (!kl.isEmpty()) {
					qtData = kl.get(0);
				}

				LinkedList kline = parseKline(response[1]);
				bundle = new HashMap();
				bundle.put("qtData", qtData);
				bundle.put("klineData", kline);
			}

		} else if ("".equals(type)) {
			byte[] request;

			byte[] snapshot_fields = new byte[8];
			byte[] snapshot_tag = { 'm', 't' };
			snapshot_fields[0] = '0';
			snapshot_fields[1] = '1';
			snapshot_fields[2] = '2';
			snapshot_fields[3] = '3';
			snapshot_fields[4] = '6';
			snapshot_fields[5] = '8';
			byte[] fieldRequest = buildFieldRequest(snapshot_tag, snapshot_fields, code);
			byte[] kRequest_data = buildMinuteRequest(new byte[] {}, dataTypeCode, code, count, stime);

			ArrayList<byte[]> packets = new ArrayList<byte[]>();

			packets.add(fieldRequest);
			packets.add(kRequest_data);
			request = concatPackets(packets.toArray(new byte[][] {}));

			byte[][] response = SocketClient.sendRequest(request, ctx);

			if (response != null) {
				QuoteResponse qs = parseRecordGroup(response[0], codeInfo);
				List kl = toQuoteEntries(qs);

				if (!kl.isEmpty()) {
					qtData = kl.get(0);
				}

				LinkedList kline = parseKline(response[1]);
				bundle = new HashMap();
				bundle.put("qtData", qtData);
				bundle.put("klineData", kline);
			}
		}

		return bundle;

	}

	/**
	 * 获取主图指标和副图指标的组合数据
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param code
	 *            查询的股票代码
	 * @param text
	 *            主图指标
	 * @param symbol
	 *            副图指标
	 * @param dataTypeCode
	 *            请求数据的子类型
	 * @param startDate
	 *            分笔请求的第一个时间参数
	 * @param stime
	 *            主图请求数据的开始时间
	 * @param count
	 *            主图请求数据的条数
	 * @param stime2
	 *            副图请求数据的开始时间
	 * @param count2
	 *            副图请求数据的条数
	 * @return 组合数据Map对象
	 */
	public static Map fetchTimedData(Context ctx, String code, String text, String symbol, byte[] dataTypeCode, String startDate, String stime, int count, String stime2, int count2) {
		byte[][] request;
		// request holds one slot per expected packet: main-chart indicator packets come first and
		// the sub-chart packet always takes the last slot. A slot left null is dropped by
		// concatPackets, so the reply array has one entry per filled slot.
		if ((IndicatorNames.shortLineSignal.equals(text) || IndicatorNames.shortLineTrend.equals(text) || IndicatorNames.midLineSignal.equals(text)
				|| IndicatorNames.midLineTrend.equals(text)) && stime != null && count > 0) {
			// 请求分时和方块图数据
			request = new byte[3][];
			// For the four short/mid-line indicators two main packets are sent: the indicator
			// series in slot 0 and, in slot 1, a grid series built from IndicatorParams.getCodes
			// with a fixed key; both use the same count and start time so their keys can be
			// matched after decoding.
			request[0] = buildMinuteRequest(IndicatorParams.getCodes(text)[0], dataTypeCode, code, count, stime);
			request[1] = buildMinuteRequest(IndicatorParams.getCodes("")[0], dataTypeCode, code, count, stime);
		} else if ((IndicatorNames.redCoinHigh.equals(text) || IndicatorNames.redCoinLow.equals(text)) && stime != null && count > 0) {
			request = new byte[2][];
			// Red-coin, bagua and region-level each need one main packet, so their arrays have two
			// slots.
			request[0] = buildMinuteRequest(IndicatorParams.getCodes(text)[0], dataTypeCode, code, count, stime);
		} else if (IndicatorNames.bagua.equals(text) && startDate != null && stime != null) {
			request = new byte[2][];
			// bagua uses the tick layout: startDate fills the first time field of buildTickRequest
			// and stime the second.
			request[0] = buildTickRequest(IndicatorParams.getCodes(text)[0], dataTypeCode, code, startDate, stime);
		} else if (IndicatorNames.regionLevel.equals(text) && stime != null && count > 0) {
			request = new byte[2][];
			request[0] = buildMinuteRequest(IndicatorParams.getCodes(text)[0], dataTypeCode, code, count, stime);
		} else {
			// No main-chart indicator matched, so the single slot is reserved for the sub-chart
			// packet, if any.
			request = new byte[1][];
		}

		// 副图请求放在最后一个位置
		if ((IndicatorNames.ziWuLine.equals(symbol) || IndicatorNames.qianKunLine.equals(symbol)) && stime2 != null && count2 > 0) {
			// If neither sub-chart condition holds, the last slot stays null and is dropped; e.g.
			// a red-coin main chart without a sub-chart sends just one packet.
			request[request.length - 1] = buildMinuteRequest(IndicatorParams.getCodes(symbol)[0], dataTypeCode, code, count2, stime2);
		} else if ((IndicatorNames.totalFunds.equals(symbol) || IndicatorNames.largeOrderFunds.equals(symbol) || IndicatorNames.mediumOrderFunds.equals(symbol))
				&& stime2 != null && count2 > 0) {
			request[request.length - 1] = buildMinuteRequest(IndicatorParams.getCodes(symbol)[0], dataTypeCode, code, count2, stime2);
		}

		// concatPackets counts only non-null slots, so the packet count in the envelope matches
		// the slots actually filled.
		byte[][] response = SocketClient.sendRequest(concatPackets(request), ctx);
		Map dataMap = null;

		if (response != null && response.length > 0) {
			dataMap = new HashMap();

			// nextRsp is the index of the sub-chart reply and equals the number of main-chart
			// packets sent: 2, 1 or 0. The conditions below repeat the ones used to build request;
			// if one side changes without the other, the sub-chart parser reads the wrong reply.
			int nextRsp = 0;
			if ((IndicatorNames.shortLineSignal.equals(text) || IndicatorNames.shortLineTrend.equals(text) || IndicatorNames.midLineSignal.equals(text)
					|| IndicatorNames.midLineTrend.equals(text)) && stime != null && count > 0) {
				// response[0] is the indicator series and response[1] the grid series, matching
				// request slots 0 and 1.
				LinkedList list1 = parseDuanZhongList(response[0]);
				LinkedList list2 = parseSquareList(response[1]);

				// 方块图数据匹配分时数据
				Iterator midIter = list1.iterator();

				while (midIter.hasNext()) {
					DuanZhongData dd = (DuanZhongData) midIter.next();

					Iterator squareIter = list2.iterator();

					while (squareIter.hasNext()) {
						GridData squareData = (GridData) squareIter.next();

						if (dd.key.equals(squareData.key)) {
							dd.fyValue = squareData;
							list2.remove(squareData);
							break;
						}
					}
				}

				dataMap.put(text, list1);

				// Two main-chart replies were consumed, so the sub-chart reply sits at index 2.
				nextRsp = 2;
			} else if ((IndicatorNames.redCoinHigh.equals(text) || IndicatorNames.redCoinLow.equals(text)) && stime != null && count > 0) {
				// Each of the remaining single-packet indicators is decoded from response[0] and
				// stored under its own name, leaving the sub-chart reply at index 1.
				dataMap.put(text, parseRedCoinList(response[0]));

				nextRsp = 1;
			} else if (IndicatorNames.bagua.equals(text) && stime != null && startDate != null) {
				dataMap.put(text, parseBaguaList(response[0]));

				nextRsp = 1;
			} else if (IndicatorNames.regionLevel.equals(text) && stime != null && count > 0) {
				dataMap.put(text, parseRegionLevelList(response[0]));

				nextRsp = 1;
			}

			// The sub-chart parser is picked from symbol; all three fund series decode with
			// parseFundsList, and only the code taken from IndicatorParams.getCodes differs
			// between their requests.
			if (IndicatorNames.ziWuLine.equals(symbol) && stime2 != null && count2 > 0) {
				new StringBuilder("\u5b50\u5348\u7ebf\u8fd4\u56de\u6570\u636e\u957f\u5ea6\uff1a").append(response[nextRsp].length);
				dataMap.put(symbol, parseZiWuList(response[nextRsp]));
			} else if ((IndicatorNames.qianKunLine.equals(symbol)) && stime2 != null && count2 > 0) {
				dataMap.put(symbol, parseQianKunList(response[nextRsp]));
			} else if ((IndicatorNames.totalFunds.equals(symbol)) && stime2 != null && count2 > 0) {
				dataMap.put(symbol, parseFundsList(response[nextRsp]));
			} else if ((IndicatorNames.largeOrderFunds.equals(symbol)) && stime2 != null && count2 > 0) {
				dataMap.put(symbol, parseFundsList(response[nextRsp]));
			} else if ((IndicatorNames.mediumOrderFunds.equals(symbol)) && stime2 != null && count2 > 0) {
				dataMap.put(symbol, parseFundsList(response[nextRsp]));
			}
		}

		return dataMap;
	}

	private static byte[] buildFieldRequest(byte[] tag, byte[] szFields, String szCodePages) { // 构造行情字段的请求数据

		// Codes are comma-separated and exactly 8 bytes are copied per code, so a longer code is
		// cut to 8 bytes and a shorter one makes arraycopy throw.
		String[] rms = szCodePages.split(",");
		int totalBytes = 12 + szFields.length + rms.length * 8; // 固定头部加字段加每个8字节的股票代码

		// E.g. 8 field bytes and two codes give 12 + 8 + 16 = 36 bytes.
		byte[] retval = new byte[totalBytes];

		byte[] rl = shortToBytes((short) totalBytes);
		System.arraycopy(rl, 0, retval, 0, 2);
		byte[] RequestID = new byte[] { 'D', 'Q' };
		System.arraycopy(RequestID, 0, retval, 2, 2);
		byte[] TDXCODE = new byte[] { 'q', 't' };
		System.arraycopy(TDXCODE, 0, retval, 4, 2);
		System.arraycopy(tag, 0, retval, 6, 2);

		System.arraycopy(szFields, 0, retval, 8, szFields.length); // 查询的字段

		// With 8 field bytes, 'L' lands at offset 16 and the code count at 17; offsets 18 and 19
		// stay zero and the codes start at 20. The count is stored in one byte, so only the low 8
		// bits of the code count survive.
		int rpos = szFields.length + 8;
		retval[rpos++] = 'L';
		retval[rpos++] = (byte) rms.length; // 股票数目

		int codePos = rpos += 2;
		for (int i = 0; i < rms.length; i++) {
			System.arraycopy(rms[i].getBytes(), 0, retval, codePos, 8);
			codePos += 8;
		}
		return retval;
	}

	private static short bytesToShort(byte[] bs) { // 大端字节转short
		// E.g. {0x01, 0x2C} gives 300 and {0xFF, 0xFF} gives -1; only the first two bytes of bs
		// are read.
		short retval = 0;
		for (int i = 0; i < 2; i++) {
			retval <<= 8;
			retval |= bs[i] & 0xff;
		}
		return retval;
	}

	/**
	 * Big-endian, high byte first. E.g. 300 gives {0x01, 0x2C} and 28 gives {0x00, 0x1C}; the
	 * shift works on the int-promoted value and the mask keeps only the byte needed.
	 */
	private static byte[] shortToBytes(short val) {
		byte[] b = new byte[2];
		for (int i = 0; i < 2; i++) {
			int offset = (b.length - 1 - i) * 8; // 每8位计算一次偏移量
			b[i] = (byte) ((val >>> offset) & 0xff);
		}
		return b;
	}

	private static int bytesToInt(byte[] bs) { // 大端字节转int
		// E.g. {0x00, 0x00, 0x03, 0xE8} gives 1000, which the parsers divide by 1000 to get a
		// price of 1.000; only the first four bytes of bs are read.
		int retval = 0;
		for (int i = 0; i < 4; i++) {
			retval <<= 8;
			retval |= bs[i] & 0xff;
		}
		return retval;

	}

	/**
	 * Inverse of bytesToInt, big-endian with shifts of 24, 16, 8 and 0; e.g. 1000 gives {0, 0, 3,
	 * 0xE8}.
	 */
	private static byte[] intToBytes(int val) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			int offset = 32 - (i + 1) * 8;
			b[i] = (byte) ((val >> offset) & 0xff);
		}
		return b;
	}

	private static byte[] buildQuoteRequest(String szCodePage) { // 构造分时图的请求数据

		// Fixed 16-byte minute-chart packet: length, 'D','Q', function 'p','t' at offset 4, and
		// the code copied in full from offset 8, so the code's bytes must fit in the 8 bytes left.
		int totalBytes = 16;
		byte[] retval = new byte[totalBytes];
		byte[] rl = shortToBytes((short) totalBytes);
		System.arraycopy(rl, 0, retval, 0, 2);
		byte[] RequestID = new byte[] { 'D', 'Q' };
		System.arraycopy(RequestID, 0, retval, 2, 2);
		byte f[] = new byte[] { 'p', 't' };
		System.arraycopy(f, 0, retval, 4, 2);
		System.arraycopy(new byte[] {}, 0, retval, 6, 2);
		System.arraycopy(szCodePage.getBytes(), 0, retval, 8, szCodePage.getBytes().length);
		szCodePage.getBytes();
		return retval;
	}

	private static byte[] buildTickRequest(byte[] dataTypeCode, byte[] subType, String code, String stime, String etime) {
		// Tick-range packet of 28 bytes: length, 'D','Q', data type at 4, subtype at 6, code from
		// 8, then the two times as big-endian ints, two zero bytes and the short 2. With an
		// 8-character code the times sit at 16 and 20 and the trailer fills 24–27 exactly; a
		// longer code leaves too little room and a later copy throws.
		byte[] request = new byte[28];
		byte[] rl = shortToBytes((short) 28);
		System.arraycopy(rl, 0, request, 0, 2);
		byte[] RequestID = new byte[] { 'D', 'Q' };
		System.arraycopy(RequestID, 0, request, 2, 2);
		System.arraycopy(dataTypeCode, 0, request, 4, 2);

		System.arraycopy(subType, 0, request, 6, 2);

		System.arraycopy(code.getBytes(), 0, request, 8, code.length());
		int t = 8 + code.length();
		// stime and etime must be decimal integer strings, otherwise Integer.parseInt throws
		// NumberFormatException.
		System.arraycopy(intToBytes(Integer.parseInt(stime)), 0, request, t, 4);
		t = t + 4;

		System.arraycopy(intToBytes(Integer.parseInt(etime)), 0, request, t, 4);
		t = t + 4;

		System.arraycopy(new byte[2], 0, request, t, 2);
		byte[] fl = shortToBytes((short) 2);
		t = t + 2;
		System.arraycopy(fl, 0, request, t, 2);

		return request;

	}

	private static byte[] buildMinuteRequest(byte[] tag, byte[] szLine, String szCodePage, int count, String sdate) { // 构造分时及指标的请求数据
		// Minute/indicator packet with the same 28-byte shape as buildTickRequest: tag at 4, line
		// type at 6, code from 8, then a constant int, the sdate int, the count short and the
		// short 2. With an 8-character code these four occupy offsets 16, 20, 24 and 26.
		byte[] request = new byte[28];
		byte[] rl = shortToBytes((short) 28);
		System.arraycopy(rl, 0, request, 0, 2);
		byte[] RequestID = new byte[] { 'D', 'Q' };
		System.arraycopy(RequestID, 0, request, 2, 2);
		System.arraycopy(tag, 0, request, 4, 2);

		System.arraycopy(szLine, 0, request, 6, 2);
		byte szCodePageArr[] = szCodePage.getBytes();
		System.arraycopy(szCodePageArr, 0, request, 8, szCodePage.length());
		int lettfStart = 8 + szCodePage.length();

		// This first time field is always the same constant parsed from the literal; only the
		// second one, sdate, changes from call to call.
		System.arraycopy(intToBytes(Integer.parseInt("20110201")), 0, request, lettfStart, 4);
		int t = lettfStart;

		t = t + 4;

		System.arraycopy(intToBytes(Integer.parseInt(sdate)), 0, request, t, 4);

		t = t + 4;

		// count is narrowed to a short, so only values up to 32767 keep their meaning.
		byte[] fl = shortToBytes((short) count);

		System.arraycopy(fl, 0, request, t, 2); // 条数

		fl = shortToBytes((short) 2);
		System.arraycopy(fl, 0, request, t + 2, 2);
		return request;

	}

	private static byte[] buildOrderRequest(byte[] snapFields, byte[] cellFields, byte[] page_code, byte[] codeInfo, byte[] listType, short szStartPoint, short szRecordCount,
			byte szTableDisplayStyle) {
		// Ranking packet sized 32 + cellFields.length. Tracing the offsets, the content ends at 16
		// + snap + cell + page + codeInfo + listType bytes, so snapFields, page_code, codeInfo and
		// listType together may use at most 16 bytes; e.g. 2 + 8 + 4 + 2 fills it exactly.
		byte[] retval = new byte[32 + cellFields.length];
		byte[] rl = shortToBytes((short) (32 + cellFields.length));
		System.arraycopy(rl, 0, retval, 0, 2);

		byte[] RequestID = new byte[] { 'D', 'Q' };
		System.arraycopy(RequestID, 0, retval, 2, 2);

		byte[] szSpCodeByte = new byte[] { 'q', 't' };
		System.arraycopy(szSpCodeByte, 0, retval, 4, 2);

		System.arraycopy(snapFields, 0, retval, 6, snapFields.length);
		int rpos = 6 + snapFields.length;

		System.arraycopy(cellFields, 0, retval, rpos, cellFields.length);
		rpos += cellFields.length;

		// Marker 'P' and a zero byte; the following rpos += 3 leaves two more zero bytes before
		// the code page.
		retval[rpos] = 'P';
		retval[++rpos] = (byte) 0;

		// 标记后空出两个字节再放代码页
		rpos += 3;
		System.arraycopy(page_code, 0, retval, rpos, page_code.length);

		rpos += page_code.length;
		System.arraycopy(codeInfo, 0, retval, rpos, codeInfo.length);
		rpos += codeInfo.length;
		System.arraycopy(listType, 0, retval, rpos, listType.length);
		rpos += listType.length;

		// Start point and record count as big-endian shorts, followed by the display style byte
		// and a closing zero.
		System.arraycopy(shortToBytes(szStartPoint), 0, retval, rpos, 2);
		rpos += 2;

		System.arraycopy(shortToBytes(szRecordCount), 0, retval, rpos, 2);

		rpos += 2;

		retval[rpos] = szTableDisplayStyle;
		retval[rpos + 1] = (byte) 0;

		return retval;
	}

	private static byte[] buildKlineOrderRequest(byte[] snapFields, byte[] cellFields, byte[] page_code, byte[] codeInfo, byte[] listType, short szStartPoint, short szRecordCount,
			byte szTableDisplayStyle) {
		// Same layout as buildOrderRequest except for marker 'R' and two zero bytes after
		// page_code, so here snapFields, page_code, codeInfo and listType together may use at most
		// 14 bytes of the 32 + cellFields.length buffer.
		byte[] retval = new byte[32 + cellFields.length];
		byte[] rl = shortToBytes((short) (32 + cellFields.length));
		System.arraycopy(rl, 0, retval, 0, 2);

		byte[] RequestID = new byte[] { 'D', 'Q' };
		System.arraycopy(RequestID, 0, retval, 2, 2);

		byte[] szSpCodeByte = new byte[] { 'q', 't' };
		System.arraycopy(szSpCodeByte, 0, retval, 4, 2);

		System.arraycopy(snapFields, 0, retval, 6, snapFields.length);
		int rpos = 6 + snapFields.length;

		System.arraycopy(cellFields, 0, retval, rpos, cellFields.length);
		rpos += cellFields.length;

		retval[rpos] = 'R';
		retval[++rpos] = (byte) 0;

		// 标记后空出两个字节再放代码页
		rpos += 3;
		System.arraycopy(page_code, 0, retval, rpos, page_code.length);

		// 代码页之后再空出两个字节
		rpos += page_code.length + 2;
		System.arraycopy(codeInfo, 0, retval, rpos, codeInfo.length);
		rpos += codeInfo.length;
		System.arraycopy(listType, 0, retval, rpos, listType.length);
		rpos += listType.length;

		System.arraycopy(shortToBytes(szStartPoint), 0, retval, rpos, 2);
		rpos += 2;

		System.arraycopy(shortToBytes(szRecordCount), 0, retval, rpos, 2);

		rpos += 2;
		retval[rpos] = szTableDisplayStyle;
		retval[rpos + 1] = (byte) 0;

		return retval;
	}

	private static byte[] buildDetailRequest(String szCodePage) { // 构造成交明细的请求数据
		// 24-byte trade-detail packet: length, 'D','Q', code at 8–15, the bytes 'a','2',0,0 at 16
		// and a fixed int at 20.
		byte request[] = new byte[24];
		byte[] rl = shortToBytes((short) 24);
		System.arraycopy(rl, 0, request, 0, 2);
		byte[] RequestID = new byte[] { 'D', 'Q' };
		System.arraycopy(RequestID, 0, request, 2, 2);
		System.arraycopy(new byte[] {}, 0, request, 4, 2);
		System.arraycopy(new byte[2], 0, request, 6, 2);
		// Exactly 8 code bytes are copied, so the code must be at least 8 bytes long.
		System.arraycopy(szCodePage.getBytes(), 0, request, 8, 8);
		System.arraycopy(new byte[] { 'a', '2', 0, 0 }, 0, request, 16, 4);
		System.arraycopy(intToBytes(93030), 0, request, 20, 4);
		return request;

	}

	private static DocumentRecord fetchQueue(Context ctx, String code, Map codeInfo) {
		byte[] request;

		// Queue request with tag 'l','t' and a 12-slot field list holding '0' through '8', the
		// last three slots left zero. Compared with the snapshot list it adds '4', '5' and '7',
		// which parseRecordGroup decodes into the ten price/volume pairs, the inner/outer volume
		// pair and the status pair.
		byte[] snapshot_fields = new byte[12];
		byte[] snapshot_tag = { 'l', 't' };
		snapshot_fields[0] = '0';
		snapshot_fields[1] = '1';
		snapshot_fields[2] = '2';
		snapshot_fields[3] = '3';
		snapshot_fields[4] = '4';
		snapshot_fields[5] = '5';
		snapshot_fields[6] = '6';
		snapshot_fields[7] = '7';
		snapshot_fields[8] = '8';

		byte[] fieldRequest = buildFieldRequest(snapshot_tag, snapshot_fields, code);

		ArrayList<byte[]> packets = new ArrayList<byte[]>();

		packets.add(fieldRequest);
		request = concatPackets(packets.toArray(new byte[][] {}));

		byte[][] response = SocketClient.sendRequest(request, ctx);
		QuoteResponse qs = null;
		List ql = null;

		DocumentRecord result = null;

		if (response != null) {
			qs = parseRecordGroup(response[0], codeInfo);
			ql = toQuoteEntries(qs);

			if (!ql.isEmpty()) {
				// toQuoteEntries only ever creates DocumentRecord objects, so the cast holds; only
				// the record of the first code is returned.
				result = (DocumentRecord) ql.get(0);
			}

		}

		return result;
	}

	private static byte[] concatPackets(byte[][] packets) {

		// Envelope: a 2-byte total length that includes these 4 header bytes, a 2-byte count of
		// non-null packets, then the non-null packets in array order. E.g. packets of 28 and 28
		// bytes plus a null give length 60 and count 2.
		int len = 4;
		int count = 0;
		for (int i = 0; i < packets.length; i++) {
			if (packets[i] != null) {
				len += packets[i].length;
				count++;
			}
		}

		// The total is cast to short for both the array size and the header, so a combined request
		// must stay at or below 32767 bytes.
		byte[] retval = new byte[(short) len];
		byte[] totalLen = shortToBytes((short) len);
		System.arraycopy(totalLen, 0, retval, 0, 2);
		byte[] packNum = shortToBytes((short) count);
		System.arraycopy(packNum, 0, retval, 2, 2);

		int pos = 4;
		for (int i = 0; i < packets.length; i++) {

			if (packets[i] != null) {
				System.arraycopy(packets[i], 0, retval, pos, packets[i].length);
				pos += packets[i].length;
			}

		}

		return retval;

	}

	public static CharSequence[] toCharSequences(List list) {
		// Returns null, not an empty array, for a null or empty list; every element must be a
		// String or the cast throws ClassCastException.
		if (list == null || list.isEmpty()) {
			return null;
		}

		CharSequence[] result = new CharSequence[list.size()];

		for (int i = 0; i < list.size(); i++) {
			result[i] = (String) list.get(i);
		}

		return result;
	}

	public static QuoteResponse fetchPacket(Context ctx, String codePage, Map codeInfo) {
		// Builds an 'st'-tagged field packet inline: 16 header bytes plus 8 per comma-separated
		// code, e.g. two codes give 32 bytes and a 36-byte request once wrapped.
		String[] rms = codePage.split(",");
		int totalBytes = 16 + rms.length * 8; // 固定头部加每个8字节的股票代码

		byte[] request = new byte[totalBytes];

		byte[] rl = shortToBytes((short) totalBytes);
		System.arraycopy(rl, 0, request, 0, 2);

		byte[] RequestID = new byte[] { 'D', 'Q' };
		System.arraycopy(RequestID, 0, request, 2, 2);

		byte[] TDXCODE = new byte[] { 'q', 't' };
		System.arraycopy(TDXCODE, 0, request, 4, 2);

		byte[] tag = new byte[] { 's', 't' };
		System.arraycopy(tag, 0, request, 6, 2);

		// Requests fields '0' and '1', padded with two zero bytes to a 4-byte field list.
		byte[] rpos = new byte[] { '0', '1', 0, 0 };
		System.arraycopy(rpos, 0, request, 8, 4);

		// 'L' at 12, the code count at 13, offsets 14–15 left zero and codes from 16: the same
		// shape buildFieldRequest produces for a 4-byte field list.
		request[12] = 'L';

		request[13] = (byte) rms.length;

		int pos = 16;
		for (int i = 0; i < rms.length; i++) {
			System.arraycopy(rms[i].getBytes(), 0, request, pos, 8);
			pos += 8;
		}

		// Wraps the packet in the same 4-byte envelope as concatPackets, with a count of 1.
		byte[] retval = new byte[request.length + 4];
		rl = shortToBytes((short) retval.length);
		byte[] rc = shortToBytes((short) 1);

		System.arraycopy(rl, 0, retval, 0, 2);
		System.arraycopy(rc, 0, retval, 2, 2);

		System.arraycopy(request, 0, retval, 4, request.length);

		byte[][] response = SocketClient.sendRequest(retval, ctx);

		// Unlike the list-returning fetch methods, this one returns the raw QuoteResponse without
		// flattening it.
		if (response == null) {
			return null;
		} else {

			return parseRecordGroup(response[0], codeInfo);
		}

	}

	private static QuoteResponse parseRecordGroup(byte[] response, Map codeInfo) {
		// Reply layout: tag, request id and function code as two ASCII bytes each, then a
		// tag-dependent number of field characters, a separator byte, a one-byte record count and
		// two skipped bytes. Each record then holds an 8-byte code followed by the values of every
		// field, in field order.
		int pos = 0;

		QuoteResponse qs = new QuoteResponse();
		String re = new String(new char[] { (char) response[pos++], (char) response[pos++] });
		qs.setTag(re);

		String reID = new String(new char[] { (char) response[pos++], (char) response[pos++] });
		qs.setRequestId(reID);

		String tdxcode = new String(new char[] { (char) response[pos++], (char) response[pos++] });
		qs.setFunctionCode(tdxcode);

		int size = 0;
		// The tag fixes how many field characters follow, e.g. "ll" means 16; when no branch
		// matches, zero field characters are read and every record holds only its code.
		if ("".equals(qs.getTag())) {
			size = 4;
		} else if ("".equals(qs.getTag())) {
			size = 8;
		} else if ("".equals(qs.getTag())) {
			size = 12;
		} else if ("ll".equals(qs.getTag())) {
			size = 16;
		} else if ("".equals(qs.getTag())) {
			size = 20;
		}

		// items drives the decoding below and is stored through setFields; toQuoteEntries and
		// toListEntries walk qs.getFields() expecting the same order.
		char[] items = new char[size];
		for (int i = 0; i < size; i++)
			items[i] = (char) response[pos++];

		qs.setFields(new String(items));
		qs.setSeparator((char) response[pos++]);

		// 记录数只占一个字节，其后跳过两个字节
		short records = (short) response[pos];
		qs.setRecordCount(records);

		// pos points at the count byte, and +3 steps over it and the two bytes after it. The count
		// byte is signed, so only 0–127 records can be read.
		pos = pos + 3;
		for (int count = 0; count < records; count++) {
			PriceRecord record = new PriceRecord();
			byte[] codeB = new byte[8];

			System.arraycopy(response, pos, codeB, 0, 8);
			pos += 8;
			String code = new String(codeB);
			record.setCode(code);

			// Category lookup uses the exact 8-character code string; ranking pages pass a map
			// holding only "rank", so every code falls through to it.
			String fundCategory = (String) codeInfo.get(code);
			if (fundCategory == null || "".equals(fundCategory)) {
				fundCategory = (String) codeInfo.get("rank"); // 此时是排名页面
			}

			byte[] b = new byte[4];
			// Previous close taken from field '1' and used for the amplitude and colour
			// comparisons of later fields in the same record; it is -1 until '1' has been decoded,
			// so '1' must come before '2' and '4' in the field list for them to compare against
			// it.
			double saveClose = -1;

			for (int i = 0; i < items.length; i++) {
				switch (items[i]) {

				case '0':
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int last = bytesToInt(b);

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;

					int change = bytesToInt(b);

					// Last price and change arrive ×1000 and the previous close is recovered as
					// last − change. E.g. last 10500 and change 500 give 10.5, 0.5 and a previous
					// close of 10.0, so the rate is 0.5 × 100 / 10.0 = "5.00".
					double lastPrice = last / 1000.0;
					double changeValue = change / 1000.0;
					double preClose = (double) (last - change) / 1000.0;

					String changeRate = "0.00";
					if (preClose != 0) {
						changeRate = twoDecimalFormat.format(changeValue * 100 / preClose);
					}

					QuoteData qd = new QuoteData();
					// A zero last price yields zero price and change text, a rate of "0.00" and
					// the fixed colour strings set here, whatever the change value is.
					if (lastPrice == 0) {
						qd.setCellId(items[i]);
						qd.setPrice(formatValue(0, fundCategory));
						qd.setChange(formatValue(0, fundCategory));
						qd.setChangeRate("0.00");
						qd.setPriceColor("");
						qd.setChangeColor("");
						qd.setRateColor("");
					} else {
						qd.setCellId(items[i]);
						qd.setPrice(formatValue(lastPrice, fundCategory));
						qd.setChange(formatValue(changeValue, fundCategory));
						qd.setChangeRate(changeRate);
						qd.setPriceColor(PriceColor.priceColor(changeValue));
						qd.setChangeColor(PriceColor.priceColor(changeValue));
						qd.setRateColor(PriceColor.priceColor(changeValue));
					}

					record.addItem(qd);

					break;

				case '1':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int close = bytesToInt(b);

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int open = bytesToInt(b);

					// saveClose is set here for the later fields of this record; it is reset to -1
					// for each new record.
					saveClose = close / 1000.0;
					VolumeItem vi = new VolumeItem();
					vi.setCellId(items[i]);
					vi.setPreClose(formatValue(saveClose, fundCategory));
					vi.setOpen(formatValue(open / 1000.0, fundCategory));
					vi.setPreCloseColor("");
					vi.setOpenColor(PriceColor.compareColor(close, open));
					record.addItem(vi);

					break;

				case '2':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int high = bytesToInt(b);

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int low = bytesToInt(b);

					double highPrice = high / 1000.0;
					double lowPrice = low / 1000.0;

					AmountItem ai = new AmountItem();
					ai.setCellId(items[i]);
					ai.setHigh(formatValue(highPrice, fundCategory));
					ai.setLow(formatValue(lowPrice, fundCategory));
					// Amplitude = (high − low) / previous close × 100, e.g. high 11.0, low 10.0
					// and close 10.0 give "10.00". Without a decoded previous close, the amplitude
					// and its colour stay unset; with a previous close of zero the text is "0.00".
					if (saveClose != -1) {

						String temp = "0.00";
						if (saveClose != 0) {
							temp = twoDecimalFormat.format((highPrice - lowPrice) / saveClose * 100);
						}
						ai.setAmplitude(temp);
						ai.setAmplitudeColor("");
					}

					ai.setHighColor(PriceColor.compareColor(saveClose, highPrice));
					ai.setLowColor(PriceColor.compareColor(saveClose, lowPrice));
					record.addItem(ai);

					break;

				case '3':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int volume = bytesToInt(b);

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int turnover = bytesToInt(b);

					ScaleItem sl = new ScaleItem();
					sl.setCellId(items[i]);
					// Volume and turnover are kept as raw integer text and are not divided by
					// 1000.
					sl.setFirst(String.valueOf(volume));
					sl.setSecond(String.valueOf(turnover));
					sl.setFirstColor("");
					sl.setSecondColor("");
					record.addItem(sl);

					break;

				case '4': {
					// Ten price/volume pairs, 80 bytes in all, read in wire order.
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int price1 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int volume1 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int price2 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int volume2 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int price3 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int volume3 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int price4 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int volume4 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int price5 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int volume5 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int price6 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int volume6 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int price7 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int volume7 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int price8 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int volume8 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int price9 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int volume9 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int price10 = bytesToInt(b);
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int volume10 = bytesToInt(b);

					// The _d names put the odd wire pairs under 1–5 and the even ones under 6–10,
					// but the constructor and the setPriceColorN calls below use them so that
					// price slot N still receives wire price N with wire volume N; e.g. the third
					// slot gets price2_d, which holds price3.
					double price1_d = price1 / 1000.0;
					double price2_d = price3 / 1000.0;
					double price3_d = price5 / 1000.0;
					double price4_d = price7 / 1000.0;
					double price5_d = price9 / 1000.0;
					double price6_d = price2 / 1000.0;
					double price7_d = price4 / 1000.0;
					double price8_d = price6 / 1000.0;
					double price9_d = price8 / 1000.0;
					double price10_d = price10 / 1000.0;

					// 前五档与后五档数量之差及其占总量的百分比
					int lowerSum = volume6 + volume7 + volume8 + volume9 + volume10;
					// E.g. volumes 1–5 summing to 300 and 6–10 to 100 give diff 200 and ratio 200
					// × 100 / 400 = "50.00%"; when both sums are zero the text stays "0.00%" and
					// the ratio is 0.0.
					int upperSum = volume1 + volume2 + volume3 + volume4 + volume5;
					int diff = upperSum - lowerSum;
					double total = lowerSum + upperSum;
					String ratioText = "0.00%";
					double ratio;
					if (total != 0) {
						ratio = diff * 100 / total;
						ratioText = twoDecimalFormat.format(ratio) + "%";
					} else {
						ratio = 0.0;
					}

					FullFieldsItem fi = new FullFieldsItem(formatValue(price1_d, fundCategory), String.valueOf(volume1), formatValue(price6_d, fundCategory),
							String.valueOf(volume2), formatValue(price2_d, fundCategory), String.valueOf(volume3), formatValue(price7_d, fundCategory),
							String.valueOf(volume4), formatValue(price3_d, fundCategory), String.valueOf(volume5), formatValue(price8_d, fundCategory),
							String.valueOf(volume6), formatValue(price4_d, fundCategory), String.valueOf(volume7), formatValue(price9_d, fundCategory),
							String.valueOf(volume8), formatValue(price5_d, fundCategory), String.valueOf(volume9), formatValue(price10_d, fundCategory),
							String.valueOf(volume10), String.valueOf(diff), ratioText);
					fi.setCellId(items[i]);
					fi.setLabel("");
					fi.setPriceColor1(PriceColor.compareColor(saveClose, price1_d));
					fi.setPriceColor2(PriceColor.compareColor(saveClose, price6_d));
					fi.setPriceColor3(PriceColor.compareColor(saveClose, price2_d));
					fi.setPriceColor4(PriceColor.compareColor(saveClose, price7_d));
					fi.setPriceColor5(PriceColor.compareColor(saveClose, price3_d));
					fi.setPriceColor6(PriceColor.compareColor(saveClose, price8_d));
					fi.setPriceColor7(PriceColor.compareColor(saveClose, price4_d));
					fi.setPriceColor8(PriceColor.compareColor(saveClose, price9_d));
					fi.setPriceColor9(PriceColor.compareColor(saveClose, price5_d));
					fi.setPriceColor10(PriceColor.compareColor(saveClose, price10_d));
					fi.setRatioColor(PriceColor.priceColor(ratio));
					fi.setDifferenceColor(PriceColor.priceColor(diff));
					record.addItem(fi);

					break;
				}

				case '5':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					// Inner and outer volumes are kept as raw integer text with fixed colour
					// strings.
					int innerVolume = bytesToInt(b);

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int outerVolume = bytesToInt(b);

					GroupItem gi = new GroupItem();
					gi.setCellId(items[i]);
					gi.setFirst(String.valueOf(innerVolume));
					gi.setSecond(String.valueOf(outerVolume));
					gi.setFirstColor("");
					gi.setSecondColor("");
					record.addItem(gi);

					break;

				case '6':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int priceEarningRatio = bytesToInt(b);

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int turnoverRate = bytesToInt(b);

					RatioItem ri = new RatioItem();
					ri.setCellId(items[i]);
					// Both values are scaled ×1000 on the wire and shown with two decimals, e.g.
					// 15250 gives "15.25".
					ri.setFirst(twoDecimalFormat.format(priceEarningRatio / 1000.0));
					ri.setSecond(twoDecimalFormat.format(turnoverRate / 1000.0));
					ri.setFirstColor("");
					ri.setSecondColor("");
					record.addItem(ri);

					break;

				case '7':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int tag = bytesToInt(b);

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int code_attribute = bytesToInt(b);

					// The two raw integers are kept as text and no colours are set for this item.
					StatusItem si = new StatusItem();
					si.setCellId(items[i]);
					si.setFirst(String.valueOf(tag));
					si.setSecond(String.valueOf(code_attribute));

					record.addItem(si);

					break;

				case '8':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int date = bytesToInt(b);

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int time = bytesToInt(b);

					// Date and time are two raw ints kept as decimal text, which toQuoteEntries
					// copies into setDate and setTime.
					TextPairItem ti = new TextPairItem();
					ti.setCellId(items[i]);
					ti.setFirst(String.valueOf(date));
					ti.setSecond(String.valueOf(time));

					ti.setFirstColor("");
					ti.setSecondColor("");

					record.addItem(ti);

					break;

				case 'a':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					// The single-int fields 'a', 'd', 'g' and 'j' hold ×1000 values formatted to
					// two decimals, while 'b', 'c', 'h' and 'i' are raw integers as text; each
					// consumes 4 bytes.
					double PEratio = bytesToInt(b) / 1000.0;

					DayItem di = new DayItem();
					di.setCellId(items[i]);
					di.setValue(twoDecimalFormat.format(PEratio));

					di.setColor(PriceColor.priceColor(PEratio));

					record.addItem(di);

					break;

				case 'd':
					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					double Vscale = bytesToInt(b) / 1000.0;

					TextValueItem tl = new TextValueItem();
					tl.setCellId(items[i]);
					tl.setValue(twoDecimalFormat.format(Vscale));
					tl.setColor("");

					record.addItem(tl);

					break;

				case 'g':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					double shiyingrate = bytesToInt(b) / 1000.0;

					MoneyItem mi = new MoneyItem();
					mi.setCellId(items[i]);
					mi.setValue(twoDecimalFormat.format(shiyingrate));
					mi.setColor(PriceColor.priceColor(shiyingrate));

					record.addItem(mi);

					break;

				case 'b':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int grade = bytesToInt(b);

					LevelItem lt = new LevelItem();
					lt.setCellId(items[i]);
					lt.setValue(String.valueOf(grade));
					lt.setColor("");
					record.addItem(lt);

					break;
				case 'c':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int SumCount = bytesToInt(b);

					CountItem ct = new CountItem();
					ct.setCellId(items[i]);
					ct.setValue(String.valueOf(SumCount));
					ct.setColor("");
					record.addItem(ct);

					break;

				case 'h':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int Vcode = bytesToInt(b);

					CodeItem co = new CodeItem();
					co.setCellId(items[i]);
					co.setValue(String.valueOf(Vcode));
					co.setColor("");
					record.addItem(co);

					break;

				case 'i':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int createdate = bytesToInt(b);

					SignalItem sg = new SignalItem();
					sg.setCellId(items[i]);
					sg.setValue(String.valueOf(createdate));
					sg.setColor("");
					record.addItem(sg);

					break;

				case 'j':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					double EPS = bytesToInt(b) / 1000.0;

					ShortItem st = new ShortItem();
					st.setCellId(items[i]);
					st.setValue(twoDecimalFormat.format(EPS));
					st.setColor("");
					record.addItem(st);

					break;

				case 'm':

					System.arraycopy(response, pos, b, 0, 4);
					pos += 4;
					int hotness = bytesToInt(b);

					MarkerItem ma = new MarkerItem();
					// The 'm' item gets no cell id and keeps the integer itself rather than text.
					ma.setValue(hotness);

					record.addItem(ma);

					break;

				// An unknown field character consumes no bytes and adds no item, so if the reply
				// carried data for it every later offset in the record would shift.
				default:
					break;
				}
			}

			qs.addRecord(record);

		}
		return qs;
	}

	private static List toQuoteEntries(QuoteResponse qs) {
		// Turns each PriceRecord into a DocumentRecord with a ReportRecord of colours.
		// items.get(j) assumes the j-th field character produced the j-th item, which holds only
		// while every field character before j is one that parseRecordGroup's switch handles,
		// because its default branch adds nothing.
		List ql = new ArrayList();
		List records = qs.getRecords();

		for (int i = 0; i < records.size(); i++) {
			DocumentRecord quote = new DocumentRecord();
			ReportRecord colors = new ReportRecord();
			quote.setColors(colors);

			List items = ((PriceRecord) records.get(i)).getItems();
			String codeValue = ((PriceRecord) records.get(i)).getCode();
			quote.setSymbol(codeValue);
			// The 8-character code splits into a 2-character market prefix and the rest, e.g.
			// "XX123456" gives market "XX" and code "123456".
			quote.setCode(codeValue.substring(2));
			quote.setDisplayName(((PriceRecord) records.get(i)).getName());
			quote.setMarket(codeValue.substring(0, 2));

			byte[] byteItems = qs.getFields().getBytes();

			for (int j = 0; j < byteItems.length; j++) {
				int cellId = byteItems[j];

				switch (cellId) {
				case '0': {

					// Each cast relies on the item type that parseRecordGroup creates for the same
					// character; the letter fields are ignored here, though their items still
					// occupy list positions.
					QuoteData sqd = ((QuoteData) items.get(j));

					quote.setLastPrice(sqd.getPrice());
					quote.setChangeValue(sqd.getChange());
					quote.setChangeRatio(sqd.getChangeRate());
					colors.setPriceColor(sqd.getPriceColor());
					colors.setChangeColor(sqd.getChangeColor());
					colors.setChangeRatioColor(sqd.getRateColor());

					break;
				}
				case '1': {

					VolumeItem vi = (VolumeItem) items.get(j);
					quote.setPreClose(vi.getPreClose());
					quote.setTodayOpen(vi.getOpen());
					colors.setPreCloseColor(vi.getPreCloseColor());
					colors.setOpenColor(vi.getOpenColor());

					break;
				}

				case '2': {

					AmountItem ai = (AmountItem) items.get(j);

					quote.setTodayHigh(ai.getHigh());
					quote.setTodayLow(ai.getLow());
					quote.setSwing(ai.getAmplitude());
					colors.setHighColor(ai.getHighColor());
					colors.setLowColor(ai.getLowColor());
					colors.setSwingColor(ai.getAmplitudeColor());

					break;
				}

				case '3': {

					ScaleItem sl = (ScaleItem) items.get(j);
					quote.setVolume(sl.getFirst());
					quote.setTurnover(sl.getSecond());
					colors.setVolumeColor(sl.getFirstColor());
					colors.setTurnoverColor(sl.getSecondColor());

					break;
				}

				case '4': {

					FullFieldsItem fi = (FullFieldsItem) items.get(j);
					quote.setPrice1(fi.getPrice1());
					quote.setVolume1(fi.getVolume1());
					quote.setPrice2(fi.getPrice2());
					quote.setVolume2(fi.getVolume2());
					quote.setPrice3(fi.getPrice3());
					quote.setVolume3(fi.getVolume3());
					quote.setPrice4(fi.getPrice4());
					quote.setVolume4(fi.getVolume4());
					quote.setPrice5(fi.getPrice5());
					quote.setVolume5(fi.getVolume5());
					quote.setPrice6(fi.getPrice6());
					quote.setVolume6(fi.getVolume6());
					quote.setPrice7(fi.getPrice7());
					quote.setVolume7(fi.getVolume7());
					quote.setPrice8(fi.getPrice8());
					quote.setVolume8(fi.getVolume8());
					quote.setPrice9(fi.getPrice9());
					quote.setVolume9(fi.getVolume9());
					quote.setPrice10(fi.getPrice10());
					quote.setVolume10(fi.getVolume10());
					quote.setRatio(fi.getRatio());
					quote.setDifference(fi.getDifference());
					colors.setVolumeColor1(fi.getVolumeColor1());
					colors.setVolumeColor2(fi.getVolumeColor2());
					colors.setVolumeColor3(fi.getVolumeColor3());
					colors.setVolumeColor4(fi.getVolumeColor4());
					colors.setVolumeColor5(fi.getVolumeColor5());
					colors.setVolumeColor6(fi.getVolumeColor6());
					colors.setVolumeColor7(fi.getVolumeColor7());
					colors.setVolumeColor8(fi.getVolumeColor8());
					colors.setVolumeColor9(fi.getVolumeColor9());
					colors.setVolumeColor10(fi.getVolumeColor10());
					colors.setPriceColor1(fi.getPriceColor1());
					colors.setPriceColor2(fi.getPriceColor2());
					colors.setPriceColor3(fi.getPriceColor3());
					colors.setPriceColor4(fi.getPriceColor4());
					colors.setPriceColor5(fi.getPriceColor5());
					colors.setPriceColor6(fi.getPriceColor6());
					colors.setPriceColor7(fi.getPriceColor7());
					colors.setPriceColor8(fi.getPriceColor8());
					colors.setPriceColor9(fi.getPriceColor9());
					colors.setPriceColor10(fi.getPriceColor10());
					colors.setRatioColor(fi.getRatioColor());
					colors.setDifferenceColor(fi.getDifferenceColor());

					break;
				}

				case '5': {

					GroupItem gi = (GroupItem) items.get(j);
					quote.setInnerVolume(gi.getFirst());
					quote.setOuterVolume(gi.getSecond());
					colors.setInnerVolumeColor(gi.getFirstColor());
					colors.setOuterVolumeColor(gi.getSecondColor());

					break;
				}

				case '6': {

					RatioItem ri = (RatioItem) items.get(j);
					quote.setPriceEarningRatio(ri.getFirst());
					quote.setTurnoverRate(ri.getSecond());
					colors.setPriceEarningRatioColor(ri.getFirstColor());
					colors.setTurnoverRateColor(ri.getSecondColor());

					break;
				}

				case '7': {

					StatusItem si = (StatusItem) items.get(j);
					quote.setCellK(si.getFirst());
					quote.setCellL(si.getSecond());

					break;
				}

				case '8': {

					TextPairItem ti = (TextPairItem) items.get(j);
					quote.setDate(ti.getFirst());
					quote.setTime(ti.getSecond());

					break;
				}

				default:
					break;
				}
			}
			ql.add(quote);
		}
		return ql;
	}

	private static List toListEntries(QuoteResponse qr) {
		// Ranking counterpart of toQuoteEntries with the same index alignment rule; it maps the
		// single-value fields 'a', 'b', 'c', 'd', 'g', 'h', 'i', 'j' and 'm' onto BookRecord and
		// skips '4', '5' and '7'.
		List ql = new ArrayList();
		List records = qr.getRecords();

		for (int i = 0; i < records.size(); i++) {

			BookRecord row = new BookRecord();
			ConnectionConfig colors = new ConnectionConfig();
			row.setColors(colors);

			List items = ((PriceRecord) records.get(i)).getItems();
			String codeValue = ((PriceRecord) records.get(i)).getCode();
			row.setCode(codeValue.substring(2)); // 代码
			row.setTitle(((PriceRecord) records.get(i)).getName());
			row.setMarket(codeValue.substring(0, 2));
			row.setSymbol(codeValue);

			byte[] byteItems = qr.getFields().getBytes();

			for (int j = 0; j < byteItems.length; j++) {
				int cellId = byteItems[j];

				switch (cellId) {
				case '0': {
					QuoteData sqd = (QuoteData) items.get(j);
					row.setLastPrice(sqd.getPrice());
					row.setChangeValue(sqd.getChange());
					row.setChangePercent(sqd.getChangeRate());
					colors.setPriceColor(sqd.getPriceColor());
					colors.setChangeColor(sqd.getChangeColor());
					colors.setChangePercentColor(sqd.getRateColor());
					break;

				}
				case '1': {
					VolumeItem vi = (VolumeItem) items.get(j);

					row.setPreClose(vi.getPreClose());
					row.setTodayOpen(vi.getOpen());
					colors.setPreCloseColor(vi.getPreCloseColor());
					colors.setOpenColor(vi.getOpenColor());

					break;
				}

				case '2': {

					AmountItem ai = (AmountItem) items.get(j);

					row.setTodayHigh(ai.getHigh());
					row.setTodayLow(ai.getLow());
					row.setSwing(ai.getAmplitude());
					colors.setHighColor(ai.getHighColor());
					colors.setLowColor(ai.getLowColor());
					colors.setSwingColor(ai.getAmplitudeColor());

					break;
				}

				case '3': {

					ScaleItem sl = (ScaleItem) items.get(j);
					row.setVolume(sl.getFirst());
					row.setTurnover(sl.getSecond());
					colors.setVolumeColor(sl.getFirstColor());
					colors.setTurnoverColor(sl.getSecondColor());

					break;
				}

				case '6': {

					RatioItem ri = (RatioItem) items.get(j);
					row.setPriceEarningRatio(ri.getFirst());
					row.setTurnoverRate(ri.getSecond());
					colors.setTurnoverRateColor(ri.getSecondColor());
					colors.setPriceEarningRatioColor(ri.getFirstColor());

					break;
				}

				case '8': {

					TextPairItem ti = (TextPairItem) items.get(j);
					row.setDate(ti.getFirst());
					row.setTime(ti.getSecond());
					colors.setDateColor(ti.getFirstColor());
					colors.setTimeColor(ti.getSecondColor());

					break;
				}

				case 'a': {

					DayItem di = (DayItem) items.get(j);
					row.setCategory(di.getValue());
					colors.setOwner(di.getColor());
					break;

				}

				case 'h': {

					CodeItem ci = (CodeItem) items.get(j);
					row.setSource(ci.getValue());
					colors.setGroup(ci.getColor());
					break;

				}

				case 'd': {

					TextValueItem tl = (TextValueItem) items.get(j);
					row.setUrl(tl.getValue());
					colors.setStatus(tl.getColor());
					break;

				}

				case 'i': {

					SignalItem sg = (SignalItem) items.get(j);
					row.setHeader(sg.getValue());
					colors.setLevel(sg.getColor());
					break;

				}

				case 'g': {

					MoneyItem mi = (MoneyItem) items.get(j);
					row.setThumbnail(mi.getValue());
					colors.setMode(mi.getColor());
					break;

				}

				case 'b': {

					LevelItem lt = (LevelItem) items.get(j);
					row.setCover(lt.getValue());
					colors.setKind(lt.getColor());
					break;

				}

				case 'c': {

					CountItem ct = (CountItem) items.get(j);
					row.setOrigin(ct.getValue());
					colors.setRole(ct.getColor());
					break;

				}

				case 'j': {

					ShortItem st = (ShortItem) items.get(j);
					row.setFooter(st.getValue());
					colors.setTier(st.getColor());
					break;

				}

				// MarkerItem carries no colour, so only its value is copied.
				case 'm': {
					MarkerItem ma = (MarkerItem) items.get(j);
					row.setHotness(ma.getValue());

					break;
				}

				default:
					break;
				}
			}

			ql.add(row);

		}
		return ql;
	}

	private static LinkedList parseKline(byte[] response) {
		LinkedList ql = new LinkedList();
		// Header: function code at 2–3, code at 6–13, bar count at 14–15 and scale byte at 16;
		// bars start at 18, each 28 bytes of seven big-endian ints: open, close, low, high,
		// volume, amount and time.
		int pos = 0;
		byte[] code = new byte[2];

		System.arraycopy(response, 2, code, 0, 2);

		String tdxcode = new String(code);

		// internalDate decides whether each bar's time field is a minute offset to convert or a
		// value kept as it is.
		boolean internalDate = "".equals(tdxcode) || "".equals(tdxcode) || "".equals(tdxcode);

		pos = 4;
		byte[] ups = new byte[2];

		System.arraycopy(response, pos, ups, 0, 2);

		pos = 6;
		byte[] codes = new byte[8];

		System.arraycopy(response, pos, codes, 0, 8);

		pos = 14;

		byte[] itemsCount = new byte[2];

		System.arraycopy(response, pos, itemsCount, 0, 2);
		short records = bytesToShort(itemsCount);

		// 第16字节的十位和个位分别给出两个放大倍数（10的2n次幂）
		pos = 16;

		byte br = response[pos];

		int scale1 = br;
		int scale2 = 0;

		// E.g. a scale byte of 23 gives scale1 = 2 and scale2 = 3, so volumes are multiplied by
		// 10^4 = 10000 and amounts by 10^6 = 1000000; a byte of 0 leaves both factors at 1.
		scale2 = scale1 % 10;
		scale1 = scale1 / 10;

		long volumeScale, amountScale;
		volumeScale = (int) Math.pow(10, scale1 * 2);
		amountScale = (int) Math.pow(10, scale2 * 2);

		pos = 18;

		byte[] mem = new byte[4];

		for (int count = 0; count < records; count++) {

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int open = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int close = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int low = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int high = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int volume = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int amount = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int time = bytesToInt(mem);

			QuoteRecord bar = new QuoteRecord();

			// Prices are divided by 1000, e.g. 12345 gives 12.345; index is the bar's position
			// within this reply.
			bar.open = open / 1000f;
			bar.close = close / 1000f;
			bar.high = high / 1000f;
			bar.low = low / 1000f;

			// The products are computed in long because the scale variables are long.
			bar.volume = volume * volumeScale;
			bar.amount = amount * amountScale;
			bar.index = count;

			if (internalDate) {
				// 时间为自2011-01-01起的分钟数
				GregorianCalendar c = new GregorianCalendar(2011, GregorianCalendar.JANUARY, 1, 0, 0);
				c.add(GregorianCalendar.MINUTE, time);
				Date d = c.getTime();
				// The converted time is rendered through the shared timeFormat; the other branch
				// keeps the integer's decimal text.
				bar.date = timeFormat.format(d);
			} else {
				bar.date = String.valueOf(time);
			}
			ql.add(bar);
		}

		if (ql.size() > 0) {
			new StringBuilder("kline data ===>  first=").append(((QuoteRecord) ql.getFirst()).date).append(", last=")
					.append(((QuoteRecord) ql.getLast()).date).append(", datas size=").append(ql.size());
		}

		return ql;
	}

	private static List parseExchangeDetail(byte[] response) {
		List exchangeDetail = new ArrayList();

		// The first 22 bytes are header and skipped; the rest is decoded as text with the platform
		// charset, one trade per newline-separated line.
		int pos = 6;

		byte[] mem = new byte[8];

		System.arraycopy(response, pos, mem, 0, 8);

		int off = 22;
		byte[] buf = new byte[response.length - off];

		System.arraycopy(response, off, buf, 0, buf.length);

		String detailSt = new String(buf);

		String[] detailStL = detailSt.split("\n");

		for (int i = 0; i < detailStL.length; i++) {

			String[] temp = detailStL[i].split("_");
			// A line must split on "_" into exactly four parts: price, volume, direction (its
			// first character) and time. Other lines, such as a trailing empty one, are skipped,
			// while a bad number in a four-part line makes parseFloat or parseLong throw.
			if (temp.length == 4) {
				ExchangeDetailItem ded = new ExchangeDetailItem();
				ded.setPrice(Float.parseFloat(temp[0]));
				ded.setVolume(Long.parseLong(temp[1]));
				ded.setDirection(temp[2].charAt(0));
				ded.setTime(temp[3]);
				exchangeDetail.add(ded);
			}

		}

		return exchangeDetail;
	}

	private static ChartState parseMinuteData(byte[] response) {
		ChartState timelineData = new ChartState();

		// Header: code at 6–13, point count at 14–15, base price at 18, last price at 26 and
		// cumulative volume at 30; points start at 34, each 8 bytes of price and cumulative
		// volume.
		byte[] codeMem = new byte[8];
		System.arraycopy(response, 6, codeMem, 0, 8);

		byte[] countMem = new byte[2];
		System.arraycopy(response, 14, countMem, 0, 2);

		byte[] baseMem = new byte[4];
		System.arraycopy(response, 18, baseMem, 0, 4);

		byte[] lastMem = new byte[4];
		System.arraycopy(response, 26, lastMem, 0, 4);

		byte[] volMem = new byte[4];
		System.arraycopy(response, 30, volMem, 0, 4);

		short records = bytesToShort(countMem);

		int base = bytesToInt(baseMem);

		int last = bytesToInt(lastMem);

		int cjl = bytesToInt(volMem);

		float fbase = base / 1000f;

		float curp = last / 1000f;

		// A zero last price falls back to the base price, e.g. base 10000 and last 0 give 10.0 for
		// both.
		if (curp == 0) {

			curp = fbase;
		}

		timelineData.setCode(new String(codeMem));

		timelineData.setBasePrice(fbase);

		timelineData.setLastPrice(curp);

		timelineData.setVolume(cjl);

		// Item 0 holds the current price and the header volume, and the loop appends the points as
		// items 1 onward.
		timelineData.addItem(new Candle(curp, cjl));

		float maxPrice = fbase;

		float minPrice = fbase;

		int lastVol = cjl;

		int maxVolume = cjl;

		int off = 34;

		// records − 2 points are read, so a count of 2 or less reads none and leaves only item 0.
		for (int i = 0; i < records - 2; i++) {

			Candle me = new Candle();
			byte[] priceMem = new byte[4];

			System.arraycopy(response, off, priceMem, 0, 4);

			off += 4;

			byte[] totalMem = new byte[4];
			System.arraycopy(response, off, totalMem, 0, 4);
			off += 4;

			int price = bytesToInt(priceMem);
			int ljcjl = bytesToInt(totalMem);

			// 累计成交量之差为本分钟成交量
			int vol = ljcjl - lastVol;
			float curPrice = price / 1000f;
			// E.g. a header volume of 1000 followed by cumulative values 1200 and 1500 gives
			// per-point volumes 200 and 300, since the first difference is taken against the
			// header volume.
			me.price = curPrice;
			me.volume = vol;
			me.index = i + 1;

			timelineData.addItem(me);

			maxPrice = (curPrice > maxPrice) ? curPrice : maxPrice;
			minPrice = (curPrice < minPrice) ? curPrice : minPrice;
			maxVolume = (vol > maxVolume) ? vol : maxVolume;
			// On the last iteration the total is set to lastVol before it advances, i.e. the
			// cumulative volume of the previous point, or the header volume when only one point is
			// read.
			if (i == records - 3) {

				timelineData.setTotalVolume((long) lastVol);
			}
			lastVol = ljcjl;
		}

		// The x-range is fixed at 0–242 however many points were read.
		timelineData.priceRange.startX = 0.0;
		timelineData.priceRange.endX = 242.0;

		// Because min and max start at the base price, the range always includes it; a flat series
		// is widened by ±10 %, e.g. 10.0 becomes 9.0–11.0.
		if (minPrice == maxPrice) {

			timelineData.priceRange.maxY = maxPrice * 1.1;
			timelineData.priceRange.minY = minPrice * 0.9;
		} else {

			timelineData.priceRange.maxY = maxPrice;
			timelineData.priceRange.minY = minPrice;
		}

		// padRange receives the raw price range together with the base price and its result
		// replaces the range.
		timelineData.priceRange = PriceRange.padRange(timelineData.priceRange, fbase);

		timelineData.volumeRange.minY = 0.0;
		// The volume axis runs from 0 to the largest per-point volume, which starts at the header
		// volume.
		timelineData.volumeRange.maxY = maxVolume;
		timelineData.volumeRange.startX = 0.0;
		timelineData.volumeRange.endX = 242.0;
		return timelineData;
	}

	private static LinkedList parseSquareList(byte[] response) {
		LinkedList datas = new LinkedList();

		// The indicator replies share a header with the point count at 14–15 and fixed-size
		// entries from offset 18. Here each entry is six ints (24 bytes): a key, then five values
		// copied into GridData as rows, cols, left, top and contractSize.
		int pos = 6;

		byte[] mem = new byte[8];

		System.arraycopy(response, pos, mem, 0, 8);

		byte items[] = new byte[2];

		System.arraycopy(response, 14, items, 0, 2);
		short records = bytesToShort(items);

		pos = 18;
		mem = new byte[4];

		for (int i = 0; i < records; i++) {

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;

			int code = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;

			int maxBmax = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;

			int minAmin = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;

			int rangRin = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;

			int amountKin = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;

			int volVin = bytesToInt(mem);

			GridData madv = new GridData();
			// The key is the first int as decimal text; fetchTimedData matches it against
			// DuanZhongData.key to attach this entry.
			madv.key = String.valueOf(code);
			madv.rows = maxBmax;
			madv.cols = minAmin;
			madv.left = rangRin;
			madv.top = amountKin;
			madv.contractSize = volVin;
			datas.add(madv);

		}

		if (datas.size() > 0) {

			new StringBuilder("\u65b9\u5706\u56fe ==>  first=").append(((SymbolKey) datas.getFirst()).key).append(", last=")
					.append(((SymbolKey) datas.getLast()).key).append(", datas size=").append(datas.size());

		}

		return datas;
	}

	private static LinkedList parseDuanZhongList(byte[] response) {

		LinkedList ditems = new LinkedList();
		// Entries are seven ints (28 bytes): key, date, buy point, state and three prices stored
		// ×1000.
		int pos = 6;

		byte[] mem = new byte[8];

		System.arraycopy(response, pos, mem, 0, 8);

		mem = new byte[2];
		System.arraycopy(response, 14, mem, 0, 2);

		int records = bytesToShort(mem);

		mem = new byte[4];

		pos = 18;

		for (int i = 0; i < records; i++) {

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;
			int code = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;
			int date = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;
			int buyp = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;
			int keep = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;
			int sell = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;
			int folz = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;
			int prize = bytesToInt(mem);

			DuanZhongData mpd = new DuanZhongData();
			mpd.key = String.valueOf(code);
			mpd.date = date;
			mpd.buyPoint = buyp;
			mpd.state = keep;
			// The last three ints are divided by 1000, e.g. 10250 gives 10.25, while the first
			// four are stored raw.
			mpd.upPrice = sell / 1000.0;
			mpd.downPrice = folz / 1000.0;
			mpd.priceLine = prize / 1000.0;
			ditems.add(mpd);
		}

		if (ditems.size() > 0) {

			new StringBuilder("\u4e2d\u77ed\u7ebf ==>  first=").append(((SymbolKey) ditems.getFirst()).key).append(", last=")
					.append(((SymbolKey) ditems.getLast()).key).append(", datas size=").append(ditems.size());

		}

		return ditems;
	}

	private static LinkedList parseRedCoinList(byte[] response) {

		// Entries are three ints (12 bytes): a key, then two raw values stored as low and high.
		LinkedList datas = new LinkedList();

		int pos = 6;

		byte[] mem = new byte[8];

		System.arraycopy(response, pos, mem, 0, 8);

		byte[] items = new byte[2];
		System.arraycopy(response, 14, items, 0, 2);
		Short records = bytesToShort(items);

		pos = 18;
		mem = new byte[4];

		for (int i = 0; i < records; i++) {

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;
			int code = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;
			int buyp = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int keep = bytesToInt(mem);

			PairData mdv = new PairData();
			mdv.key = String.valueOf(code);
			mdv.low = buyp;
			mdv.high = keep;

			datas.add(mdv);

		}
		return datas;
	}

	private static LinkedList parseBaguaList(byte[] response) {

		// Same three-int (12-byte) entry as parseRedCoinList, stored as signal and keepPoint
		// instead.
		LinkedList datas = new LinkedList();

		int pos = 6;
		byte[] mem = new byte[8];
		System.arraycopy(response, pos, mem, 0, 8);
		byte[] items = new byte[2];
		System.arraycopy(response, 14, items, 0, 2);
		Short records = bytesToShort(items);
		pos = 18;
		mem = new byte[4];
		for (int i = 0; i < records; i++) {
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int code = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);

			pos += 4;
			int buyp = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int keep = bytesToInt(mem);

			BaguaData bd = new BaguaData();
			bd.key = String.valueOf(code);
			bd.signal = buyp;
			bd.keepPoint = keep;
			datas.add(bd);
		}
		return datas;
	}

	private static LinkedList parseZiWuList(byte[] response) {
		// Entries are eleven ints (44 bytes): a key and ten values, each divided by 1000 and
		// narrowed to float, e.g. 2500 gives 2.5.
		LinkedList datas = new LinkedList();
		int pos = 6;
		byte[] mem = new byte[8];
		System.arraycopy(response, pos, mem, 0, 8);
		byte[] items = new byte[2];
		System.arraycopy(response, 14, items, 0, 2);
		Short records = bytesToShort(items);
		pos = 18;
		mem = new byte[4];
		for (int i = 0; i < records; i++) {
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int code = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int value1 = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int value2 = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int value3 = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int value4 = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int value5 = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int value6 = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int value7 = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int value8 = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int value9 = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int value10 = bytesToInt(mem);

			CurveData md = new CurveData();
			md.key = String.valueOf(code);
			md.firstValue = (float) (value1 / 1000.0);
			md.secondValue = (float) (value2 / 1000.0);
			md.thirdValue = (float) (value3 / 1000.0);
			md.fourthValue = (float) (value4 / 1000.0);
			md.fifthValue = (float) (value5 / 1000.0);
			md.sixthValue = (float) (value6 / 1000.0);
			md.seventhValue = (float) (value7 / 1000.0);
			md.eighthValue = (float) (value8 / 1000.0);
			md.ninthValue = (float) (value9 / 1000.0);
			md.tenthValue = (float) (value10 / 1000.0);

			datas.add(md);
		}
		return datas;
	}

	private static LinkedList parseQianKunList(byte[] response) {
		// Entries are eight ints (32 bytes): a key and seven values, all divided by 1000, the
		// volume field included.
		LinkedList datas = new LinkedList();
		int pos = 6;
		byte[] mem = new byte[8];
		System.arraycopy(response, pos, mem, 0, 8);
		byte[] items = new byte[2];
		System.arraycopy(response, 14, items, 0, 2);
		Short records = bytesToShort(items);
		pos = 18;
		mem = new byte[4];
		for (int i = 0; i < records; i++) {
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int code = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int min = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int max = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int open = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int high = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int low = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int close = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int volume = bytesToInt(mem);

			MetricData md = new MetricData();
			md.key = String.valueOf(code);
			md.minValue = (float) (min / 1000.0);
			md.maxValue = (float) (max / 1000.0);
			md.openValue = (float) (open / 1000.0);
			md.highValue = (float) (high / 1000.0);
			md.lowValue = (float) (low / 1000.0);
			md.closeValue = (float) (close / 1000.0);
			md.volumeValue = (float) (volume / 1000.0);
			datas.add(md);
		}
		return datas;
	}

	private static LinkedList parseFundsList(byte[] response) {
		// Entries are eleven ints (44 bytes): a key and buy/sell pairs for total, small, medium,
		// large and extra-large orders, kept as raw integers.
		LinkedList datas = new LinkedList();
		int pos = 6;
		byte[] mem = new byte[8];
		System.arraycopy(response, pos, mem, 0, 8);
		byte[] items = new byte[2];
		System.arraycopy(response, 14, items, 0, 2);
		Short records = bytesToShort(items);
		pos = 18;
		mem = new byte[4];
		for (int i = 0; i < records; i++) {
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int code = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int totalBuy = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int totalSell = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int smallBuy = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int smallSell = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int mediumBuy = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int mediumSell = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int largeBuy = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int largeSell = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int extraLargeBuy = bytesToInt(mem);

			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int extraLargeSell = bytesToInt(mem);

			CapitalFlow md = new CapitalFlow();
			md.key = String.valueOf(code);
			md.totalBuy = totalBuy;
			md.totalSell = totalSell;
			md.smallBuy = smallBuy;
			md.smallSell = smallSell;
			md.mediumBuy = mediumBuy;
			md.mediumSell = mediumSell;
			md.largeBuy = largeBuy;
			md.largeSell = largeSell;
			md.extraLargeBuy = extraLargeBuy;
			md.extraLargeSell = extraLargeSell;
			// Derived series: net total, big-order buy as large plus extra-large, big-order sell
			// as the negated sum of the two, and net medium. E.g. largeSell 300 and extraLargeSell
			// 200 give bsdSell −500.
			md.bstValue = md.totalBuy - md.totalSell;
			md.bsdBuy = md.largeBuy + md.extraLargeBuy;
			md.bsdSell = -(md.largeSell + md.extraLargeSell);
			md.bszValue = md.mediumBuy - md.mediumSell;

			datas.add(md);
		}
		return datas;
	}

	private static LinkedList parseRegionLevelList(byte[] response) {
		// Entries are nine ints (36 bytes): a key, then eight raw values stored as signal, level
		// and line3 to line8.
		LinkedList datas = new LinkedList();
		int pos = 6;
		byte[] mem = new byte[8];
		System.arraycopy(response, pos, mem, 0, 8);
		byte[] items = new byte[2];
		System.arraycopy(response, 14, items, 0, 2);
		Short records = bytesToShort(items);
		pos = 18;
		mem = new byte[4];
		for (int i = 0; i < records; i++) {
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int code = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int buyp = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int keep = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int sell = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int bd3 = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int bz3 = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int sd3 = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int bd5 = bytesToInt(mem);
			System.arraycopy(response, pos, mem, 0, 4);
			pos += 4;
			int bz5 = bytesToInt(mem);
			FiveDayItem md = new FiveDayItem();
			md.key = String.valueOf(code);
			md.signal = buyp;
			md.level = keep;
			md.line3 = sell;
			md.line4 = bd3;
			md.line5 = bz3;
			md.line6 = sd3;
			md.line7 = bd5;
			md.line8 = bz5;
			datas.add(md);
		}
		return datas;

	}

	private static String formatValue(double value, String fundCategory) { // 基金保留3位小数，其他保留2位

		// E.g. 10.5 gives "10.500" when QuoteFormats.isFundCode accepts the category and "10.50"
		// otherwise.
		return QuoteFormats.isFundCode(fundCategory) ? threeDecimalFormat.format(value) : twoDecimalFormat.format(value);
	}

}

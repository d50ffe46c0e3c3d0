package com.norlemex.net;

import static org.junit.Assert.assertEquals;

import com.norlemex.model.BookRecord;
import com.norlemex.model.DocumentRecord;
import com.norlemex.quote.data.ExchangeDetailItem;
import com.norlemex.quote.minute.Candle;
import com.norlemex.view.chart.ChartState;
import com.norlemex.view.chart.QuoteRecord;
import com.norlemex.view.chart.indicator.CapitalFlow;
import com.norlemex.view.chart.indicator.DuanZhongData;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The reply parsers of QuoteDecoder, fed sub-response payloads laid out as notes/server-protocol.md §3.6 describes.
 */
public class QuoteDecoderTest {

	/** Strings are ASCII bytes, Integers int32 and Shorts int16 (big-endian), Bytes one byte. */
	private static byte[] bytes(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object p : parts) {
			if (p instanceof String) {
				out.writeBytes(((String) p).getBytes());
			} else if (p instanceof Integer) {
				out.writeBytes(ByteBuffer.allocate(4).putInt((Integer) p).array());
			} else if (p instanceof Short) {
				out.writeBytes(ByteBuffer.allocate(2).putShort((Short) p).array());
			} else {
				out.write((Byte) p);
			}
		}
		return out.toByteArray();
	}

	private static Object call(String name, Object arg) throws Exception {
		for (Method m : QuoteDecoder.class.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				return m.getParameterCount() == 1 ? m.invoke(null, arg) : m.invoke(null, arg, Collections.singletonMap("sh600000", "ag"));
			}
		}
		throw new NoSuchMethodException(name);
	}

	@Test
	public void recordGroupFillsTheQuoteAndRankRecords() throws Exception {
		byte[] reply = bytes("llDQqt", "01234568\0\0\0\0\0\0\0\0", "L", (byte) 1, (short) 0, "sh600000",
				10500, 200, 10300, 10350, 10600, 10280, 123456, 12890,
				10490, 10, 10480, 20, 10470, 30, 10460, 40, 10450, 50, 10510, 5, 10520, 15, 10530, 25, 10540, 35, 10550, 45,
				600, 700, 15230, 1250, 20140605, 143000);
		Object group = call("parseRecordGroup", reply);

		DocumentRecord quote = (DocumentRecord) ((List) call("toQuoteEntries", group)).get(0);
		assertEquals("sh600000", quote.getStockCode());
		assertEquals("10.50", quote.getLastPrice());
		assertEquals("0.20", quote.getChangeValue());
		assertEquals("1.94", quote.getChangeRatio());
		assertEquals("10.30 10.35 10.60 10.28 3.11", quote.getPreClose() + " " + quote.getTodayOpen() + " " + quote.getTodayHigh() + " "
				+ quote.getTodayLow() + " " + quote.getSwing());
		assertEquals("123456 12890", quote.getVolume() + " " + quote.getTurnover());
		assertEquals("10.49 10 10.51 45", quote.getBuy1Price() + " " + quote.getBuy1Volume() + " " + quote.getSell1Price() + " " + quote.getSell5Volume());
		assertEquals("25 9.09%", quote.getCompareVolume() + " " + quote.getCompareRate());
		assertEquals("600 700 15.23 1.25", quote.getInnerVolume() + " " + quote.getOuterVolume() + " " + quote.getPriceEarningRatio() + " " + quote.getTurnoverRate());
		assertEquals("20140605 143000", quote.getCellM() + " " + quote.getCellN());
		assertEquals("#ff6666 #00ff66 #ff6666", quote.getLinkedRecord().getPriceColor() + " " + quote.getLinkedRecord().getLowColor() + " "
				+ quote.getLinkedRecord().getBuy1PriceColor());

		BookRecord row = (BookRecord) ((List) call("toKlineEntries", group)).get(0);
		assertEquals("sh600000 10.50 1.94 10.28 1.25 123456 12890", row.getSymbol() + " " + row.getLastPrice() + " " + row.getChangePercent() + " "
				+ row.getYear() + " " + row.getChangeRate() + " " + row.getLanguage() + " " + row.getTurnover());
	}

	@Test
	public void klineReadsHighIntoLeftAndLowIntoTopAndScalesVolumeAndAmount() throws Exception {
		byte[] reply = bytes("DQdknn", "sh600000", (short) 2, (byte) 12, (byte) 0,
				10300, 10500, 10200, 10600, 1000, 1050, 20140604,
				10500, 10400, 10350, 10550, 2000, 2100, 20140605);
		List bars = (List) call("parseKline", reply);

		assertEquals(2, bars.size());
		QuoteRecord bar = (QuoteRecord) bars.get(0);
		assertEquals(10.6f, bar.left, 1e-4);
		assertEquals(10.2f, bar.top, 1e-4);
		assertEquals(10.3f, bar.right, 1e-4);
		assertEquals(10.5f, bar.bottom, 1e-4);
		assertEquals(100000L, bar.timestamp);
		assertEquals(10500000L, bar.seq);
		assertEquals("20140604", bar.name);
		assertEquals("20140605 1", ((QuoteRecord) bars.get(1)).name + " " + ((QuoteRecord) bars.get(1)).index);
	}

	@Test
	public void minuteDataTurnsCumulativeVolumesIntoMinuteVolumes() throws Exception {
		byte[] reply = bytes("DQpt\0\0", "sh600000", (short) 4, (short) 0,
				10000, 0, 10100, 100, 10200, 250, 10150, 400);
		ChartState chart = (ChartState) call("parseMinuteData", reply);

		assertEquals("sh600000", chart.getCode());
		assertEquals(10.0f, chart.getBasePrice(), 1e-4);
		assertEquals(250L, chart.getTotalVolume());
		List items = chart.getItems();
		assertEquals(3, items.size());
		Candle last = (Candle) items.get(2);
		assertEquals(10.15f, last.price, 1e-4);
		assertEquals("100 150 150 2", ((Candle) items.get(0)).volume + " " + ((Candle) items.get(1)).volume + " " + last.volume + " " + last.index);
		assertEquals(150.0, chart.colors.maxY, 1e-9);
	}

	@Test
	public void tradeDetailsKeepOnlyFourFieldLines() throws Exception {
		byte[] reply = bytes("DQ\0\0\0\0", "sh600000", "a2\0\0", 93030, "10.5_100_B_09:30:01\nbroken_line\n10.4_5_S_09:30:05\n");
		List details = (List) call("parseExchangeDetail", reply);

		assertEquals(2, details.size());
		ExchangeDetailItem first = (ExchangeDetailItem) details.get(0);
		assertEquals(10.5f, first.getPrice(), 1e-4);
		assertEquals(100L, first.getVolume());
		assertEquals('B', first.getDirection());
		assertEquals("09:30:01", first.getTime());
		assertEquals('S', ((ExchangeDetailItem) details.get(1)).getDirection());
	}

	@Test
	public void indicatorSeriesAreKeyedByDateAndFillTheReadersFields() throws Exception {
		byte[] trend = bytes("DQdxdy", "sh600000", (short) 1, (short) 0, 20140605, 20140605, 3, 1010101, 10800, 10100, 10400);
		DuanZhongData line = (DuanZhongData) ((List) call("parseMidLineList", trend)).get(0);
		assertEquals("20140605", line.key);
		assertEquals(1010101, line.currentIndex);
		assertEquals(10.8, line.upPrice, 1e-9);
		assertEquals(10.1, line.downPrice, 1e-9);

		byte[] funds = bytes("DQzjdy", "sh600000", (short) 1, (short) 0, 20140605, 900, 700, 10, 20, 300, 100, 400, 350, 80, 90);
		CapitalFlow flow = (CapitalFlow) ((List) call("parseSimpleList", funds)).get(0);
		assertEquals("20140605 900 700 300 100 400 350 80 90", flow.key + " " + flow.totalBuy + " " + flow.totalSell + " " + flow.mediumBuy + " "
				+ flow.mediumSell + " " + flow.largeBuy + " " + flow.largeSell + " " + flow.extraLargeBuy + " " + flow.extraLargeSell);
		assertEquals(200.0, flow.bstValue, 1e-9);
		assertEquals(480.0 - 440.0, flow.bsdBuy + flow.bsdSell, 1e-9);
		assertEquals(200.0, flow.bszValue, 1e-9);
	}
}

/*
 * bytes builds each payload in big-endian order, and call reaches the decoder's non-public static
 * methods by reflection. A test therefore names a parser as a string and fails only at run time if
 * that parser is renamed.
 */
package com.norlemex.net;

import static org.junit.Assert.assertEquals;

import com.norlemex.model.BookRecord;
import com.norlemex.model.DocumentRecord;
import com.norlemex.view.chart.indicator.CapitalFlow;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The reply parsers of QuoteDecoder, fed sub-response payloads laid out as the quote server sends them,
 * and NetUtil's reading of an HTTP reply body (GET and POST).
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
				// Any other type must be a Byte, or the cast throws ClassCastException.
				out.write((Byte) p);
			}
		}
		return out.toByteArray();
	}

	private static Object call(String name, Object arg) throws Exception {
		// Takes the first declared method with that name, so overloads are not told apart.
		for (Method m : QuoteDecoder.class.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				// A one-parameter method gets the argument alone; any other gets it plus a
				// one-entry map keyed by the test symbol. All are invoked as static.
				return m.getParameterCount() == 1 ? m.invoke(null, arg) : m.invoke(null, arg, Collections.singletonMap("sh600000", "ag"));
			}
		}
		throw new NoSuchMethodException(name);
	}

	@Test
	public void recordGroupFillsTheQuoteAndRankRecords() throws Exception {
		// After the header come the symbol and eight int32 values: last, change, previous close,
		// open, high, low, volume and turnover. Ten price/volume pairs follow, five bids then five
		// asks, then inner and outer volume, P/E, turnover rate, date and time.
		byte[] reply = bytes("llDQqt", "01234568\0\0\0\0\0\0\0\0", "L", (byte) 1, (short) 0, "sh600000",
				10500, 200, 10300, 10350, 10600, 10280, 123456, 12890,
				10490, 10, 10480, 20, 10470, 30, 10460, 40, 10450, 50, 10510, 5, 10520, 15, 10530, 25, 10540, 35, 10550, 45,
				600, 700, 15230, 1250, 20140605, 143000);
		Object group = call("parseRecordGroup", reply);

		DocumentRecord quote = (DocumentRecord) ((List) call("toQuoteEntries", group)).get(0);
		assertEquals("sh600000", quote.getSymbol());
		// Prices are scaled by 1000: 10500 becomes 10.50 and the change 200 becomes 0.20.
		assertEquals("10.50", quote.getLastPrice());
		assertEquals("0.20", quote.getChangeValue());
		// Change ratio is 0.20 / 10.30 = 1.94%.
		assertEquals("1.94", quote.getChangeRatio());
		// Swing is (10.60 - 10.28) / 10.30 = 3.11%.
		assertEquals("10.30 10.35 10.60 10.28 3.11", quote.getPreClose() + " " + quote.getTodayOpen() + " " + quote.getTodayHigh() + " "
				+ quote.getTodayLow() + " " + quote.getSwing());
		assertEquals("123456 12890", quote.getVolume() + " " + quote.getTurnover());
		assertEquals("10.49 10 10.51 45", quote.getBuy1Price() + " " + quote.getBuy1Volume() + " " + quote.getSell1Price() + " " + quote.getSell5Volume());
		// Bid volumes sum to 150 and ask volumes to 125, so the difference is 25 and the ratio 25
		// / 275 = 9.09%.
		assertEquals("25 9.09%", quote.getCompareVolume() + " " + quote.getCompareRate());
		assertEquals("600 700 15.23 1.25", quote.getInnerVolume() + " " + quote.getOuterVolume() + " " + quote.getPriceEarningRatio() + " " + quote.getTurnoverRate());
		assertEquals("20140605 143000", quote.getDate() + " " + quote.getTime());
		// Last price 10.50 and bid-1 10.49 sit above the 10.30 previous close and expect one
		// colour; the 10.28 low sits below it and expects the other.
		assertEquals("#ff6666 #00ff66 #ff6666", quote.getColors().getPriceColor() + " " + quote.getColors().getLowColor() + " "
				+ quote.getColors().getBuy1PriceColor());

		BookRecord row = (BookRecord) ((List) call("toListEntries", group)).get(0);
		assertEquals("sh600000 10.50 1.94 10.28 1.25 123456 12890", row.getSymbol() + " " + row.getLastPrice() + " " + row.getChangePercent() + " "
				+ row.getTodayLow() + " " + row.getTurnoverRate() + " " + row.getVolume() + " " + row.getTurnover());
	}

	@Test
	public void fundSeriesIsKeyedByDateAndFillsTheReadersFields() throws Exception {
		// After the symbol, two int16 values and the key, ten int32 flows follow in buy/sell
		// pairs: total, small, medium, large and extra large.
		byte[] funds = bytes("DQzjdy", "sh600000", (short) 1, (short) 0, 20140605, 900, 700, 10, 20, 300, 100, 400, 350, 80, 90);
		CapitalFlow flow = (CapitalFlow) ((List) call("parseFundsList", funds)).get(0);
		assertEquals("20140605 900 700 300 100 400 350 80 90", flow.key + " " + flow.totalBuy + " " + flow.totalSell + " " + flow.mediumBuy + " "
				+ flow.mediumSell + " " + flow.largeBuy + " " + flow.largeSell + " " + flow.extraLargeBuy + " " + flow.extraLargeSell);
		// bstValue is 900 - 700 and bszValue is 300 - 100.
		assertEquals(200.0, flow.bstValue, 1e-9);
		// Large plus extra-large buys give 400 + 80 = 480, against 350 + 90 = 440 sold.
		assertEquals(480.0 - 440.0, flow.bsdBuy + flow.bsdSell, 1e-9);
		assertEquals(200.0, flow.bszValue, 1e-9);
	}

	@Test
	public void replyBodyKeepsEachLine() throws Exception {
		String host = System.getProperty("stub.host", "127.0.0.1");
		// Port 0 lets the system pick a free port; the host can be overridden with the stub.host
		// property.
		HttpServer http = HttpServer.create(new InetSocketAddress(host, 0), 0);
		http.createContext("/", ex -> {
			byte[] body = "0~a\nb\nc\n".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
		try {
			// The body's trailing newline is dropped while inner newlines survive, both in
			// httpGet's content entry and in readText below.
			assertEquals("0~a\nb\nc", NetUtil.httpGet("http://" + host + ":" + http.getAddress().getPort() + "/", null).get("content"));
		} finally {
			http.stop(0);
		}
		assertEquals("0~a\nb\nc", NetUtil.readText(new java.io.ByteArrayInputStream("0~a\nb\nc\n".getBytes())));
	}
}

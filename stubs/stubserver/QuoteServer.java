package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stands for the maker's binary quote server (TCP port 30010), as net/QuoteDecoder and
 * net/socket/SocketClient write and read it. A message is: total length (2, itself included), count
 * (2), then that many sub-messages, each with its own 2-byte length (itself included); big-endian.
 * Every sub-request payload begins "DQ" and a 2-byte kind; one sub-reply goes back for each, in order,
 * on a connection that stays open for the next request.
 * <ul>
 * <li>"qt" with 'L' after the field list: the quotes of the listed codes; with 'R' or 'P': a ranking
 * (market, type or plate, sort key, start, end, 'D'/'U').</li>
 * <li>"dk" "wk" "mk": day, week and month k-lines ending at the requested date.</li>
 * <li>"hs" "yj" "z2" "qk" "zj" (count up to an end date) and "bz" (begin and end date):
 * indicator series, cycle in bytes 6-7 ('d', 'w' or 'm' first).</li>
 * </ul>
 * Quote replies carry the tag "ll" and 16 field bytes, the only form the app's parser reads fields from.
 */
final class QuoteServer {

	private static final Set<String> INDICATORS = Set.of("hs", "yj", "z2", "qk", "zj", "bz");

	private final Market market;
	private final ServerSocket serverSocket;

	QuoteServer(Market market, ServerSocket serverSocket) {
		this.market = market;
		this.serverSocket = serverSocket;
		Thread t = new Thread(this::acceptLoop, "quote-server");
		t.setDaemon(true);
		t.start();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket s = serverSocket.accept();
				Thread t = new Thread(() -> serve(s), "quote-connection");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// 关闭时退出
			}
		}
	}

	private void serve(Socket s) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				int total = in.readUnsignedShort();
				byte[] body = new byte[Math.max(0, total - 2)];
				in.readFully(body);
				out.write(reply(body));
				out.flush();
			}
		} catch (EOFException e) {
			// 客户端断开
		} catch (IOException e) {
			// 连接关闭
		}
	}

	/** The reply to one message (given without its first two length bytes). */
	byte[] reply(byte[] body) {
		ByteBuffer in = ByteBuffer.wrap(body);
		int count = body.length >= 2 ? in.getShort() : 0;
		List<byte[]> replies = new ArrayList<byte[]>();
		for (int i = 0; i < count && in.remaining() >= 2; i++) {
			int len = in.getShort(in.position()) & 0xffff;
			if (len < 2 || len > in.remaining())
				break;
			byte[] sub = new byte[len];
			in.get(sub);
			replies.add(answer(sub));
		}
		int size = 4;
		for (byte[] r : replies)
			size += 2 + r.length;
		ByteBuffer out = ByteBuffer.allocate(size);
		out.putShort((short) size).putShort((short) replies.size());
		for (byte[] r : replies)
			out.putShort((short) (2 + r.length)).put(r);
		return out.array();
	}

	/** The payload answering one sub-request (given with its length bytes). */
	private byte[] answer(byte[] req) {
		try {
			return dispatch(req);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return unknown(req);
		}
	}

	private byte[] dispatch(byte[] req) {
		String kind = ascii(req, 4, 2);
		if ("qt".equals(kind))
			return quotes(req);
		if (req.length == 28 && ("dk".equals(kind) || "wk".equals(kind) || "mk".equals(kind)))
			return kline(req, kind.charAt(0));
		if (req.length == 28 && INDICATORS.contains(kind))
			return indicator(req, kind);
		return unknown(req);
	}

	/** 未知请求：回显请求头，记录数为0 */
	private static byte[] unknown(byte[] req) {
		ByteBuffer out = ByteBuffer.allocate(18);
		out.put(req, 2, Math.max(0, Math.min(14, req.length - 2)));
		return out.array();
	}

	// ---------------------------------------------------------------- qt: quotes and rankings

	private byte[] quotes(byte[] req) {
		// 字段表长度：由 'L' 后的代码个数与总长度相符，或 'R'/'P' 请求的 32+N 定长得出
		int n = -1;
		for (int f = 4; f <= 20 && n < 0; f += 4)
			if (8 + f + 2 <= req.length && req[8 + f] == 'L' && 12 + f + 8 * (req[9 + f] & 0xff) == req.length)
				n = f;
		if (n < 0) {
			int f = req.length - 32;
			if (f >= 0 && (req[8 + f] == 'R' || req[8 + f] == 'P'))
				return ranking(req, f);
			return recordGroup(ascii(req, 8, Math.max(0, Math.min(16, req.length - 8))), new ArrayList<String>(), new ArrayList<Market.Quote>());
		}
		String fields = ascii(req, 8, n);
		List<String> codes = new ArrayList<String>();
		List<Market.Quote> quotes = new ArrayList<Market.Quote>();
		for (int i = 0; i < (req[9 + n] & 0xff); i++) {
			String code = new String(req, 12 + n + 8 * i, 8, StandardCharsets.ISO_8859_1);
			codes.add(code);
			quotes.add(market.quote(code));
		}
		return recordGroup(fields, codes, quotes);
	}

	private byte[] ranking(byte[] req, int n) {
		String fields = ascii(req, 8, n);
		boolean withPage = req[8 + n] == 'R';
		String page = withPage ? ascii(req, 12 + n, 2) : "";
		int from = withPage ? 16 + n : 12 + n;
		// 方向字节是最后一个非零字节，其前依次为结束与开始序号
		int dir = req.length - 1;
		while (dir > from && req[dir] == 0)
			dir--;
		int end = ByteBuffer.wrap(req, dir - 2, 2).getShort(), start = ByteBuffer.wrap(req, dir - 4, 2).getShort();
		String text = new String(req, from, Math.max(0, dir - 4 - from), StandardCharsets.ISO_8859_1);
		String key = "smb", type = text.replace("\0", "");
		for (String k : new String[] { "last", "pchg", "pcls", "open", "high", "low", "pcr", "per", "smb", "chr", "hot", "vl", "to", "sw" })
			if (text.replaceAll("\0+$", "").endsWith(k)) {
				key = k;
				type = text.replaceAll("\0+$", "");
				type = type.substring(0, type.length() - k.length()).replace("\0", "");
				break;
			}
		List<Market.Quote> list = market.ranking(page.isEmpty() ? "hs" : page, type, key, req[dir] == 'D', start, Math.min(end, start + 127));
		List<String> codes = new ArrayList<String>();
		for (Market.Quote q : list)
			codes.add(q.stock.symbol);
		return recordGroup(fields, codes, list);
	}

	/** Tag "ll", "DQ", "qt", the requested field codes padded to 16, 'L', record count, 2 bytes, records. */
	private byte[] recordGroup(String fields, List<String> codes, List<Market.Quote> quotes) {
		String f = fields.replace("\0", "");
		if (f.length() > 16)
			f = f.substring(0, 16);
		int records = Math.min(127, codes.size());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(out);
		try {
			data.writeBytes("llDQqt");
			byte[] fieldBytes = new byte[16];
			System.arraycopy(f.getBytes(StandardCharsets.ISO_8859_1), 0, fieldBytes, 0, f.length());
			data.write(fieldBytes);
			data.write('L');
			data.write(records);
			data.writeShort(0);
			for (int i = 0; i < records; i++) {
				byte[] code = new byte[8];
				byte[] given = codes.get(i).getBytes(StandardCharsets.ISO_8859_1);
				System.arraycopy(given, 0, code, 0, Math.min(8, given.length));
				data.write(code);
				Market.Quote q = quotes.get(i);
				for (char c : f.toCharArray()) {
					int width = width(c);
					int[] values = q == null ? new int[width] : q.field(c);
					for (int k = 0; k < width; k++)
						data.writeInt(k < values.length ? values[k] : 0);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** The number of ints the parser reads for a field code. */
	private static int width(char c) {
		switch (c) {
		case '0': case '1': case '2': case '3': case '5': case '6': case '7': case '8': return 2;
		case '4': return 20;
		case 'm': return 1;
		default: return 0;
		}
	}

	// ---------------------------------------------------------------- k-lines and indicators

	/** Echo of bytes 2-15 (DQ, kind, sub-kind, code), record count, scale byte 0, a spare byte, then the records (k-line: open, close, low, high, volume, amount, date). */
	private static ByteBuffer seriesHeader(byte[] req, int records, int recordInts) {
		ByteBuffer out = ByteBuffer.allocate(18 + 4 * recordInts * records);
		out.put(req, 2, 14).putShort((short) records).putShort((short) 0);
		return out;
	}

	private byte[] kline(byte[] req, char cycle) {
		ByteBuffer in = ByteBuffer.wrap(req);
		String code = ascii(req, 8, 8);
		int end = in.getInt(20), count = in.getShort(24);
		List<Market.Bar> bars = Market.ending(market.bars(code, cycle), end, Math.min(count, 2000));
		ByteBuffer out = seriesHeader(req, bars.size(), 7);
		for (Market.Bar b : bars)
			out.putInt(b.open).putInt(b.close).putInt(b.low).putInt(b.high).putInt(b.volume).putInt(b.amount).putInt(b.date);
		return out.array();
	}

	private byte[] indicator(byte[] req, String kind) {
		ByteBuffer in = ByteBuffer.wrap(req);
		String code = ascii(req, 8, 8);
		char cycle = (char) req[6];
		List<Market.Bar> bars = market.bars(code, cycle == 'w' || cycle == 'm' ? cycle : 'd');
		int begin = in.getInt(16), end = in.getInt(20), count = in.getShort(24);
		int last = bars.size();
		while (last > 0 && bars.get(last - 1).date > end)
			last--;
		int first = last - Math.min(Math.max(0, count), 2000);
		if ("bz".equals(kind) || count == 0) {
			first = last;
			while (first > 0 && bars.get(first - 1).date >= begin && last - first < 2000)
				first--;
		}
		first = Math.max(0, first);
		List<int[]> rows = new ArrayList<int[]>();
		for (int i = first; i < last; i++)
			rows.add(Market.indicator(kind, bars, i));
		int width = rows.isEmpty() ? 0 : rows.get(0).length;
		ByteBuffer out = seriesHeader(req, rows.size(), width);
		for (int[] r : rows)
			for (int v : r)
				out.putInt(v);
		return out.array();
	}

	private static String ascii(byte[] b, int from, int len) {
		if (from + len > b.length)
			return "";
		return new String(b, from, len, StandardCharsets.ISO_8859_1);
	}
}

package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stands for the maker's market data behind both servers: the security list (with the dates of its
 * changes, for the list diff), one trading session a weekday from 2024-01-02 to today, each session
 * generated from a seed as 243 minute points (09:29 auction, 09:30-11:30, 13:00-15:00). Daily bars
 * are aggregated from the minutes, weeks and months from the days; quotes, rankings, indicator
 * series, hot stocks, stock pools and recommendations are computed from them.
 * Prices are thousandths (int), volumes lots (手), amounts 万元.
 */
final class Market {

	static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;

	/** A security: symbol (market + code), name, catalogue types, seed figures. */
	static final class Stock {
		final String symbol, name, types;
		final double basePrice, eps;
		final int shares, dailyVolume, listed, delisted; // shares in 万股, volume in lots, dates yyyyMMdd (0 = none)

		Stock(String symbol, String name, String types, double basePrice, double eps, int shares, int dailyVolume, int listed, int delisted) {
			this.symbol = symbol; this.name = name; this.types = types; this.basePrice = basePrice;
			this.eps = eps; this.shares = shares; this.dailyVolume = dailyVolume; this.listed = listed; this.delisted = delisted;
		}

		boolean isIndex() { return types.contains("zs"); }
		boolean isFund() { return types.contains("etf"); }
		/** The app's type tag of the security (t_stock.type). */
		String type() { return isIndex() ? "zs" : isFund() ? "etf" : "gp"; }
		int tick() { return isFund() ? 1 : 10; }
		boolean listedOn(int date) { return listed <= date && (delisted == 0 || date < delisted); }
	}

	/** One bar: a session, a week or a month (inner and outer volume: sessions only). */
	static final class Bar {
		int date, open, close, high, low, prevClose, volume, amount, inner, outer;
	}

	/** One session's minute points: price and cumulative volume for minute indexes 0..242. */
	static final class Minutes {
		final int[] price = new int[243], cumVolume = new int[243];
	}

	/** The bundled list of the app (res/raw/stock.db) plus a security delisted and one renamed before the bundle's date. */
	final List<Stock> stocks = List.of(
			new Stock("sh000001", "上证指数", "zs", 3300, 0, 0, 3000000, 20240101, 0),
			new Stock("sh600000", "浦发银行", "ag", 10.5, 1.60, 2935200, 300000, 20240101, 0),
			new Stock("sh600036", "招商银行", "ag", 35.2, 5.80, 2521984, 500000, 20240101, 0),
			new Stock("sh600519", "贵州茅台", "ag", 1680, 68.60, 125620, 30000, 20240101, 0),
			new Stock("sh510050", "50ETF", "etf", 2.65, 0, 7500000, 4000000, 20240101, 0),
			new Stock("sh600005", "武钢股份", "ag", 3.2, 0.05, 1009378, 200000, 20240101, 20261110),
			new Stock("sh600004", "白云机场", "ag", 13.2, 0.45, 236637, 90000, 20240101, 0),
			new Stock("sh600009", "上海机场", "ag", 33.5, 0.60, 248819, 80000, 20240101, 0),
			new Stock("sh600010", "包钢股份", "ag", 1.8, 0.01, 4535999, 2500000, 20240101, 0),
			new Stock("sh600011", "华能国际", "ag", 7.2, 0.55, 1569809, 400000, 20240101, 0),
			new Stock("sh600015", "华夏银行", "ag", 6.4, 1.50, 1591456, 350000, 20240101, 0),
			new Stock("sh600016", "民生银行", "ag", 3.9, 0.80, 4378241, 1000000, 20240101, 0),
			new Stock("sh600018", "上港集团", "ag", 5.6, 0.58, 2328192, 300000, 20240101, 0),
			new Stock("sh600028", "中国石化", "ag", 6.1, 0.52, 12131700, 2000000, 20240101, 0),
			new Stock("sh600030", "中信证券", "ag", 26.8, 1.40, 1482054, 1100000, 20240101, 0),
			new Stock("sh600031", "三一重工", "ag", 17.5, 0.70, 847484, 700000, 20240101, 0),
			new Stock("sh600048", "保利发展", "ag", 9.3, 0.42, 1197044, 800000, 20240101, 0),
			new Stock("sh600050", "中国联通", "ag", 5.2, 0.28, 3177599, 1500000, 20240101, 0),
			new Stock("sh600104", "上汽集团", "ag", 15.4, 1.20, 1157575, 250000, 20240101, 0),
			new Stock("sh600276", "恒瑞医药", "ag", 46.0, 0.96, 637995, 400000, 20240101, 0),
			new Stock("sh600309", "万华化学", "ag", 78.5, 5.40, 313974, 150000, 20240101, 0),
			new Stock("sh600585", "海螺水泥", "ag", 24.6, 2.00, 529930, 200000, 20240101, 0),
			new Stock("sh600690", "海尔智家", "ag", 27.3, 1.80, 938202, 450000, 20240101, 0),
			new Stock("sh600887", "伊利股份", "ag", 28.4, 1.65, 636636, 500000, 20240101, 0),
			new Stock("sh600900", "长江电力", "ag", 28.9, 1.30, 2446822, 600000, 20240101, 0),
			new Stock("sh601088", "中国神华", "ag", 38.6, 3.00, 1986868, 300000, 20240101, 0),
			new Stock("sh601166", "兴业银行", "ag", 19.7, 3.70, 2077420, 600000, 20240101, 0),
			new Stock("sh601398", "工商银行", "ag", 6.3, 1.00, 26961221, 3000000, 20240101, 0),
			new Stock("sz399001", "深证成指", "zs", 10500, 0, 0, 4000000, 20240101, 0),
			new Stock("sz000001", "平安银行", "ag", 11.8, 2.30, 1940592, 900000, 20240101, 0),
			new Stock("sz000002", "万科A", "ag", 8.6, 0.40, 971672, 1200000, 20240101, 0),
			new Stock("sz000858", "五粮液", "ag", 140, 7.80, 388160, 150000, 20240101, 0),
			new Stock("sz300750", "宁德时代", "ag cyb", 210, 11.00, 440000, 250000, 20261020, 0));

	/** Former names: symbol, name, date the current name took effect. */
	final String[][] renames = { { "sz000002", "万 科Ａ", "20261105" } };

	final Map<String, Stock> bySymbol = new LinkedHashMap<String, Stock>();
	private final Map<String, List<Bar>> days = new HashMap<String, List<Bar>>();
	final int today;

	Market(LocalDate today) {
		this.today = Integer.parseInt(today.format(YMD));
		for (Stock s : stocks) {
			bySymbol.put(s.symbol, s);
			List<Bar> list = new ArrayList<Bar>();
			int prev = (int) Math.round(s.basePrice * 1000);
			for (LocalDate d = LocalDate.of(2024, 1, 2); !d.isAfter(today); d = d.plusDays(1)) {
				int date = Integer.parseInt(d.format(YMD));
				if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY || !s.listedOn(date))
					continue;
				Bar b = aggregate(s, date, prev, session(s, date, prev));
				list.add(b);
				prev = b.close;
			}
			days.put(s.symbol, list);
		}
	}

	// ---------------------------------------------------------------- sessions

	/** The seeded minute path of one session, starting from the previous close. */
	private Minutes session(Stock s, int date, int prevClose) {
		Random r = new Random(s.symbol.hashCode() * 100000007L + date);
		Minutes m = new Minutes();
		double sigma = s.isIndex() ? 0.0006 : 0.0011;
		// 日内漂移，并缓慢回归到基准价附近
		double drift = (r.nextGaussian() * (s.isIndex() ? 0.004 : 0.008) + 0.03 * Math.log(s.basePrice * 1000 / prevClose)) / 242;
		double p = prevClose * (1 + r.nextGaussian() * 0.004);
		double limitUp = prevClose * 1.1, limitDown = prevClose * 0.9;
		int cum = 0;
		double dayVolume = s.dailyVolume * (0.6 + r.nextDouble());
		for (int i = 0; i < 243; i++) {
			if (i > 0)
				p = p * (1 + drift + r.nextGaussian() * sigma);
			p = Math.max(limitDown, Math.min(limitUp, p));
			m.price[i] = roundTo((int) Math.round(p), s.tick());
			// 开盘集合竞价约占2%，盘中成交呈U形分布
			double weight = i == 0 ? 0.02 : 0.98 / 242 * (0.6 + 0.8 * (i - 121.0) * (i - 121.0) / (121.0 * 121.0) + 0.2 * r.nextDouble());
			cum += Math.max(1, (int) (dayVolume * weight));
			m.cumVolume[i] = cum;
		}
		return m;
	}

	private static int roundTo(int value, int tick) {
		return (value + tick / 2) / tick * tick;
	}

	private Bar aggregate(Stock s, int date, int prevClose, Minutes m) {
		Bar b = new Bar();
		b.date = date;
		b.prevClose = prevClose;
		b.open = m.price[0];
		b.close = m.price[242];
		b.high = b.low = b.open;
		long amount = 0;
		for (int i = 0; i < 243; i++) {
			b.high = Math.max(b.high, m.price[i]);
			b.low = Math.min(b.low, m.price[i]);
			int volume = m.cumVolume[i] - (i > 0 ? m.cumVolume[i - 1] : 0);
			amount += (long) m.price[i] * volume;
			// 内盘、外盘：按每分钟价格的涨跌划分该分钟的成交量，平盘各半
			int move = i > 0 ? m.price[i] - m.price[i - 1] : 0;
			if (move < 0) {
				b.inner += volume;
			} else if (move > 0) {
				b.outer += volume;
			} else {
				b.inner += volume / 2;
				b.outer += volume - volume / 2;
			}
		}
		b.volume = m.cumVolume[242];
		b.amount = (int) (amount / 100000); // 价×1000 × 手×100股 / 10000 → 万元
		return b;
	}

	// ---------------------------------------------------------------- bars

	List<Bar> days(String symbol) {
		List<Bar> list = days.get(symbol);
		return list == null ? new ArrayList<Bar>() : list;
	}

	Bar lastDay(String symbol) {
		List<Bar> list = days(symbol);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** Bars of a cycle: 'd' days, 'w' weeks, 'm' months; a week or month is dated by its last session. */
	List<Bar> bars(String symbol, char cycle) {
		List<Bar> source = days(symbol);
		if (cycle != 'w' && cycle != 'm')
			return source;
		List<Bar> out = new ArrayList<Bar>();
		Bar cur = null;
		int curKey = -1;
		for (Bar d : source) {
			LocalDate date = LocalDate.parse(String.valueOf(d.date), YMD);
			int key = cycle == 'w' ? date.get(IsoFields.WEEK_BASED_YEAR) * 100 + date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
					: date.getYear() * 100 + date.getMonthValue();
			if (cur == null || key != curKey) {
				cur = new Bar();
				cur.open = d.open;
				cur.high = d.high;
				cur.low = d.low;
				cur.prevClose = d.prevClose;
				out.add(cur);
				curKey = key;
			}
			cur.date = d.date;
			cur.close = d.close;
			cur.high = Math.max(cur.high, d.high);
			cur.low = Math.min(cur.low, d.low);
			cur.volume += d.volume;
			cur.amount += d.amount;
		}
		return out;
	}

	/** At most count bars ending at (and including) the last bar dated on or before end, oldest first. */
	static List<Bar> ending(List<Bar> bars, int end, int count) {
		int to = bars.size();
		while (to > 0 && bars.get(to - 1).date > end)
			to--;
		return bars.subList(Math.max(0, to - Math.max(0, count)), to);
	}

	// ---------------------------------------------------------------- quote figures

	/** The figures of a security's latest session, by the field codes of the quote protocol. */
	final class Quote {
		final Stock stock;
		final Bar day;
		final int[] book = new int[20]; // buy 1..5 then sell 1..5, (price, volume) pairs
		int volumeRatio, hotness, turnoverRate, pe;

		Quote(Stock s) {
			stock = s;
			day = lastDay(s.symbol);
			if (day == null)
				return;
			Random r = new Random(s.symbol.hashCode() ^ day.date);
			for (int i = 0; i < 5 && !s.isIndex(); i++) {
				book[i * 2] = day.close - (i + 1) * s.tick();
				book[i * 2 + 1] = 1 + r.nextInt(Math.max(2, s.dailyVolume / 500));
				book[10 + i * 2] = day.close + (i + 1) * s.tick();
				book[10 + i * 2 + 1] = 1 + r.nextInt(Math.max(2, s.dailyVolume / 500));
			}
			List<Bar> before = ending(days(s.symbol), day.date, 6);
			long sum = 0;
			for (int i = 0; i < before.size() - 1; i++)
				sum += before.get(i).volume;
			volumeRatio = before.size() > 1 ? (int) (day.volume * 1000L * (before.size() - 1) / Math.max(1, sum)) : 1000;
			turnoverRate = s.shares > 0 ? (int) (day.volume * 100L * 100 * 1000 / (s.shares * 10000L)) : 0; // %×1000
			pe = s.eps > 0 ? (int) Math.round(day.close / s.eps) : 0;
			hotness = volumeRatio / 10 + Math.abs(changeRate()) / 100;
		}

		int change() { return day == null ? 0 : day.close - day.prevClose; }

		/** Change in hundredths of a percent. */
		int changeRate() { return day == null || day.prevClose == 0 ? 0 : (int) (change() * 10000L / day.prevClose); }

		int amplitude() { return day == null || day.prevClose == 0 ? 0 : (int) ((day.high - day.low) * 10000L / day.prevClose); }

		/** The int values the quote protocol carries for a field code (empty for an unknown code). */
		int[] field(char code) {
			Bar d = day == null ? new Bar() : day;
			switch (code) {
			case '0': return new int[] { d.close, change() };
			case '1': return new int[] { d.prevClose, d.open };
			case '2': return new int[] { d.high, d.low };
			case '3': return new int[] { d.volume, d.amount };
			case '4': return book;
			case '5': return new int[] { d.inner, d.outer };
			case '6': return new int[] { pe, turnoverRate };
			case '7': return new int[] { 0, stock.isIndex() ? 1 : 0 }; // 停牌标志, 证券属性
			case '8': return new int[] { d.date, day == null ? 0 : 150000 };
			case 'm': return new int[] { hotness };
			default: return new int[0];
			}
		}

		/** The value a ranking or catalogue sorts on. */
		long sortValue(String key) {
			Bar d = day == null ? new Bar() : day;
			switch (key) {
			case "pcr": return changeRate();
			case "vl": return d.volume;
			case "to": return d.amount;
			case "chr": return turnoverRate;
			case "hot": return hotness;
			case "per": return pe;
			case "sw": return amplitude();
			case "last": return d.close;
			case "pchg": return change();
			case "pcls": return d.prevClose;
			case "open": return d.open;
			case "high": return d.high;
			case "low": return d.low;
			default: return Long.parseLong(stock.symbol.substring(2)) * 10 + (stock.symbol.startsWith("sh") ? 0 : 1); // smb
			}
		}
	}

	Quote quote(String symbol) {
		Stock s = bySymbol.get(symbol);
		return s == null || lastDay(symbol) == null ? null : new Quote(s);
	}

	/** Securities of a market ("sh", "sz", "hs" = both) and type, sorted and cut to [start, end). */
	List<Quote> ranking(String market, String type, String key, boolean descending, int start, int end) {
		List<Quote> list = new ArrayList<Quote>();
		for (Stock s : stocks) {
			boolean in = ("hs".equals(market) || s.symbol.startsWith(market)) && (type.isEmpty() || (" " + s.types + " ").contains(" " + type + " "));
			Quote q = in ? quote(s.symbol) : null;
			if (q != null && s.listedOn(today))
				list.add(q);
		}
		Comparator<Quote> order = Comparator.comparingLong(q -> q.sortValue(key));
		order = order.thenComparing(q -> q.stock.symbol);
		list.sort(descending ? order.reversed() : order);
		return list.subList(Math.min(Math.max(0, start), list.size()), Math.min(Math.max(0, end), list.size()));
	}

	// ---------------------------------------------------------------- indicator series

	/** An indicator series (code bz hs yj z2 qk zj) over bars, one int record a bar: the bar date first. */
	static int[] indicator(String code, List<Bar> bars, int i) {
		Bar b = bars.get(i);
		switch (code) {
		case "hs": // 红色货币：10根内的新低点与新高点
			return new int[] { b.date, b.low <= lowest(bars, i, 10) ? 1 : 0, b.high >= highest(bars, i, 10) ? 1 : 0 };
		case "bz": { // 八阵图：5日线上穿10日线为买点（31初赢…36激进，按5根涨幅），下穿为止赢(-31)或跌破20日线时风险(-32)
			int up = ma(bars, i, 5) > ma(bars, i, 10) ? 1 : 0;
			int before = i > 0 && ma(bars, i - 1, 5) > ma(bars, i - 1, 10) ? 1 : 0;
			int gain = (int) ((b.close - bars.get(Math.max(0, i - 5)).close) * 100L / Math.max(1, bars.get(Math.max(0, i - 5)).close));
			int mark = up > before ? 31 + Math.max(0, Math.min(5, gain / 2)) : up < before ? (b.close > ma(bars, i, 20) ? -31 : -32) : 0;
			return new int[] { b.date, mark, up };
		}
		case "yj": { // 域加级别：收盘在5日线上为正级别；3日线对5日线的走势码 5-10 上行、15-20 下行、0 持平
			int ma3 = ma(bars, i, 3), ma5 = ma(bars, i, 5), strength = (int) Math.min(5, Math.abs(ma3 - ma5) * 500L / Math.max(1, ma5));
			return new int[] { b.date, b.close >= ma5 ? 1 : -1, ma3 > ma5 ? 5 + strength : ma3 < ma5 ? 15 + strength : 0, ma5, highest(bars, i, 3),
					lowest(bars, i, 3), volumeMa(bars, i, 3), highest(bars, i, 5), lowest(bars, i, 5) };
		}
		case "z2": {
			int[] periods = { 3, 5, 8, 13, 21, 34, 55, 89, 144, 233 };
			int[] r = new int[11];
			r[0] = b.date;
			for (int k = 0; k < 10; k++)
				r[k + 1] = ma(bars, i, periods[k]);
			return r;
		}
		case "qk": {
			int[] r = new int[8];
			r[0] = b.date;
			for (int k = 0; k < 7; k++)
				r[k + 1] = ema(bars, i, 3 << k);
			return r;
		}
		case "zj": { // 资金：按收盘在当日振幅中的位置分流入流出，再按单的大小（小、中、大、特大）分
			int in = inflow(b), out = b.amount - in;
			int[] share = { 30, 35, 30, 30, 25, 20 };
			int[] r = { b.date, in, out, 0, 0, 0, 0, 0, 0, 0, 0 };
			for (int k = 0; k < 3; k++) {
				r[3 + 2 * k] = in * share[2 * k] / 100;
				r[4 + 2 * k] = out * share[2 * k + 1] / 100;
			}
			r[9] = in - r[3] - r[5] - r[7];
			r[10] = out - r[4] - r[6] - r[8];
			return r;
		}
		default:
			return null;
		}
	}

	private static int inflow(Bar b) {
		return b.high == b.low ? b.amount / 2 : (int) ((long) b.amount * (b.close - b.low) / (b.high - b.low));
	}

	private static int ma(List<Bar> bars, int i, int n) {
		long sum = 0;
		int from = Math.max(0, i - n + 1);
		for (int j = from; j <= i; j++)
			sum += bars.get(j).close;
		return (int) (sum / (i - from + 1));
	}

	private static int volumeMa(List<Bar> bars, int i, int n) {
		long sum = 0;
		int from = Math.max(0, i - n + 1);
		for (int j = from; j <= i; j++)
			sum += bars.get(j).volume;
		return (int) (sum / (i - from + 1));
	}

	private static int ema(List<Bar> bars, int i, int n) {
		double e = bars.get(Math.max(0, i - 3 * n)).close;
		for (int j = Math.max(0, i - 3 * n) + 1; j <= i; j++)
			e += (bars.get(j).close - e) * 2 / (n + 1);
		return (int) Math.round(e);
	}

	private static int highest(List<Bar> bars, int i, int n) {
		int max = Integer.MIN_VALUE;
		for (int j = Math.max(0, i - n + 1); j <= i; j++)
			max = Math.max(max, bars.get(j).high);
		return max;
	}

	private static int lowest(List<Bar> bars, int i, int n) {
		int min = Integer.MAX_VALUE;
		for (int j = Math.max(0, i - n + 1); j <= i; j++)
			min = Math.min(min, bars.get(j).low);
		return min;
	}

	// ---------------------------------------------------------------- lists of the HTTP API

	/** The list diff from a date to today: "+ symbol_name_type" for added or renamed, "- symbol_name" for removed, per market. */
	String listDiff(String market, int since) {
		StringBuilder sb = new StringBuilder();
		for (Stock s : stocks) {
			if (!s.symbol.startsWith(market))
				continue;
			boolean then = s.listedOn(since), now = s.listedOn(today);
			String oldName = s.name;
			boolean renamed = false;
			for (String[] r : renames)
				if (r[0].equals(s.symbol) && Integer.parseInt(r[2]) > since && Integer.parseInt(r[2]) <= today) {
					oldName = r[1];
					renamed = true;
				}
			if (now && (!then || renamed))
				sb.append("+ ").append(s.symbol).append('_').append(s.name).append('_').append(s.type()).append('\n');
			else if (then && !now)
				sb.append("- ").append(s.symbol).append('_').append(oldName).append('\n');
		}
		return sb.toString();
	}

	/** Securities other than indices that trade today, most active first. */
	List<Quote> hotStocks() {
		List<Quote> list = new ArrayList<Quote>();
		for (Quote q : ranking("hs", "", "hot", true, 0, Integer.MAX_VALUE))
			if (!q.stock.isIndex())
				list.add(q);
		return list;
	}

	/**
	 * A stock pool: the list type picks, from a seed, which shares it holds; its cycle (last letter R
	 * day, Z week, Y month) and its sense (sell, fall and risk lists ascending) order them by the
	 * change over that cycle's latest bar.
	 */
	List<String> pool(String listType) {
		char last = listType.charAt(listType.length() - 1);
		char cycle = last == 'Z' ? 'w' : last == 'Y' ? 'm' : 'd';
		boolean falling = listType.endsWith("MC") || listType.endsWith("XJ") || listType.contains("FX");
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Stock s : stocks) {
			if (s.isIndex() || !s.listedOn(today) || ((listType + s.symbol).hashCode() & 3) == 0)
				continue;
			List<Bar> bars = bars(s.symbol, cycle);
			Bar b = bars.get(bars.size() - 1);
			rows.add(new Object[] { s.symbol, (long) (b.close - b.prevClose) * 10000 / Math.max(1, b.prevClose) });
		}
		Comparator<Object[]> order = Comparator.comparingLong(r -> (Long) r[1]);
		rows.sort(falling ? order : order.reversed());
		List<String> out = new ArrayList<String>();
		for (Object[] r : rows)
			out.add((String) r[0]);
		return out;
	}

	/**
	 * Recommendations: each close crossing above the 5-day (free, 短线) or 20-day (paid, 中线) average
	 * in the last 60 sessions, newest first. A row: symbol, price, reason, type, -, duration, person, date.
	 */
	List<String[]> recommendations(boolean paid) {
		int n = paid ? 20 : 5;
		List<String[]> rows = new ArrayList<String[]>();
		for (Stock s : stocks) {
			if (s.isIndex() || !s.listedOn(today))
				continue;
			List<Bar> bars = days(s.symbol);
			for (int i = Math.max(1, bars.size() - 60); i < bars.size(); i++) {
				if (bars.get(i - 1).close <= ma(bars, i - 1, n) && bars.get(i).close > ma(bars, i, n)) {
					String d = String.valueOf(bars.get(i).date);
					rows.add(new String[] { s.symbol, price(bars.get(i).close, s), "收盘价上穿" + n + "日均线", paid ? "中线" : "短线", "",
							n + "个交易日", "系统", d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) + " 15:00:00" });
				}
			}
		}
		rows.sort(Comparator.comparing((String[] r) -> r[7]).reversed().thenComparing(r -> r[0]));
		return rows;
	}

	static String price(int thousandths, Stock s) {
		return String.format(s.isFund() ? "%.3f" : "%.2f", thousandths / 1000.0);
	}
}

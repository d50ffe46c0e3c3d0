/*
 * Starts an HTTP listener and a quote socket per host and keeps that host's state in a map stored
 * under a system property, which is written only after both ports bind, so a failed start leaves
 * nothing behind and a later call can retry. The instance methods let a test read and seed that
 * shared state.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands for the maker's two servers, which can't be had: the HTTP API on port 8000 (HttpApi) and the
 * binary quote protocol on TCP port 30010 (QuoteServer), over its own market data (Market) and users
 * (Accounts). Paid keys are granted to no one; only a test's own call to grantKeys gives a user keys.
 * Run it with: java -cp target/classes stubserver.StubServer [host]
 */
public final class StubServer {

	static final int HTTP_PORT = 8000, QUOTE_PORT = 30010;

	final String host;
	final Market market;
	final Accounts accounts;
	private final Map<String, Object> state;

	private StubServer(String host, Map<String, Object> state) {
		this.host = host;
		this.state = state;
		this.market = new Market(LocalDate.now());
		this.accounts = new Accounts(state);
	}

	/**
	 * Binds both ports on host and returns once they listen. A second call for the same host in this
	 * JVM (also from another class loader, as test sandboxes have) binds nothing and shares the first
	 * server's users, codes, keys and alerts.
	 */
	@SuppressWarnings("unchecked")
	public static StubServer start(String host) {
		String key = "stubserver.state." + host;
		synchronized (System.getProperties()) {
			Map<String, Object> state = (Map<String, Object>) System.getProperties().get(key);
			if (state != null)
				return new StubServer(host, state);
			state = new ConcurrentHashMap<String, Object>();
			StubServer server = new StubServer(host, state);
			try {
				ExecutorService pool = Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stub-http");
					t.setDaemon(true);
					return t;
				});
				HttpServer http = HttpServer.create(new InetSocketAddress(host, HTTP_PORT), 50);
				http.createContext("/", new HttpApi(server));
				http.setExecutor(pool);
				ServerSocket socket = new ServerSocket();
				socket.setReuseAddress(true);
				try {
					socket.bind(new InetSocketAddress(host, QUOTE_PORT), 50);
				} catch (IOException e) {
					http.stop(0);
					throw e;
				}
				http.start();
				new QuoteServer(server.market, socket);
			} catch (IOException e) {
				throw new UncheckedIOException("cannot listen on " + host + ":" + HTTP_PORT + "/" + QUOTE_PORT, e);
			}
			System.getProperties().put(key, state);
			return server;
		}
	}

	public static void main(String[] args) throws InterruptedException {
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		start(host);
		System.out.println("Stub server: HTTP http://" + host + ":" + HTTP_PORT + "/, quotes tcp " + host + ":" + QUOTE_PORT
				+ " (verification codes are printed here)");
		Thread.currentThread().join();
	}

	/** The last verification code "sent" to a mobile number and not used yet, or null. */
	public String lastVerifyCode(String mobile) {
		return accounts.lastCode(mobile);
	}

	/** Gives a user paid keys, as the login reply's rw_pri (comma-separated, e.g. "bztrx,rwjg"). */
	public void grantKeys(String user, String rwPri) {
		accounts.keys.put(user, rwPri);
	}

	/** Adds (or resets) a user, as if registered. */
	public void addUser(String user, String password) {
		accounts.passwords.put(user, password);
	}

	/** The user's price alerts, each "symbol:condition" (e.g. "sh600000:pu_12.0|rd_3.0"). */
	public List<String> alarms(String user) {
		List<String> list = accounts.alarms.get(user);
		if (list == null)
			return new ArrayList<String>();
		synchronized (list) {
			return new ArrayList<String>(list);
		}
	}

	/** The latest version check_update reports (default "1.0", the app's own). */
	public void setServerVersion(String version) {
		state.put("version", version);
	}

	String serverVersion() {
		return (String) state.getOrDefault("version", "1.0");
	}
}

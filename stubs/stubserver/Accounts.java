package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands for the maker's user service: accounts (name, password, the paid keys "rw_pri" that only a
 * test grants), sessions behind the "sid" cookie, verification codes (printed on the console in place
 * of the text-message gateway) and the price alerts each user sets. It keeps everything in JDK maps
 * held in the system properties, so that every copy of the server classes in one JVM (test sandboxes
 * load their own) shares one state.
 */
final class Accounts {

	final Map<String, String> passwords, keys, sessions, codes;
	final Map<String, List<String>> alarms;
	private final Random random = new Random();

	@SuppressWarnings("unchecked")
	Accounts(Map<String, Object> state) {
		passwords = (Map<String, String>) state.computeIfAbsent("passwords", k -> new ConcurrentHashMap<String, String>());
		keys = (Map<String, String>) state.computeIfAbsent("keys", k -> new ConcurrentHashMap<String, String>());
		sessions = (Map<String, String>) state.computeIfAbsent("sessions", k -> new ConcurrentHashMap<String, String>());
		codes = (Map<String, String>) state.computeIfAbsent("codes", k -> new ConcurrentHashMap<String, String>());
		alarms = (Map<String, List<String>>) state.computeIfAbsent("alarms", k -> new ConcurrentHashMap<String, List<String>>());
	}

	static boolean isMobile(String s) {
		return s != null && s.matches("1[0-9]{10}");
	}

	static boolean validPassword(String s) {
		return s != null && s.length() >= 6 && s.length() <= 16;
	}

	/** The user name of a session cookie ("sid=..." anywhere in the header), or null. */
	String sessionUser(String cookieHeader) {
		if (cookieHeader == null)
			return null;
		for (String part : cookieHeader.split("[;,]")) {
			String p = part.trim();
			if (p.startsWith("sid="))
				return sessions.get(p.substring(4));
		}
		return null;
	}

	synchronized String newSession(String user) {
		String sid = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		sessions.put(sid, user);
		return sid;
	}

	/** Makes and "sends" a six-digit code for a purpose ("reg" or "reset"). */
	synchronized String sendCode(String mobile, String purpose) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, purpose + ":" + code);
		System.out.println("[短信] " + mobile + " 验证码 " + code + " (" + purpose + ")");
		return code;
	}

	/** True and the code is used up when it is the last one sent to that number for that purpose. */
	boolean useCode(String mobile, String purpose, String code) {
		return code != null && codes.remove(mobile, purpose + ":" + code.trim());
	}

	String lastCode(String mobile) {
		String v = codes.get(mobile);
		return v == null ? null : v.substring(v.indexOf(':') + 1);
	}

	/** Stores an alert, replacing the user's earlier one for that security. */
	void addAlarm(String user, String symbol, String condition) {
		List<String> list = alarms.computeIfAbsent(user, k -> new ArrayList<String>());
		synchronized (list) {
			list.removeIf(a -> a.startsWith(symbol + ":"));
			list.add(symbol + ":" + condition);
		}
	}
}

/*
 * Picks the server host for both the socket connection and the HTTP base URL from saved
 * preferences. The "net_type" entry in USER_INFORMATION selects wangtongHost for "wangtong" and
 * defaultHost for anything else, including a missing entry. A manual host from SYSTEM_SETTING
 * overrides either choice.
 */
package com.norlemex.net;

import android.content.Context;
import android.content.SharedPreferences;

final public class ServerConfig {
	public static String wangtongHost = "203.0.113.10";
	public static String defaultHost = "203.0.113.10";
	
	public static int getSocketPort() {
		
		return socketPort;
	}
	
	/**
	 * SocketPool connects on this port through getSocketPort; HTTP URLs use port 8000.
	 */
	public static int socketPort = 30010;
	public static int dataPort = 50010;
	
	public static String getHost( Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
		String net_type = sharedPreferences.getString("net_type", null);
		String host = null;
		if(net_type ==null)
			host = defaultHost;
		else if("dianxin".equals(net_type))
			host = defaultHost;
		else if("wangtong".equals(net_type))
			host = wangtongHost;
		else
			host = defaultHost;
		String manualHost = getManualHost(context);
		return manualHost != null ? manualHost : host;
	}
	
	public static String getBaseUrl(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
		String net_type = sharedPreferences.getString("net_type", null);
		String baseUrl = null;
		if(net_type ==null)
			baseUrl ="http://"+defaultHost+":8000/";
		else if("dianxin".equals(net_type))
			baseUrl = "http://"+defaultHost+":8000/";
		else if("wangtong".equals(net_type))
			baseUrl = "http://"+wangtongHost+":8000/";
		else
			baseUrl = "http://"+defaultHost+":8000/";
		String manualHost = getManualHost(context);
		// The result always ends with "/", so ApiPaths entries can be appended directly.
		return manualHost != null ? "http://"+manualHost+":8000/" : baseUrl;
	}

	/** 网络设置中手动设定的服务器地址，未启用时为null */
	static String getManualHost(Context context) {
		SharedPreferences setting = context.getSharedPreferences("SYSTEM_SETTING", Context.MODE_PRIVATE);
		// A manual host is returned only when server_manual_setting is true; if the flag is on but
		// no URL is stored, this is still null and the preset host applies.
		return setting.getBoolean("server_manual_setting", false) ? setting.getString("server_manual_url", null) : null;
	}

}

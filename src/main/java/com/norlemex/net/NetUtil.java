/*
 * Fetches a URL with a one-off Apache HttpClient and packs the reply into a map. The map holds the
 * hex-decoded values of the headers hd, dt and u, the first Set-Cookie value under "cookie", and
 * the body text under "content". readText turns the body stream into that string. sneakyThrow lets
 * checked exceptions leave httpGet without being declared, and the finally block always shuts down
 * the client's connection manager.
 */
package com.norlemex.net;

import com.norlemex.util.CodeConverter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class NetUtil {

	/**
	 * Joins lines with "\n" and adds none after the last one, so a trailing line break and any
	 * "\r\n" endings are dropped; an empty stream gives "".
	 */
	public static String readText(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
		StringBuffer sb = new StringBuffer();
		String line=null;
		String separator = "";
		while ((line=reader.readLine())!=null) {
			sb.append(separator).append(line);
			separator = "\n";
		}
		return sb.toString();
	}

	public static Map httpGet(String url, String cookie) {

		HttpClient client = null;
		try {
			
			Map resultMap = new HashMap();
			
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
			HttpConnectionParams.setSoTimeout(params, 10 * 1000);
			HttpConnectionParams.setSocketBufferSize(params, 8192);
			// Redirects are not followed, so a 3xx response comes back with its own headers and
			// body.
			HttpClientParams.setRedirecting(params, false);
			
			long p1 = System.currentTimeMillis();
			client = new DefaultHttpClient(params);
			
			HttpGet get = new HttpGet(url);
			
			try {
				// Accept-Charset is sent only together with a cookie; without a cookie the request
				// carries neither header.
				if (cookie != null) {
					get.addHeader("Cookie", cookie);
					get.addHeader("Accept-Charset", "utf-8");
				}
				
				HttpResponse response = client.execute(get);
				long p2 = System.currentTimeMillis();
				
				HttpEntity entity = response.getEntity();
				Header[] headers = response.getAllHeaders();
				Header header = null;
				String key = null;
				String value = null;
				for (int i=0; i<headers.length; i++) {
					header = headers[i];
					key = header.getName();
					value = header.getValue();
					if ("hd".equals(key) || "dt".equals(key) || "u".equals(key)) {
						byte[] data = CodeConverter.hexToBytes(value);
						// A header whose value hexToBytes returns null for is left out of the map.
						if (data != null) {
							resultMap.put(key, new String(data, "utf-8"));
						}
					}
				}
				
				//get cookie from server response head.
				Header cookieOnResponse = response.getFirstHeader("Set-Cookie");
				if (cookieOnResponse != null) {
					resultMap.put("cookie", cookieOnResponse.getValue());
				}
				
				long p3 = System.currentTimeMillis();
				if (entity != null) {
					resultMap.put("content", readText(entity.getContent()));
				}
				else {
					// A response without an entity yields null rather than the partly filled map,
					// so callers must check for null.
					return null;
				}

			} catch (UnknownHostException e) {//停电断网等要抛出  UnknownHostException
				throw e;
			} catch(Exception e){
				// For any other failure the request is aborted to release its connection before
				// the exception is rethrown.
				get.abort();
				throw e;
			}
			return resultMap;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw sneakyThrow(e);
		}catch(Exception e){
			e.printStackTrace();
			throw sneakyThrow(e);
		} finally {
			if(client!=null){
				client.getConnectionManager().shutdown();
			}
		}
	}

	// 不声明受检异常，将异常原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

/*
 * Runs one HTTP request on a background thread and passes the result map to a DataCallback on the
 * UI thread. execute takes the URL and optionally a cookie. With form parameters the request is a
 * POST whose map holds only "content"; otherwise NetUtil.httpGet supplies the map. A failure sets
 * failed and is reported as a null result with the same request code.
 */
package com.norlemex.net.task;

import android.os.AsyncTask;
import android.util.Log;

import com.norlemex.callback.DataCallback;
import com.norlemex.net.NetUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class HttpRequestTask extends AsyncTask{

	private DataCallback callback;
	
	private boolean failed;
	
	private int requestCode;
	
	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs in that order.
	 */
	Map result = null;
	
	private Map formParams = null;
	
	public HttpRequestTask(DataCallback callback,int requestCode){
		this.callback = callback;
		this.requestCode = requestCode;
	}
	
	/**
	 * 使用表单参数发起POST请求的构造方法
	 */
	public HttpRequestTask(DataCallback callback,Map formParams){
		this.callback = callback;
		// Form POSTs always report request code 1001 to the callback.
		this.requestCode = 1001;
		this.formParams = formParams;
	}
	
	private Void doRequest(String... args)
	{
		String url = null;
		String cookie = null;
		if(args!=null){
			// Only one- or two-argument calls set url; with zero arguments or more than two it
			// stays null.
			if (args.length == 1) {
				url = args[0];
			}else if (args.length == 2) {
				url = args[0];
				cookie = args[1];
			}
			
			DefaultHttpClient client = null;
			try {
				
				/*
				 * post请求数据处理
				 */
				if(formParams != null){
					List<NameValuePair> formparams = new ArrayList<NameValuePair>();
					for (Iterator iterator = formParams.entrySet().iterator(); iterator
							.hasNext();) {
						Entry  entry = (Entry) iterator.next();
						// Every key and value must be a String; any other type makes the cast
						// throw and the task reports failure.
						formparams.add(new BasicNameValuePair((String)entry.getKey(),(String)entry.getValue()));
					}
					
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");  
					HttpPost post = new HttpPost(url);
					if (cookie != null) {
						post.addHeader("Cookie", cookie);
						post.addHeader("Accept-Charset", "utf-8");
					}
					post.setEntity(entity);
					client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(post);
					HttpEntity responseEntity = httpResponse.getEntity();
					InputStream  inStream = responseEntity.getContent();    
					
					 String data = NetUtil.readText(inStream);
					 Map dictionary = new HashMap();
					 dictionary.put("content", data);
					 
					 result = dictionary;
				}else{
					// httpGet returns null for a response without a body, and that null reaches
					// the callback without failed being set.
					result = NetUtil.httpGet(url, cookie);
				}
			} catch(Exception e) {
				e.printStackTrace();
				failed = true;
			} finally {
				if(client!=null){
					client.getConnectionManager().shutdown();
				}
			}
		}
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// 原始类型的execute(url, cookie)传入的是Object[]，逐个转换为String[]
		return doRequest(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (failed) {
			try {
				callback.onUpdate(null, requestCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				callback.onUpdate(this.result, requestCode);
			} catch (Exception e) {
				e.printStackTrace();
				// When the callback throws, the response body is logged under the "stockapp" tag.
				Log.d("stockapp", (String)this.result.get("content"));
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}

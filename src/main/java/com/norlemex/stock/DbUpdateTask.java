/*
 * Runs startup work for InitActivity off the UI thread and then starts a version check. In the
 * background it rebuilds the stock database when the bundled list date differs from the last
 * recorded one, then checks for stock list updates. After that, onPostExecute on the UI thread
 * builds the check-update URL from the installed version name. It hands that URL and the saved
 * cookie to HttpRequestTask with request code 1001. INIT_DATABASE holds the last rebuild date,
 * APP_INIT holds stock_update_date and USER_INFORMATION holds the cookie.
 */
package com.norlemex.stock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.norlemex.net.ServerConfig;
import com.norlemex.net.task.ApiPaths;
import com.norlemex.net.task.HttpRequestTask;
import com.norlemex.util.QuoteFormats;

import java.net.URLEncoder;
import java.util.Date;

final class DbUpdateTask extends AsyncTask{
	
	final InitActivity activity;
	
    DbUpdateTask(InitActivity context) {
		this.activity = context;
	}
    
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... arg0) {
    	QuoteFormats.dateFormat.format(new Date());
    	SharedPreferences updateSharedPreferences = activity.getSharedPreferences("INIT_DATABASE", Context.MODE_PRIVATE);
    	String dbUpdateDate = updateSharedPreferences.getString("update_db_date", null);
    	Resources res = activity.getResources();
    	// 本地资源文件日期
    	String newStockDate = res.getString(R.string.db_stocklist_date);
    	SharedPreferences initSharedPreferences = activity.getSharedPreferences("APP_INIT", Context.MODE_PRIVATE);
        String stockUpdateDate = initSharedPreferences.getString("stock_update_date", null);
    	// A rebuild happens only once APP_INIT already has a stock_update_date; a null
    	// dbUpdateDate never equals the resource string, so it counts as a different date.
    	if(!newStockDate.equals(dbUpdateDate) && stockUpdateDate != null){
    		InitActivity.rebuildStockDatabase(activity, newStockDate);
    		// Storing the bundled date after rebuilding makes the rebuild run once per bundled
    		// list date.
    		updateSharedPreferences.edit().putString("update_db_date", newStockDate).commit();
    	}
    	InitActivity.checkStockListUpdate(activity);
		return null;
    }
    
    @Override
    protected void onPostExecute(Object result) {
    	PackageManager pm = activity.getPackageManager();
    	try {
    		// 客户端当前版本
			String currentVersion = pm.getPackageInfo(activity.getPackageName(), 0).versionName;
			SharedPreferences sp = activity.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
			String cookie = sp.getString("cookie", null);
			StringBuffer netString = new StringBuffer();
			netString.append(ServerConfig.getBaseUrl(activity)).append(
					ApiPaths.checkUpdatePath).append("cv=").append(URLEncoder.encode(currentVersion));
			HttpRequestTask versionTask = new HttpRequestTask(activity, 1001);
			// The cookie may be null when nothing was saved under USER_INFORMATION, and it is
			// passed on as it is.
			versionTask.execute(netString.toString(), cookie);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, no version check request is sent.
			e.printStackTrace();
		} 
		super.onPostExecute(result);
	}
}

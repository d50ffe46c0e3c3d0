/*
 * Startup screen that initialises the push SDK, shows the installed version name, and either shows
 * the disclaimer dialog or starts DbUpdateTask once the user has agreed to it. The stock-list sync
 * flows from checkStockListUpdate into syncStockList, and both share the "stock_update_date" key
 * in the APP_INIT preferences with rebuildStockDatabase. onUpdate receives the version-check reply
 * and stores its url, version and description in fields. Only after that does it show the update
 * dialog, because onCreateDialog builds that dialog from those fields. Otherwise it goes on to
 * LoginActivity.
 */
package com.norlemex.stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norlemex.callback.DataCallback;
import com.norlemex.model.StockInfo;
import com.norlemex.net.NetUtil;
import com.norlemex.net.ServerConfig;
import com.norlemex.net.task.ApiPaths;
import com.norlemex.stockdb.StockDatabase;
import com.norlemex.util.StockCodec;
import com.norlemex.util.ToastUtil;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面<br>
 * 展示广告页面，处理升级信息，同步自选股及股票列表数据<br>
 */
public class InitActivity extends Activity implements DataCallback {

	private String versionName;
	private String packageName;
	private TextView advView;
	Resources resources;
	
	ProgressDialog progressDialog ;
	
	/**
	 * updateUrl, serverVersion and updateDesc are filled only by onUpdate; the SHOW_UPDATE_VERSION
	 * dialog reads the last two when it is built.
	 */
	String updateUrl;
	String serverVersion;
	private String updateDesc;
	
	/**
	 * Used to compare today's date with the stored sync date; both sides must use this same
	 * yyyyMMdd pattern or they never match and a sync runs on every start.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	String filePrefix = "norlemex_";
	
	/**
	 * Request code passed to startActivityForResult by installApk.
	 */
	private static int requestCodeInstall = 100;
	public final static int SHOW_UPDATE_VERSION = 102;
	public final static int START_DOWNLOAD_NEW_PACKAGE = 101;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		JPushInterface.setDebugMode(true); 	//设置开启日志
        JPushInterface.init(this);     		// 初始化 JPush
		
		
		setContentView(R.layout.init);
		
		advView = (TextView) findViewById(R.id.adv_content);

		resources = getResources();
		
		try {
			// 配置当前版本
			this.packageName = this.getPackageName();

			PackageInfo info = this.getPackageManager().getPackageInfo(this.packageName, 0);
			versionName = info.versionName;
			TextView appVersionNameTextView = (TextView) this.findViewById(R.id.app_verson_name);
			appVersionNameTextView.setText("版本："+versionName+" Beta");
			
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		// The disclaimer agreement flag in SYSTEM_SETTING gates all startup work: database work
		// only starts once it is true.
		boolean isAgreeStatement = this.getSharedPreferences("SYSTEM_SETTING", Context.MODE_PRIVATE).getBoolean("app_statement", false);
		if(isAgreeStatement) {
			new DbUpdateTask(this).execute();
		}else{
			this.showDialog(6003);
		}

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity.showDialog calls this only the first time an id is shown and then reuses the
		// cached dialog, so the update message reflects the field values at first display.
		switch(id){
			case START_DOWNLOAD_NEW_PACKAGE:
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("下载中，请稍后......");
				progressDialog.setIndeterminate(true);
				return progressDialog;
			case SHOW_UPDATE_VERSION:
			{
				StringBuffer alertMsg = new StringBuffer();
				// If onUpdate has not set serverVersion or updateDesc, StringBuffer appends the
				// text "null" in their place.
				alertMsg.append("当前最新版本：").append(serverVersion).append("；").append(" 更新内容：").append(this.updateDesc).append("。");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				AlertDialog alertDialog = builder.setMessage(alertMsg.toString()).setTitle("更新提示").setPositiveButton("更新",new InitRetryDownloadListener(this)).setNegativeButton("取消", new InitContinueListener(this)).setOnCancelListener(new InitCancelContinueListener(this)).create();
				return alertDialog;
					
			}
			// Disclaimer dialog; unlike the login screen's copy, it also reacts to cancel, through
			// InitCancelExitListener.
			case 6003:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				AlertDialog dialog = builder.setMessage(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;星河投资提醒您正确全面了解手机炒股的风险，" +
						" 如果您继续使用，表明您已经完全了解可能存在的风险，" +
						" 并同意承担业务存在的全部风险。" +
						" 风险提示：" +
						" <br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;1、手机炒股行情和交易信息的传递涉及到无线移动网络和互联网络，" +
						" 用户所在的位置、 使用的机型不同，" +
						" 网络、 通信线路、 服务系统繁忙等故障原因均可能会造成行情的延迟、" +
						" 停顿、" +
						" 或中断的风险；" +
						" 同时，" +
						" 由于互联网上黑客攻击的存在，" +
						" 导致本软件服务器可能出现某些故障；" +
						" 互联网上其他不可预测因素，" +
						" 也可能导致行情和其他信息出现错误、" +
						" 延迟或中断的情况。" +
						" 在此情况下，" +
						" 建议您用其他方式进行行情查询和交易。" +
						" 星河投资对用户使用移动互联网设备炒股存在的风险及由此造成的任何损失不承担任何法律责任。" +
						" <br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;2、星河投资对内容的准确性、" +
						" 完整性、" +
						" 及时性或用途的适用性不做担保。" +
						" 星河投资提供的所有数据、" +
						" 文章，" +
						" 不构成任何投资建议，" +
						" 用户查看或依据这些内容进行的任何行为造成的风险和结果需用户自行承担责任。" +
						"<br/> "))
						.setTitle("免责声明")
						.setPositiveButton("同意", new InitAgreeListener(this))
						.setNegativeButton("不同意", new InitExitListener(this))
						.setOnCancelListener(new InitCancelExitListener(this))
						.create();
				return dialog;
			}
				
		}
		return super.onCreateDialog(id);
	}

	/**
	 * 检查股票列表是否需要更新，需要时按上次更新日期同步<br>
	 */
	static void checkStockListUpdate(InitActivity activity) {
		// A null or blank value means no sync has ever been recorded on this device.
		String lastUpdateDate = activity.getSharedPreferences("APP_INIT", Context.MODE_PRIVATE).getString("stock_update_date", null);
		if (lastUpdateDate != null && !"".equals(lastUpdateDate.trim())) {
			// A sync that finds no changes does not store a new date, so this comparison keeps
			// triggering a sync on later starts until a non-empty diff arrives.
			if (!activity.dateFormat.format(new Date()).equals(lastUpdateDate)) {
				activity.syncStockList(lastUpdateDate);
			}
		} else {
			// 首次使用，以内置股票库的日期为准
			activity.syncStockList(activity.resources.getString(R.string.db_stocklist_date));
		}
	}

	/**
	 * 读出旧库中的用户数据，删除旧库后写入新库<br>
	 */
	static void rebuildStockDatabase(InitActivity activity, String updateDate) {
		long startTime = System.currentTimeMillis();
		// All user data is read from the old database before its file is deleted; reversing this
		// order would lose groups, saved stocks and quotes.
		StockDatabase oldDb = new StockDatabase(activity);
		oldDb.open();
		List myGroups = oldDb.getAllGroups();
		List myStocks = oldDb.getAllStocks();
		Map quoteDatas = oldDb.getShortQuotations();
		long queryStartTime = System.currentTimeMillis();
		List<StockInfo> updateStocks = new ArrayList<StockInfo>();
		// Keeps each stock's _id, last access date and access count so the new database can
		// restore usage statistics.
		Cursor cursor = oldDb.db.query("t_stock", new String[]{"_id", "latest_access_date", "access_num"}, null, null, null,
				null, null);
		if (cursor.moveToFirst()) {
			do {
				updateStocks.add(new StockInfo(cursor.getString(0), cursor.getLong(1), cursor.getInt(2)));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		long queryEndTime = System.currentTimeMillis();
		new StringBuilder("getAllStocks last two columns cost =").append(queryEndTime - queryStartTime);
		// The connection is closed before stock.db is deleted, so the file is not removed while
		// still open.
		oldDb.db.close();
		new File(StockDatabase.dbPath, "stock.db").delete();
		long endTime = System.currentTimeMillis();
		new StringBuilder("query old data = ").append(endTime - startTime);
		// The map keys ("myGroup", "myStocks", "quoDatas", "updateStocks") are what
		// importInitialData receives; renaming one here breaks the import.
		Map<String, Object> backupData = new HashMap<String, Object>();
		backupData.put("myGroup", myGroups);
		backupData.put("myStocks", myStocks);
		backupData.put("quoDatas", new ArrayList<Object>(quoteDatas.values()));
		backupData.put("updateStocks", updateStocks);
		// A fresh StockDatabase is opened after the file is gone and receives the backed-up data.
		StockDatabase newDb = new StockDatabase(activity);
		newDb.open();
		newDb.importInitialData(backupData);
		newDb.db.close();
		// The date is recorded only after the import, so checkStockListUpdate later compares
		// against this rebuild date.
		activity.getSharedPreferences("APP_INIT", Context.MODE_PRIVATE).edit().putString("stock_update_date", updateDate).commit();
	}

	/**
	 * 更新股票列表<br>
	 * 
	 * @param serverDate 本地股票列表的日期
	 */
	@SuppressWarnings("static-access")
	final void syncStockList(String serverDate) {
		List<StockInfo> deleteList = null;
		List<StockInfo> addList = null;
		StockInfo s = null;
		try {
			
			// Request URL is base URL + stock-list path + "client_date=" followed by the
			// URL-encoded date the client last synced to.
			StringBuffer stockListUrl = new StringBuffer().append(ServerConfig.getBaseUrl(this))
					.append(ApiPaths.stockListPath)
					.append("client_date=").append(URLEncoder.encode(serverDate));
			Map resultMap = NetUtil.httpGet(stockListUrl.toString(),null);
			String reply = (String) resultMap.get("content");
			if(reply!=null){
				// Replies use the form "0~<json>"; any other prefix is ignored and no date is
				// saved, so the next start tries again.
				if(reply.startsWith("0~")){
					String content = reply.substring(reply.indexOf("~")+1);
					JSONObject jsonObject = new JSONObject(content);
					// serverDate is replaced by the server's date, which is what gets stored on
					// success; optString yields "" when the key is missing.
					serverDate = jsonObject.optString("server_date");
					String listDiff_sz = jsonObject.optString("sz_list_diff");
					String listDiff_sh = jsonObject.optString("sh_list_diff");
					deleteList = new ArrayList<StockInfo>();
					addList = new ArrayList<StockInfo>();
					// Each line is "<sign><one skipped char><code>_<name>[_<type>]". For example,
					// "+ sz123456_ABC" gives market "sz", number "123456", name "ABC" and type
					// "test". Lines starting with neither + nor - are parsed but dropped. A code
					// shorter than eight characters throws and aborts the whole sync.
					String[] stockArray = listDiff_sz.split("\n");
					if(stockArray!=null){
						for(int i=0;i<stockArray.length;i++){
							if(stockArray[i]!=null && !"".equals(stockArray[i])){
								String stock = stockArray[i].substring(2);
								String[] stockinfo = stock.split("_");
								String market = stockinfo[0].substring(0, 2);
								String no = stockinfo[0].substring(2, 8);
								String name = stockinfo[1];
								String nameCode = StockCodec.encode(name);
								String type = "test";
								if(stockinfo.length>=3){
									type = stockinfo[2];
								}
								s = new StockInfo(stockinfo[0],no, name, type, market,nameCode);
								if(stockArray[i].startsWith("+")){
									addList.add(s);
								}else if(stockArray[i].startsWith("-")){
									deleteList.add(s);
								}
							}
						}
					}
		
					// Same parsing for the second market's diff, adding into the same two lists.
					stockArray = listDiff_sh.split("\n");
					if(stockArray!=null){
						for(int i=0;i<stockArray.length;i++){
							if(stockArray[i]!=null && !"".equals(stockArray[i])){
								String stock = stockArray[i].substring(2);
								String[] stockinfo = stock.split("_");
								String market = stockinfo[0].substring(0, 2);
								String no = stockinfo[0].substring(2, 8);
								String name = stockinfo[1];
								String nameCode = StockCodec.encode(name);
								String type = "test";
								if(stockinfo.length>=3){
									type = stockinfo[2];
								}
								s = new StockInfo(stockinfo[0],no, name,type, market,nameCode);
								if(stockArray[i].startsWith("+")){
									addList.add(s);
								}else if(stockArray[i].startsWith("-")){
									deleteList.add(s);
								}
							}
						}
					}
						
		
					// Deletes run before inserts, so a stock that appears in both lists ends up
					// present. An empty diff leaves the stored date unchanged.
					if (deleteList.size() > 0 || addList.size() > 0) {
						StockDatabase stockDb = new StockDatabase(this);
						stockDb.open();
						stockDb.deleteStocks(deleteList);
						stockDb.insertStocks(addList);
						stockDb.db.close();
						SharedPreferences sharedPref = this.getSharedPreferences("APP_INIT",
								this.MODE_PRIVATE);
						sharedPref.edit().putString("stock_update_date", serverDate)
								.commit();

					}
				}
			}

		} catch (Exception e) {
			// Any network, JSON or parsing failure abandons the sync without touching the stored
			// date.
			e.printStackTrace();
		}

	}

	public final void installApk(String fileName, String packageName) {

		Uri uri = Uri.parse(packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The data set here replaces the URI given to the constructor; the package-archive MIME
		// type makes the system installer handle the file at external storage
		// /download/<fileName>.
		intent.setDataAndType(
				Uri.fromFile(new File(Environment.getExternalStorageDirectory()
						+ "/download/" + fileName)),
				"application/vnd.android.package-archive");
		this.startActivityForResult(intent, requestCodeInstall);
	}

	
	@Override
	public final void onUpdate(Map result, int taskId) {
		
		// Only task id 1001 is handled; results for other ids are ignored.
		if(taskId==1001){
			if (result != null) {
				String reply = (String) result.get("content");
				if (reply!=null && reply.startsWith("0~")) {
					String content = reply.substring(reply.indexOf("~") + 1);
					try {
						JSONObject jsonObject = new JSONObject(content);
						 updateUrl = jsonObject.optString("url");
						 serverVersion = jsonObject.optString("server_version");
						 updateDesc = jsonObject.optString("desc");
						 boolean needUpdate = jsonObject.optBoolean("need_update");

						// 弹出更新提示
						if (needUpdate) {
							// The three fields are assigned above before showDialog, because the
							// dialog reads them when it is created.
							this.showDialog(SHOW_UPDATE_VERSION);

						}else{
							// 转向登录页面
							goToLogin();
						}
						


					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					
					// An unsuccessful or empty reply skips the update prompt and continues to
					// login.
					goToLogin();

				}
			} else {

				// A null result is treated as a network failure: the user is told, and startup
				// still continues to login.
				ToastUtil.showShort(this, "网络异常，请稍后重试！");
				goToLogin();
			}
		}
		

			
	}
	
	final void goToLogin(){
		Intent i = new Intent(this, LoginActivity.class);
		this.startActivity(i);
		// The startup screen is finished so that Back from login does not return to it.
		this.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	

}

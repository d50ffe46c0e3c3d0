/*
 * Wraps an SQLite database holding a stock catalogue (t_stock), user groups (t_mygroup), the
 * stocks placed in each group (t_mystock) and cached quote rows (t_short_quotation). open() must
 * run first: if no database file exists it copies a bundled raw resource into the app's database
 * directory, then opens the file and stores the handle in db, which every other method uses.
 * Groups and group stocks carry an integer order column. The add methods append at max+1, and the
 * move methods reload the list sorted by that column, swap or shift order values in memory, then
 * write them back row by row. Catalogue searches rank matches by latest access date and then
 * access count, both of which updateAccessDate raises.
 */
package com.norlemex.stockdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.util.Log;

import com.norlemex.model.StockGroup;
import com.norlemex.model.StockInfo;
import com.norlemex.model.StockItem;
import com.norlemex.model.quote.QuoteSnapshot;
import com.norlemex.stock.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class StockDatabase {

	/**
	 * Static, so each constructor overwrites it for every instance. It holds the directory of the
	 * platform path for "stock.db", and openOrCopyDatabase opens the file by joining this field
	 * with "/stock.db".
	 */
	public static String dbPath;
	private final Context context;
	
	/**
	 * Null until open() runs, and null again if the copy in openOrCopyDatabase hits an IO error.
	 * Every query method dereferences it, so callers need a successful open() first.
	 */
	public SQLiteDatabase db;
	/**
	 * A shared compiled statement. importInitialData and saveShortQuotations compile a new
	 * statement into it before each use, so no method depends on its earlier value.
	 */
	private SQLiteStatement statement;

	/**
	 * Produces an eight-digit day number, year then month then day. updateAccessDate parses it
	 * into a long, so a later day always compares larger in the latest_access_date sort used by
	 * the searches.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	
	public StockDatabase(Context aContext) {
		this.context = aContext;
		// getParent strips the file name, leaving only the directory that open() creates when it
		// is missing.
		dbPath = context.getDatabasePath("stock.db").getParent();
	}
	
	/**
	 * Returns this so that construction and opening can be chained. Callers must use the handle in
	 * db only after this call.
	 */
	public final StockDatabase open() {
		File dbDir = new File(dbPath);
		if (!dbDir.exists()) {
			dbDir.mkdirs();
		}
		this.db = openOrCopyDatabase(dbDir, "stock.db");
		return this;
	}
	
	private SQLiteDatabase openOrCopyDatabase(File dbDir, String dbName) {
		InputStream inputStream = null;
		FileOutputStream outStream = null;	
		SQLiteDatabase db = null;
		try {
			File f = new File(dbDir,dbName);
			// The bundled R.raw.stock resource is streamed in only when no file exists yet. An
			// existing database, with the user's groups and stocks, is left untouched.
			if(!f.exists()){
				inputStream = this.context.getResources().openRawResource(R.raw.stock);
				f.createNewFile();
				outStream = new FileOutputStream(f);
				int byteCount = 0;
				byte[] buffer = new byte[400*1000]; //400k
				// The copy runs in 400,000-byte chunks. read returns -1 at end of stream, which
				// ends the loop. A zero-byte read would also end it.
				while((byteCount = inputStream.read(buffer))>0){
					outStream.write(buffer, 0, byteCount);
				}
			}
			db = SQLiteDatabase.openOrCreateDatabase(dbPath+"/stock.db", null);
			//设置数据库版本
			if(db.getVersion()<39){
			    db.setVersion(39);
			}
		}catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
			db = null;
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
			db = null;
		}finally{
			if (outStream != null){
				try {outStream.close();} catch (IOException e) {e.printStackTrace();}
			}
			if (inputStream != null) {
				try { inputStream.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}
		return db;	
	}

	/**get group by name */
	private StockGroup queryGroupByName(String groupName) {

		// Returns the first group whose name matches exactly, or null. Columns are read by
		// position as id, name, type, order. addGroup and renameGroup use this to reject duplicate
		// names.
		StockGroup group = null;
		
		String sql = "select * from t_mygroup where name = ? ";
		Cursor c = db.rawQuery(sql, new String[]{String.valueOf(groupName)});
		
		if(c != null) {
			c.moveToFirst();
			if (c.getCount() > 0) {
				int grpId = c.getInt(0);
				String grpName = c.getString(1);
				String grpType = c.getString(2);
				int grpOrder = c.getInt(3);
				group = new StockGroup(grpId, grpName, grpType, grpOrder);
				c.close();
			} else {
				c.close();
			}
		}
		return group;
	}
	
	private int minGroupOrder() {
		
		// An aggregate query always yields exactly one row, so the loop body runs once and the
		// result comes from that row.
		int minOrder = 0;
		
		String sql = "select min(g_order) from t_mygroup";
		Cursor c = db.rawQuery(sql, null);
		
		if(c != null && c.moveToFirst()){
			do{
				minOrder = c.getInt(0);
			}while(c.moveToNext());
		}
		if(c != null && !c.isClosed()){
			c.close();
		}
		return minOrder;
	}
	
	private int maxGroupOrder() {
		
		// Mirrors minGroupOrder. addGroup adds one to this value, so a table whose highest g_order
		// is 4 gets a new group at 5.
		int maxOrder = 0;
		
		String sql = "select max(g_order) from t_mygroup";
		Cursor c = db.rawQuery(sql, null);
		
		if(c != null && c.moveToFirst()){
			do{
				maxOrder = c.getInt(0);
			}while(c.moveToNext());
		}
		if(c != null && !c.isClosed()){
			c.close();
		}
		return maxOrder;
	}
	
	public final void deleteGroups(java.util.List groups){
		// Builds a comma-separated id list and strips the leading comma. For ids 3 and 7, ",3,7"
		// becomes "3,7". The list must be non-empty, because substring(1) of an empty string
		// throws.
		StringBuffer sb = new StringBuffer();
		for(Iterator i = groups.iterator();i.hasNext();){
			StockGroup sgroup = (StockGroup)i.next();
			int id = sgroup.getId();
			sb.append(",");
			sb.append(id);
		}
		String groupIds = sb.toString().substring(1);
		db.execSQL("delete from t_mygroup where _id in (" + groupIds + ")");
	}
	
	public final StockGroup findGroupByName(String gname){
		
		// Same lookup as queryGroupByName, but when several rows share the name it keeps the last
		// one. It also calls moveToFirst without a null check on the cursor.
		StockGroup stockGroup = null;
		Cursor c = db.rawQuery("select * from t_mygroup where name = ?",new String[]{gname});
		if(c.moveToFirst()){
			do{
				int gid = c.getInt(0);
				String gname2 = c.getString(1);
				String gtypes = c.getString(2);
				int gorder = c.getInt(3);
				StockGroup g = new StockGroup(gid,gname2,gtypes,gorder);
				stockGroup = g;
			}while(c.moveToNext());
		}
		if(c != null && !c.isClosed()){
			c.close();
		}
		return stockGroup;
		
	}
	
	/***********save group's order************/
	private void saveGroupOrder(StockGroup group) {
		// Writes only g_order, keyed by _id. Name and type are not touched.
		if (group != null) {
			 String sql = "update t_mygroup set g_order=" + group.getOrder()+ " where _id = " + group.getId();
			 db.execSQL(sql);
		}
	}
	
	/*****************update g_order**************************/
	public final String moveGroupUp(int groupId,int g_order){
		// Swaps the group with its predecessor in the sorted list. g_order must be the group's
		// current order, because it is written to the neighbour. Example: orders [1,2,5] and the
		// group at index 2 with order 5; index 1 takes 5 and index 2 takes 2.
		String msgStr = null;
		if(g_order>minGroupOrder()){
			List groups = getAllGroups();
			StockGroup group1;
			StockGroup group2;
			int i = 0;
			for(i=0;i<groups.size();i++){
				StockGroup group = (StockGroup)groups.get(i);
				if (group.getId() == groupId) {
					break;
				}
			}
			// not found: fall back to the first position
			if(i>=groups.size()){
				i = 0;
			}
			group1 = (StockGroup)groups.get(i-1);
			group2 = (StockGroup)groups.get(i);
			group2.setOrder(group1.getOrder());
			group1.setOrder(g_order);
			saveGroupOrder(group1);
			saveGroupOrder(group2);
		}else{
			msgStr = "该组合已经置顶，不能再上移";
		}
		return msgStr;
	}
	public final String moveStockUp(int groupid,int stockid,int s_order){
		String msgStr = null;
		// The bound check is scoped to one group. Otherwise this follows moveGroupUp, and both
		// changed rows are written through updateStockOrders.
		if(s_order>minStockOrder(groupid)){
			List stocks = getStocksInGroup(groupid);
			StockItem stock1;
			StockItem stock2;
			int i = 0;
			for(i=0;i<stocks.size();i++){
				StockItem stock = (StockItem)stocks.get(i);
				if (stock.getId() == stockid) {
					break;
				}
			}
			// not found: fall back to the first position
			if(i>=stocks.size()){
				i = 0;
			}
			stock1 = (StockItem)stocks.get(i-1);
			stock2 = (StockItem)stocks.get(i);
			stock2.setOrder(stock1.getOrder());
			stock1.setOrder(s_order);
			List stockitems = new ArrayList();
			stockitems.add(stock1);
			stockitems.add(stock2);
			updateStockOrders(stockitems);
		}else{
			msgStr = "该股票已经置顶，不能再上移";
		}
		return msgStr;
	}
	public final String moveGroupDown(int groupId,int g_order){
		String msgStr = null;
		// A group whose order is below the maximum has a successor in the sorted list. That
		// successor, at i+1, receives g_order, and the moved group takes the successor's old
		// order.
		if(g_order<maxGroupOrder()){
			List groups = getAllGroups();
			StockGroup group1;
			StockGroup group2;
			int i = 0;
			for(i=0;i<groups.size();i++){
				StockGroup group = (StockGroup)groups.get(i);
				if (group.getId() == groupId) {
					break;
				}
			}
			// not found: fall back to the first position
			if(i>=groups.size()){
				i = 0;
			}
			group1 = (StockGroup)groups.get(i+1);
			group2 = (StockGroup)groups.get(i);
			group2.setOrder(group1.getOrder());
			group1.setOrder(g_order);
			saveGroupOrder(group1);
			saveGroupOrder(group2);
		}else{
			msgStr = "该组合已经置底，不能再下移";
		}
		return msgStr;
	}
	public final String moveStockDown(int groupid,int stockid,int s_order){
		String msgStr = null;
		// Stock version of moveGroupDown. Both the bound check and the list are limited to
		// groupid.
		if(s_order<maxStockOrder(groupid)){
			List stocks = getStocksInGroup(groupid);
			StockItem stock1;
			StockItem stock2;
			int i = 0;
			for(i=0;i<stocks.size();i++){
				StockItem stock = (StockItem)stocks.get(i);
				if (stock.getId() == stockid) {
					break;
				}
			}
			// not found: fall back to the first position
			if(i>=stocks.size()){
				i = 0;
			}
			stock1 = (StockItem)stocks.get(i+1);
			stock2 = (StockItem)stocks.get(i);
			stock2.setOrder(stock1.getOrder());
			stock1.setOrder(s_order);
			List stockitems = new ArrayList();
			stockitems.add(stock1);
			stockitems.add(stock2);
			updateStockOrders(stockitems);
		}else{
			msgStr = "该股票已经置底，不能再下移";
		}
		return msgStr;
	}
	public final String moveGroupToTop(int groupId,int g_order){
		String msgStr = null;
		// Moves the group to the front by shifting every earlier group down one slot. Each one
		// takes the order of the group after it, and the target takes the first order. Example:
		// orders [1,2,3] with the target at index 2 give target=1, index 0 = 2, index 1 = 3. Index
		// 0 is written twice with the same value.
		if(g_order>minGroupOrder()){
			List groupList = new ArrayList();
			List groups = getAllGroups();
			StockGroup topG = null;
			
			StockGroup currentG = null;
			StockGroup lastG = (StockGroup)groups.get(0);//默认为第0个, min order group
			int topOrder = lastG.getOrder();
			for(int i=0;i<groups.size();i++){
				currentG = (StockGroup)groups.get(i);
				lastG.setOrder(currentG.getOrder());
				groupList.add(lastG);
				if(((StockGroup)groups.get(i)).getId() == groupId){
					topG = (StockGroup)groups.get(i);
					break;
				}
				lastG = currentG;
			}
			topG.setOrder(topOrder);
			groupList.add(topG);
			for(Iterator i = groupList.iterator();i.hasNext();){
				StockGroup tempG = (StockGroup)i.next();
				saveGroupOrder(tempG);
			}
		}else{
			msgStr = "该组合已经置顶!";
		}
		return msgStr;
	}
	public final String moveStockToTop(int groupid,int stockid,int s_order){
		String msgStr = null;
		// The loop starts at index 1, so its first step gives stock 0 the order of stock 1.
		// Example: orders [1,2,3] with the target at index 2 end as target=1, stock0=2, stock1=3.
		// All changed rows go through updateStockOrders in one call.
		if(s_order>minStockOrder(groupid)){
			List stockList = new ArrayList();
			List stocks = getStocksInGroup(groupid);
			StockItem topS = null;
			
			StockItem currentS = null;
			StockItem lastS = (StockItem)stocks.get(0);//默认为第0个, min order stock
			int topOrder = lastS.getOrder();
			for(int i=1;i<stocks.size();i++){
				currentS = (StockItem)stocks.get(i);
				lastS.setOrder(currentS.getOrder());
				stockList.add(lastS);
				if(((StockItem)stocks.get(i)).getId() == stockid){
					topS = (StockItem)stocks.get(i);
					break;
				}
				lastS = currentS;
			}
			topS.setOrder(topOrder);
			stockList.add(topS);
			updateStockOrders(stockList);
		}else{
			msgStr = "该股票已经置顶!";
		}
		return msgStr;
	}
	/*****************update g_order   end**************************/
	
	
	/****************find stock by symbol in a group****************/
	public final StockItem findStock(String symbol,int groupId){
		
		Cursor cursor = null;
		StockItem st = null;
		// The symbol is bound as a parameter, while the group id is concatenated into the SQL. The
		// method returns the first matching row as a StockItem, or null when the group lacks the
		// symbol.
		cursor = db.rawQuery("select * from t_mystock where stocksymbol = ? and mygroupid = "+groupId,new String[]{String.valueOf(symbol)});
		
		if(cursor != null){
			cursor.moveToFirst();
			if(cursor.getCount() > 0){
				int id = cursor.getInt(0);
				String stocksymbol = cursor.getString(1);
				int mygroupid = cursor.getInt(2);
				int s_order = cursor.getInt(3);
				String s_name = cursor.getString(4);
				String s_type = cursor.getString(5);
				cursor.close();
				st = new StockItem(id,stocksymbol,mygroupid,s_order,s_name,s_type);
			} else {
				cursor.close();
			}
		}
		return st;
	}
	
	/**************min stockItem**********************/
	private int minStockOrder(int groupId) {
		
		int minOrder = 0;
		
		// Limited to one group, so the orders of different groups are independent. moveStockUp and
		// moveStockToTop compare against this value.
		String sql = "select min(s_order) from t_mystock where mygroupid = "+groupId;
		Cursor c = db.rawQuery(sql, null);
		
		if(c.moveToFirst()){
			do{
				minOrder = c.getInt(0);
			}while(c.moveToNext());
		}
		if(c != null && !c.isClosed()){
			c.close();
		}
		return minOrder;
	}
    
	/**************max stockItem**********************/
	private int maxStockOrder(int groupId) {
		
		int maxOrder = 0;
		
		// addStock appends at this value plus one. moveStockDown refuses stocks already at it.
		String sql = "select max(s_order) from t_mystock where mygroupid = "+groupId;
		Cursor c = db.rawQuery(sql, null);
		
		if(c.moveToFirst()){
			do{
				maxOrder = c.getInt(0);
			}while(c.moveToNext());
		}
		if(c != null && !c.isClosed()){
			c.close();
		}
		return maxOrder;
	}

	public final java.util.List getAllGroups() {
		List<StockGroup> myGroups = new ArrayList<StockGroup>();
		
		Cursor cursor = null;
		// Ascending g_order is what the move methods rely on when they treat index i-1 and i+1 as
		// neighbours. A group list that is empty from the database yields an empty list.
		cursor = db.rawQuery("select * from t_mygroup order by g_order",null);
		
		if(cursor != null){
			cursor.moveToFirst();
			if(cursor.getCount() > 0){
				do{
					int id = cursor.getInt(0);
					String name = cursor.getString(1);
					String types = cursor.getString(2);
					int g_order = cursor.getInt(3);
					StockGroup g = new StockGroup(id,name,types,g_order);
					myGroups.add(g);
				}while(cursor.moveToNext());
			}
		}
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
		return myGroups;
	}
	
	public final java.util.List getStocksInGroup(int groupId) {
		List stocks = new ArrayList();
		
		int id = 0;
		String stocksymbol;
		int mygroupid = 0;
		int sOrder = 0;
		String s_name;
		String types;
		
		StockItem s = null;
		Cursor cursor = null;
		// Sorted by s_order within one group. Neighbour indexes in the stock move methods come
		// from this order.
		cursor = db.rawQuery("select * from t_mystock where mygroupid = "+groupId+" order by s_order ",null);
		
		if(cursor != null){
			cursor.moveToFirst();
			if(cursor.getCount()>0){
				do{
					id = cursor.getInt(0);
					stocksymbol = cursor.getString(1);
					mygroupid = cursor.getInt(2);
					sOrder = cursor.getInt(3);
					s_name = cursor.getString(4);
					types = cursor.getString(5);
					s = new StockItem(id,stocksymbol,mygroupid,sOrder,s_name,types);
					stocks.add(s);
				}while(cursor.moveToNext()) ;
			}
		}
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
		return stocks;
	}
	
	public final java.util.List getAllStocks() {
		List stocks = new ArrayList();
		
		int id = 0;
		String stocksymbol;
		int mygroupid = 0;
		int sOrder = 0;
		String s_name;
		String types;
		
		StockItem s = null;
		Cursor cursor = null;
		// Sorts across all groups by s_order only, so stocks of different groups with equal orders
		// interleave. The cursor is closed inside the block, and the later isClosed check then
		// skips a second close.
		cursor = db.rawQuery("select * from t_mystock order by s_order",null);

		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount()>0) {
				do {
					id = cursor.getInt(0);
					stocksymbol = cursor.getString(1);
					mygroupid = cursor.getInt(2);
					sOrder = cursor.getInt(3);
					s_name = cursor.getString(4);
					types = cursor.getString(5);
					s = new StockItem(id, stocksymbol, mygroupid, sOrder,
					s_name, types);
					stocks.add(s);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
		
		return stocks;
	}
	
	public final java.util.Map getShortQuotations() {
		// Keyed by symbol, so when rows share a symbol the last row read wins.
		Map sstocks = new HashMap();
		
		Cursor cursor = null;
		cursor = db.rawQuery("select * from t_short_quotation",null);

		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount()>0) {
				do {
					
					int _id = cursor.getInt(0);
					String symbol = cursor.getString(1);
					String stock_name = cursor.getString(2);
					String latest_price = cursor.getString(3);
					String up_down_price = cursor.getString(4);
					String up_down_rate = cursor.getString(5);
					QuoteSnapshot qs = new QuoteSnapshot();
					qs.setId(_id);
					qs.setSymbol(symbol);
					qs.setStockName(stock_name);
					qs.setLatestPrice(latest_price);
					qs.setUpDownPrice(up_down_price);
					qs.setUpDownRate(up_down_rate);
					sstocks.put(symbol,qs);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
		
		return sstocks;
	}
	
	public final Cursor getGroupCursor(){
		
		Cursor cursor = null;
		
		// The loop guarantees at least one group. When the table is empty it inserts a default
		// group typed with the first entry of R.array.group_types, then queries again.
		while(true){
			cursor = db.rawQuery("select * from t_mygroup order by g_order ",null) ;   
			if(cursor == null || cursor.getCount() <= 0){
				if(cursor != null){
					cursor.close();
				}
				String[] grp_type = context.getResources().getStringArray(R.array.group_types);
				addGroup(new StockGroup("默认",grp_type[0],(byte)0));
			}else{
				break;
			}
		}
		
		// The cursor stays open and sits on its first row. The caller owns it and must close it.
		cursor.moveToFirst();
		return cursor;
	}
	
	private void clearTable(String tableName) {
		 // The table name is concatenated into the SQL. Within this class it is only called with
		 // fixed table names.
		 String sql = "delete from "+tableName;
		 db.execSQL(sql);
	}
	
	public final String addGroup(StockGroup group){
		
		// Computed before the duplicate check. Returns null on success, or a message naming the
		// group when the name already exists.
		int max_order = maxGroupOrder();
		
		String msg = null;
		String groupName = group.getName();
		
		StockGroup g = queryGroupByName(groupName);
		
		if (g != null) {
			msg = "组合："+ groupName+ " 已经存在，该操作无效！";
		}else{
			String strSql = "insert into t_mygroup (name, grouptype, g_order) values (?, ?, "
					+ (max_order+1) + ")";
			db.execSQL(strSql, new Object[]{String.valueOf(group.getName()), String.valueOf(group.getGroupType())});
		}
		
		return msg;
	}
	
	/**************add stock*********************/
	public final String addStock(StockItem stockItem){
		String message = null;
		String symbol = stockItem.getSymbol();
		
		// The catalogue keys t_stock by the symbol, so the display name comes from there. The name
		// on the passed StockItem is not used.
		String nameStr = findStockName(symbol);
		
		//查找新分类下是否存在该股票
		int groupId = stockItem.getGroupId();
		StockItem st = findStock(symbol, groupId);
		// stock not yet in this group
		if (st == null) {
			// Each insert goes one past the group's current highest order. Example: highest 6, so
			// the new row gets 7.
			int order = maxStockOrder(groupId) + 1;
			String strSql = "insert into t_mystock (stocksymbol, mygroupid, s_order, name, type) values (?, "
					+ stockItem.getGroupId()
					+ ", "
					+ order
					+ ", ?, ?)";
			db.execSQL(strSql, new Object[]{String.valueOf(stockItem.getSymbol()), String.valueOf(nameStr), String.valueOf(stockItem.getType())});
		} else {
			// 创建提示信息
			message = "股票："+nameStr+" 已经存在于该组合下，添加无效！";
		}
		return message;
	}
	
	public final StockInfo getStockById(String id) {
		// Never returns null. An unknown id yields a StockInfo with no fields set. The market
		// value is lowercased.
		StockInfo stockInfo = new StockInfo();
		
		Cursor cursor = null;
		cursor = db.rawQuery("select * from t_stock where _id = ?",new String[]{String.valueOf(id)});
		
		if(cursor.moveToFirst()){
			stockInfo.setId(cursor.getString(0));
			stockInfo.setCode(cursor.getString(1));
			stockInfo.setName(cursor.getString(2));
			stockInfo.setType(cursor.getString(3));
			stockInfo.setMarket(cursor.getString(4).toLowerCase());
			stockInfo.setSimpleName(cursor.getString(5));
		}
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
		
		return stockInfo;
	}
	
	public final java.util.List getStocksBySymbols(String symbols){
		java.util.List stocks = null;
		// A null or empty input returns null, not an empty list. Otherwise there is one entry per
		// comma-separated part, including blank entries for unknown ids.
		if(symbols != null && !"".equals(symbols)){
			String[] codes = symbols.split(",");
			stocks = new ArrayList();
			for(int i=0;i<codes.length;i++){
				stocks.add(getStockById(codes[i]));
			}
		}
		return stocks;
	}
	
	/**************迁移自选股*********************/
	public final String moveStocksToGroup(List stockList,int groupId){
		
		StringBuffer sb = new StringBuffer();
		StringBuffer duplicateSb = new StringBuffer();
		// The target group's maximum order is read only once, on the first stock to move, and
		// incremented for each later one. Example: highest 4 and two movable stocks give 5 and 6.
		int max_order = -1;
		
		List symbolList = new ArrayList();
		
		for (Iterator i = stockList.iterator(); i.hasNext();) {
			
			StockItem stockItem = (StockItem) i.next();
			String symbol = stockItem.getSymbol();
			String nameStr = stockItem.getName();
			
			// Repeats of a symbol within the input list are reported in the duplicate message and
			// skipped. Only the first occurrence is processed.
			if(symbolList.contains(symbol)){
				duplicateSb.append(",\"");
				duplicateSb.append(nameStr);
				duplicateSb.append("-");
				duplicateSb.append(symbol);
				duplicateSb.append("\"");
			}else{
				symbolList.add(symbol);
				
				StockItem st = findStock(symbol,groupId);
				// stock not yet in the target group
				if (st == null) {
					if(max_order==-1){
						String sql = "select max(s_order) from t_mystock where mygroupid = "+groupId;
						Cursor c = db.rawQuery(sql, null);
						if(c.moveToFirst()){
							do{
								max_order = c.getInt(0);
							}while(c.moveToNext());
						}else{
							max_order = 0;
						}
						if(c != null && !c.isClosed()){
							c.close();
						}
					}
					max_order++;
					// Moves the existing row by changing its group and order, keyed by the item's
					// _id. No new row is created.
					String strSql = "update t_mystock set mygroupid = " + groupId + " , s_order = " + max_order + " where _id = " + stockItem.getId();
					db.execSQL(strSql);
				} else {
					sb.append(",\"");
					sb.append(st.getName());
					sb.append("-");
					sb.append(symbol);
					sb.append("\"");
				}
			}
		}
		
		// Existing-in-group names come first, then duplicates. Each part has its leading comma
		// stripped by substring(1). When there is nothing to report the result is an empty string,
		// not null.
		StringBuffer resultSb = new StringBuffer();
		
		String existStr = sb.toString(); 
		if(!"".equals(existStr)){
			existStr += "已存在于该组合下，该自选股移动将无效！";
			resultSb.append(existStr.substring(1));
		}
		
		String duplicateStr = duplicateSb.toString(); 
		if(!"".equals(duplicateStr)){
			duplicateStr += "重复添加，系统将只操作一次！";
			resultSb.append(duplicateStr.substring(1));
		}
		return resultSb.toString();
	}
	
	/**************add stock for batch import *********************/
	public final String addStocksBatch(List stockList){
		
		StringBuffer sb = new StringBuffer();
		int max_order = -1;
		int max_group = -1;
		
		// The de-duplication list spans the whole batch, not one group. A symbol listed for two
		// groups is inserted only for the first and is skipped silently afterwards.
		List symbolList = new ArrayList();
		
		for (Iterator i = stockList.iterator(); i.hasNext();) {
			StockItem stockItem = (StockItem) i.next();
			String symbol = stockItem.getSymbol();
			String nameStr = findStockName(symbol);
			int groupId = stockItem.getGroupId();
			String sType = stockItem.getType();
			
			if(!symbolList.contains(symbol)){
				symbolList.add(symbol);
				StockItem st = findStock(symbol,groupId);
				// stock not yet in this group
				if (st == null) {
					// The maximum is re-read whenever the group changes from the previous item.
					// For groups 2, 2, 5, 2 it is queried for 2, then 5, then 2 again, and that
					// last query sees rows inserted earlier in the batch.
					if(max_order==-1 || max_group != groupId){
						max_group = groupId;
						String sql = "select max(s_order) from t_mystock where mygroupid = "+groupId;
						Cursor c = db.rawQuery(sql, null);
						if(c.moveToFirst()){
							do{
								max_order = c.getInt(0);
							}while(c.moveToNext());
						}else{
							max_order = 0;
						}
						if(c != null && !c.isClosed()){
							c.close();
						}
					}
					max_order++;
					String strSql = "insert into t_mystock (stocksymbol, mygroupid, s_order, name, type) values (?, " + 
					groupId + ", " + max_order + ", ?,?)";
					db.execSQL(strSql, new Object[]{String.valueOf(symbol), String.valueOf(nameStr), String.valueOf(sType)});
				} else {
					sb.append(",\"");
					sb.append(st.getName());
					sb.append("-");
					sb.append(symbol);
					sb.append("\"");
				}
			}
		}
		
		StringBuffer resultSb = new StringBuffer();
		
		String existStr = sb.toString(); 
		if(!"".equals(existStr)){
			existStr += "已存在于该组合下！";
			resultSb.append(existStr.substring(1));
		}
		return resultSb.toString();
	}
	
	private String findStockName(String symbol){
		String name = null;
		// Looks up the catalogue name, with the symbol matched against _id. It returns the last
		// matching row's name, or null when the symbol is absent.
		Cursor c = db.rawQuery("select name from t_stock where _id = ?", new String[]{String.valueOf(symbol)});
		if(c.moveToFirst()){
			do{
				name = c.getString(0);
			}while(c.moveToNext());
		}
		if(c != null && !c.isClosed()){
			c.close();
		}
		return name;
	}
	
	public final StockItem getMyStockById(int id){
		StockItem s = null;
		
		int _id = 0;
		String stocksymbol;
		int mygroupid = 0;
		int sOrder = 0;
		String s_name;
		String s_type;
		
		Cursor cursor = null;
		// Keeps the last matching row. The result is null when no t_mystock row has this id.
		cursor = db.rawQuery("select * from t_mystock where _id = "+id,null);
		
		if(cursor != null){
			cursor.moveToFirst();
			if(cursor.getCount()>0){
				do{
					_id = cursor.getInt(0);
					stocksymbol = cursor.getString(1);
					mygroupid = cursor.getInt(2);
					sOrder = cursor.getInt(3);
					s_name = cursor.getString(4);
					s_type = cursor.getString(5);
					s = new StockItem(_id,stocksymbol,mygroupid,sOrder,s_name,s_type);
				}while(cursor.moveToNext()) ;
			}
		}
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
		return s;
	}
	
	public final void deleteStocks(java.util.List stocks){
		// Deletes from the catalogue table t_stock, one delete per StockInfo id. Group membership
		// rows in t_mystock are not touched.
		for(Iterator i = stocks.iterator();i.hasNext();){
			StockInfo stockInfo = (StockInfo)i.next();
			String id = stockInfo.getId();
			db.delete("t_stock", "_id = ?   " , new String[]{id});
		}
	}
	
	public final void deleteMyStocks(List myStocks){
		// Same id-list building as deleteGroups. The list must be non-empty.
		StringBuffer sb = new StringBuffer();
		for(Iterator i = myStocks.iterator();i.hasNext();){
			StockItem sItem = (StockItem)i.next();
			int id = sItem.getId();
			sb.append(",");
			sb.append(id);
		}
		String sIds = sb.toString().substring(1);
		db.execSQL("delete from t_mystock where _id in (" + sIds + ")");
	}
	
	public final void updateStockOrders(List stockItems){
		// Issues one update per item, outside any transaction, so a failure part way leaves the
		// earlier updates written.
		for(Iterator i = stockItems.iterator();i.hasNext();){
			StockItem sItem = (StockItem)i.next();
			
			String sql = "update t_mystock set s_order = "+sItem.getOrder() + " where _id = " + sItem.getId();
			db.execSQL(sql);
		}
	}
	
	public final String renameGroup(int groupId,String groupName){
		String msg = null;
		// The name check covers all groups, so renaming a group to its own current name also
		// returns the message.
		StockGroup group = queryGroupByName(groupName);
		if(group != null){
			msg = "组合："+groupName+" 已经存在，该操作无效！";
		}else{
			db.execSQL("update t_mygroup set name=? where _id = "+groupId, new Object[]{String.valueOf(groupName)});
		}
		return msg;
	}
	
	/** replaces stored groups, my stocks and short quotations and updates stock access data */
	public final void importInitialData(Map initData){
		
		// All four lists must be present under these keys. A missing one throws inside the try
		// block, the exception is only logged, and the whole transaction rolls back.
		java.util.List myGroup = (java.util.List)initData.get("myGroup");
		java.util.List myStocks = (java.util.List)initData.get("myStocks");
		java.util.List quoDatas = (java.util.List)initData.get("quoDatas");
		java.util.List updateStocks = (java.util.List)initData.get("updateStocks");
		
		long t = System.currentTimeMillis() ;
		try{
			// Access updates, clearing and inserts commit together or not at all. Callers get no
			// indication when the work was rolled back.
			db.beginTransaction();
			long t1 = System.currentTimeMillis() ;
			// The statement is compiled once and rebound for each row, which avoids parsing the
			// SQL per row.
			statement = db.compileStatement("update  t_stock set latest_access_date= ? , access_num = ?  where _id = ? ");
			for(int i = 0;i<updateStocks.size();i++){
				StockInfo si = (StockInfo)updateStocks.get(i);
				statement.bindLong(1, si.getLatestAccessDate());
				statement.bindLong(2, si.getAccessNum());
				statement.bindString(3, si.getId());
				
				statement.execute();
			}
			long t2 = System.currentTimeMillis() ;
			
			//delete table data
			clearTable("t_mystock");
			clearTable("t_mygroup");
			long t3 = System.currentTimeMillis() ;
			// Explicit _id values are inserted so that the mygroupid values in the imported stock
			// rows still point at the right groups.
			statement = db.compileStatement("insert into t_mygroup (_id, name,grouptype,g_order) values (?,?,?,?)");
			for(int i = 0;i<myGroup.size();i++){
				StockGroup sg = (StockGroup)myGroup.get(i);
				statement.bindLong(1,sg.getId());
				statement.bindString(2, sg.getName());
				statement.bindString(3, sg.getGroupType());
				statement.bindLong(4, sg.getOrder());
				
				statement.execute();
			}
			long t4 = System.currentTimeMillis();
			long t5 = System.currentTimeMillis();
			statement = db.compileStatement("insert into t_mystock (_id, stocksymbol, mygroupid,s_order,name,type) values (?,?,?,?,?,?)");
			for(int i = 0;i<myStocks.size();i++){
				StockItem si = (StockItem)myStocks.get(i);
				statement.bindLong(1,si.getId());
				statement.bindString(2,si.getSymbol());
				statement.bindLong(3,si.getGroupId());
				statement.bindLong(4,si.getOrder());
				statement.bindString(5,si.getName());
				statement.bindString(6,si.getType());
				
				statement.execute();
			}
			long t6 = System.currentTimeMillis();
			
			long t7 = System.currentTimeMillis();
			statement = db.compileStatement("insert into t_short_quotation (_id, symbol, stock_name, latest_price, up_down_price, up_down_rate) values (?,?,?,?,?,?)");
			for(int i = 0;i<quoDatas.size();i++){
				QuoteSnapshot qs = (QuoteSnapshot)quoDatas.get(i);
				
				statement.bindLong(1,qs.getId());
				statement.bindString(2, qs.getSymbol());
				statement.bindString(3, qs.getStockName());
				statement.bindString(4, qs.getLatestPrice());
				statement.bindString(5, qs.getUpDownPrice());
				statement.bindString(6, qs.getUpDownRate());
				
				statement.execute();
			}
			long t8 = System.currentTimeMillis();
			
			db.setTransactionSuccessful(); 

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();	
		}
		long t2 = System.currentTimeMillis();
		new StringBuilder("初始化数据库2：").append(t2-t);
	}
	
	public final void insertStocks(java.util.List stocks){
		long t1 = System.currentTimeMillis();
		// replace inserts or overwrites by primary key. A stock that already exists is rewritten
		// with access_num reset to 0, all inside one transaction.
		db.beginTransaction();
		for(int i = 0;i<stocks.size();i++){
			StockInfo stockInfo = (StockInfo)stocks.get(i);

			ContentValues initialValues = new ContentValues();
			initialValues.put("_id", stockInfo.getId());
			initialValues.put("code", stockInfo.getCode());
			initialValues.put("name", stockInfo.getName());
			initialValues.put("type", stockInfo.getType());
			initialValues.put("market", stockInfo.getMarket());
			initialValues.put("simple_name", stockInfo.getSimpleName());
			initialValues.put("latest_access_date", stockInfo.getLatestAccessDate());
			initialValues.put("access_num", 0);

			db.replace("t_stock","", initialValues);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		long t2 = System.currentTimeMillis();
	}
	
	/*
	 * return error message
	 */
	public final String reassignStocks(java.util.List stockItems,int groupId){
		// Changes the caller's items in place, setting their group and order. addStocksBatch then
		// computes real orders and inserts new rows, so the old group's rows remain.
		for(Iterator i = stockItems.iterator();i.hasNext();){
			StockItem sItem = (StockItem)i.next();
			sItem.getType();
			sItem.setGroupId(groupId);
			sItem.setOrder(-1);
		}
		return addStocksBatch(stockItems);
	}
	
	/**
	 * 根据股票名称模糊搜索股票
	 */
	public final java.util.List searchStocksByName(String keyword,int count) {
		String[] columns = { "_id", "code", "name","type","market","simple_name", "latest_access_date" };
		Cursor cursor = null ;
		String selection = "name like ?";
		
		List result = new ArrayList();		
		// Contains-match on the full name, with distinct rows, most recently and most often
		// accessed first, capped at count rows.
		cursor = this.db.query(true, "t_stock", columns, selection, new String[]{"%"+keyword+"%"}, null, null, "latest_access_date desc, access_num desc", String.valueOf(count));
		
		if(cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				do {
					StockInfo info = new StockInfo();
					info.setId(cursor.getString(0));
					info.setCode(cursor.getString(1));
					info.setName(cursor.getString(2));
					info.setType(cursor.getString(3));
					info.setMarket(cursor.getString(4).toLowerCase());
					info.setSimpleName(cursor.getString(5));
					result.add(info);
				} while(cursor.moveToNext()) ;
			} 
		}
		if(cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		return result;
	}
	
	/**
	 * 根据股票拼音简称模糊搜索股票
	 */
	public final java.util.List searchStocksBySimpleName(String keyword,int count) {
		String[] columns = { "_id", "code", "name","type","market","simple_name", "latest_access_date" };
		Cursor cursor = null ;
		String selection = "simple_name like ?";
		
		List result = new ArrayList();		
		// First pass is a prefix match on the pinyin short name.
		cursor = this.db.query(true, "t_stock", columns, selection, new String[]{keyword+"%"}, null, null, "latest_access_date desc, access_num desc", String.valueOf(count));
		
		if(cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				do {
					StockInfo info = new StockInfo();
					info.setId(cursor.getString(0));
					info.setCode(cursor.getString(1));
					info.setName(cursor.getString(2));
					info.setType(cursor.getString(3));
					info.setMarket(cursor.getString(4).toLowerCase());
					info.setSimpleName(cursor.getString(5));
					result.add(info);
				} while(cursor.moveToNext()) ;
			} 
		}
		if(cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		int size = result.size();
		// Tops up with names containing the keyword from the second character onward, since "_"
		// matches any single character. Example: count 10 and 3 prefix hits leave room for up to 7
		// more. A name matching both patterns can appear twice.
		if(result.size()<count){
			cursor = this.db.query(true, "t_stock", columns, "simple_name like ?" , new String[]{"_%" + keyword+"%"}, null, null, "latest_access_date desc, access_num desc", String.valueOf(count - size));
			if(cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					do {
						StockInfo info = new StockInfo();
						info.setId(cursor.getString(0));
						info.setCode(cursor.getString(1));
						info.setName(cursor.getString(2));
						info.setType(cursor.getString(3));
						info.setMarket(cursor.getString(4).toLowerCase());
						info.setSimpleName(cursor.getString(5));
						result.add(info);
					} while(cursor.moveToNext()) ;
				} 
			}
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	public final void updateAccessDate(String symbol){
		if(symbol != null) {
			StringBuffer sBuffer = new StringBuffer();
			String strDate = this.dateFormat.format(new Date());
			// The day number is concatenated into the SQL, while the symbol is bound. A
			// SQLException is logged and not rethrown.
			long date = Long.parseLong(strDate);
			sBuffer.append("update t_stock set latest_access_date =").append(date);
			sBuffer.append(" , access_num = access_num+1 where _id = ?");
			try {
				db.execSQL(sBuffer.toString(), new Object[]{symbol});
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/** replaces all short quotations with the given quote maps */
	public final void saveShortQuotations(java.util.List quotes){
		// The delete and the inserts run without a transaction, so a failure part way leaves the
		// table partly filled. _id is not bound, so its value is left to SQLite.
		db.execSQL("delete from t_short_quotation");
		statement = db.compileStatement("insert into t_short_quotation (symbol, stock_name, latest_price, up_down_price, up_down_rate) values(?,?,?,?,?)");
		for(Iterator i = quotes.iterator();i.hasNext();){
			Map quote = (Map)i.next();
			// symbol is market prefix followed by the stock code
			statement.bindString(1, String.valueOf((String)quote.get("market")) + (String)quote.get("stockCode"));
			statement.bindString(2, (String)quote.get("stockName"));
			statement.bindString(3, (String)quote.get("lastPrice"));
			statement.bindString(4, (String)quote.get("changeValue"));
			statement.bindString(5, (String)quote.get("changeRatio"));
			statement.executeInsert();
		}
	}
}

/*
 * Shows the user's watchlist as an expandable list of groups, each holding stock rows with name,
 * code, last price, change and change ratio. onCreate builds the group and child row maps from the
 * database and the stored short quotations, then asks for live quotes; rebuildData later rebuilds
 * the same rows, taking prices from the in-memory quotes map instead. Group and stock context
 * menus and the options menu lead either to database reorder, move and delete calls or to dialogs,
 * and a success is followed by refreshAll, which rebuilds, notifies the adapter and loads quotes.
 * The adapter holds references to groups and childItems, so those lists are cleared and refilled
 * in place, never replaced. Auto-refresh schedules a timer task from onResume until onPause,
 * onPause saves the current rows as short quotations, and onDestroy stores the expanded group ids
 * for onResume to expand again.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;

import com.norlemex.model.StockGroup;
import com.norlemex.model.StockInfo;
import com.norlemex.model.StockItem;
import com.norlemex.model.quote.QuoteSnapshot;
import com.norlemex.quote.data.cell.PriceRecord;
import com.norlemex.quote.data.cell.QuoteData;
import com.norlemex.net.QuoteDecoder;
import com.norlemex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MyStockActivity extends MyBaseExpandableListActivity {
	static private String TAG = "MyStockActivity";
	
	/**
	 * Task now scheduled on the timer while auto-refresh runs; set to null once stopped.
	 */
	private MyStockRefreshTask refreshTask;
	private SharedPreferences prefs;
	Resources resources;
	/**
	 * Row id of the stock picked with context item 6, kept until moveStockToSelectedGroup reads it
	 * after dialog 1004 is confirmed.
	 */
	int moveStockId;

	// Expandable List
	private ExpandableListView listView;
	ExpandableListAdapter adapter;
	/**
	 * One map per group with string values under "name", "id" and "order"; index i lines up with
	 * childItems and groupNames.
	 */
	List groups = new ArrayList();
	/**
	 * One list of row maps per group, in the same order as groups, so a group position and a child
	 * position index straight into it.
	 */
	List childItems = new ArrayList();
	//DataModel
	StringBuffer symbolBuffer = new StringBuffer();
	/**
	 * Maps each symbol from getAllStocks to its stock type.
	 */
	Map stockTypes = new HashMap();
	/**
	 * Symbol to PriceRecord; rebuildData reads only the first item of a record for its price
	 * fields.
	 */
	Map quotes = new HashMap();
	
	private List groupNames = new ArrayList();
	/**
	 * Checked entry when dialog 1004 is built, and the index into groups that
	 * moveStockToSelectedGroup uses as the target.
	 */
	int selectedGroupIndex = 0;

	String selectedGroupName = null;
	int selectedGroupId = 0;
	String selectedSymbol = null;
	
	/**
	 * Parallel to mapViewIds: the row value under key i is shown in view i.
	 */
	String[] mapKeys = {"stockName", "stockCode", "lastPrice", "changeValue", "changeRatio"};
	int[] mapViewIds = {R.id.stock_name, R.id.stock_code, R.id.last_price, R.id.change_value, R.id.change_ratio};
	
	List expandedGroupIds = new ArrayList();
	Handler handler = new Handler();
	
	private Timer timer = new Timer();
	private boolean autoRefresh = false;
	/**
	 * Seconds between automatic refreshes; from the "time_gap" preference, 5 when that is not set.
	 */
	private int refreshInterval = 5;
	
	/**
	 * Guarded by this object's monitor, like its setter and getter; loadQuotes starts no task
	 * while it is true.
	 */
	private boolean refreshing = false;
	
	synchronized void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}
	
	/**
	 * Rows are rebuilt and shown before quotes are requested, so the list already matches the
	 * database while the load runs.
	 */
	final synchronized void refreshAll() {
		rebuildData();
		((MyStockExpandableAdapter)adapter).notifyDataSetChanged();
		loadQuotes();
	}

	/**
	 * Starts at most one MyStockLoadTask per call, and none while the refreshing flag set through
	 * setRefreshing is on.
	 */
	final synchronized void loadQuotes() {
		if (!isRefreshing()) {
			new MyStockLoadTask(this).execute();
		}
	}
	/**
	 * The new rows go into local lists and are swapped into the shared lists only at the end, so a
	 * failing query leaves the old rows on screen.
	 */
	private synchronized void rebuildData() {
		List items = dbHelper.getAllStocks();
		symbolBuffer.delete(0, symbolBuffer.length());
		stockTypes.clear();
		
		for (Iterator itrItem = items.iterator(); itrItem.hasNext();) {
			StockItem item = (StockItem) itrItem.next();
			// Each symbol gets a leading comma, so the buffer starts with a comma when any stock
			// exists.
			symbolBuffer.append(",").append(item.getSymbol());
			stockTypes.put(item.getSymbol(), item.getType());
		}

		List groupRows = new ArrayList();
		List childLists = new ArrayList();
		List names = new ArrayList();
		
		List groupList = dbHelper.getAllGroups();
		
		for (Iterator it = groupList.iterator(); it.hasNext();) {
			StockGroup group = (StockGroup) it.next();
			Map groupRow = new HashMap();
			groupRow.put("name", group.getName());
			groupRow.put("id", String.valueOf(group.getId()));
			groupRow.put("order", String.valueOf(group.getOrder()));
			
			names.add(group.getName());
			
			groupRows.add(groupRow);
		
			List childRows = new ArrayList();
			List stockItems = dbHelper.getStocksInGroup(group.getId());
			for (Iterator iterator = stockItems.iterator(); iterator.hasNext();) {
				StockItem stockItem = (StockItem) iterator.next();
				Map childData = new HashMap();
				// Here the row's name and symbol come from the StockInfo record, while onCreate
				// takes the symbol from the StockItem.
				StockInfo stockInfo = dbHelper.getStockById(stockItem.getSymbol());
				
				childData.put("stockName", stockInfo.getName());
				childData.put("id", String.valueOf(stockItem.getId()));
				childData.put("order", String.valueOf(stockItem.getOrder()));
				childData.put("symbol", stockInfo.getId());
				// The first two characters are dropped for the code and kept as the market: for
				// "ab123" the code is "123" and the market "ab"; an id shorter than two characters
				// throws.
				childData.put("stockCode", stockInfo.getId().substring(2));
				childData.put("stockType", stockItem.getType());
				childData.put("market", stockItem.getSymbol().substring(0, 2));
				childData.put("groupId", String.valueOf(group.getId()));
				
				PriceRecord priceRecord = (PriceRecord) quotes.get(stockInfo.getId());
				if (priceRecord != null) {
					// Only the first QuoteData of the record is used; an empty item list would
					// throw here.
					QuoteData quote = (QuoteData) priceRecord.getItems().get(0);
					childData.put("lastPrice", String.valueOf(quote.getPrice()));
					childData.put("changeValue", String.valueOf(quote.getChange()));
					// A "%" is appended to a loaded ratio, while the fallback ratio below has
					// none.
					childData.put("changeRatio", String.valueOf(quote.getChangeRate()).concat("%"));
				} else {
					childData.put("lastPrice", "0.00");
					childData.put("changeValue", "0.00");
					childData.put("changeRatio", "0.00");
				}
				
				childRows.add(childData);
			}
			
			childLists.add(childRows);
		}
		
		// Cleared and refilled in place because the adapter keeps these very list objects.
		groups.clear();
		childItems.clear();
		groupNames.clear();
		
		groups.addAll(groupRows);
		childItems.addAll(childLists);
		groupNames.addAll(names);
	}
	
	private synchronized boolean isRefreshing() {
		return this.refreshing;
	}
	/**
	 * A fresh task is made for each start because a cancelled TimerTask cannot be scheduled again;
	 * with interval 5 it first runs after 5000 ms and then every 5000 ms.
	 */
	private synchronized void startAutoRefresh() {
		if (autoRefresh) {
			refreshTask = new MyStockRefreshTask(this);
			timer.schedule(refreshTask, refreshInterval * 1000, refreshInterval * 1000);
		}
	}
	/**
	 * Cancels the task and purges it from the timer queue, but leaves the timer alive so the next
	 * onResume can schedule a new task.
	 */
	private synchronized void stopAutoRefresh() {
		if (autoRefresh) {
			if (refreshTask != null) {
				refreshTask.cancel();
				timer.purge();
				refreshTask = null;
			}
		}
	}
	
	// Moves the stock chosen for moving into the group selected in the move dialog
	final void moveStockToSelectedGroup() {
		// Target group is the row at selectedGroupIndex, and its "id" string is parsed to pass to
		// the database.
		Map targetGroup = (Map) groups.get(selectedGroupIndex);
		ArrayList stockList = new ArrayList();
		StockItem stockItem = dbHelper.getMyStockById(moveStockId);
		stockList.add(stockItem);
		// A non-empty message from the move is shown as a toast, and the list is refreshed either
		// way.
		String msg = dbHelper.moveStocksToGroup(stockList, Integer.parseInt((String) targetGroup.get("id")));
		if (msg != null && !"".equals(msg)) {
			ToastUtil.showLong(this, msg);
		}
		refreshAll();
		((MyStockExpandableAdapter) adapter).notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity started here for a result returns to this point, and the rows are rebuilt
		// whatever the result code.
		refreshAll();
		
		((MyStockExpandableAdapter) adapter).notifyDataSetChanged();
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		Intent intent = new Intent();
		// Both positions index the parallel lists directly, so they must match the rows the
		// adapter shows.
		Map childData = (Map) ((List) childItems.get(groupPosition)).get(childPosition);
		String stockName = (String) childData.get("stockName");
		// The source extra is a char, not a String, so a reader has to use the char getter.
		intent.putExtra("com.norlemex.stock.source", '0');
		intent.putExtra("com.norlemex.stock.symbol", (String) childData.get("symbol"));
		intent.putExtra("com.norlemex.stock.stockName", stockName);
		intent.putExtra("com.norlemex.stock.stockType", (String) childData.get("stockType"));
		intent.putExtra("com.norlemex.stock.groupId", (String) childData.get("groupId"));
		intent.setClass(this, StockPageActivity.class);
		String symbol = (String) childData.get("symbol");
		// The stock's access date is updated before its page opens.
		dbHelper.updateAccessDate(symbol);
		
		startActivityForResult(intent, 0);		
		
		return super.onChildClick(parent, v, groupPosition, childPosition, id);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ExpandableListContextMenuInfo infos = (ExpandableListContextMenuInfo) item.getMenuInfo();
		// The packed position's type picks the branch; item id 2 means different things in each:
		// ignored for a stock, add stock for a group.
		int longClickType = ExpandableListView.getPackedPositionType(infos.packedPosition);
		
		switch (longClickType) {
		case ExpandableListView.PACKED_POSITION_TYPE_CHILD: {
			int groupPosition = ExpandableListView.getPackedPositionGroup(infos.packedPosition);
			int childPosition = ExpandableListView.getPackedPositionChild(infos.packedPosition);
			
			String groupName = (String) ((Map)groups.get(groupPosition)).get("name");
			
			Map childData = (Map) ((List) childItems.get(groupPosition)).get(childPosition);
			
			String dataSymbol = (String) childData.get("symbol");
			int id = Integer.parseInt((String) childData.get("id"));
			int groupId = Integer.parseInt((String)childData.get("groupId"));
			int order = Integer.parseInt((String) childData.get("order"));
			
			switch (item.getItemId()) {
			// The group name and symbol are kept for the listener of delete dialog 1002.
			case 1:
				selectedGroupName = groupName;
				selectedSymbol = dataSymbol;
				showDialog(1002);
				break;
			case 3:
				// The move calls return a message only on failure: null or empty refreshes the
				// list, anything else is shown and leaves the rows unchanged.
				String msg = dbHelper.moveStockUp(groupId, id, order);
				if (msg == null || "".equals(msg)) {
					refreshAll();
				} else {
					ToastUtil.showLong(this, msg);
				}
				return true;
			case 4:
				msg = dbHelper.moveStockDown(groupId, id, order);
				if (msg == null || "".equals(msg)) {
					refreshAll();
				} else {
					ToastUtil.showLong(this, msg);
				}
				return true;
			case 5:
				msg = dbHelper.moveStockToTop(groupId, id, order);
				if (msg == null || "".equals(msg)) {
					refreshAll();
				} else {
					ToastUtil.showLong(this, msg);
				}
				return true;
			case 6:
				// The row id is stored before dialog 1004 opens, since the dialog's confirm path
				// reads it later.
				moveStockId = id;
				showDialog(1004);
				return true;
			case 2:
				return true;
			}
			
			return true;
		}
		case ExpandableListView.PACKED_POSITION_TYPE_GROUP: {
			int groupPosition = ExpandableListView.getPackedPositionGroup(infos.packedPosition);
			
			// Name and id are kept for the rename dialog 1003, the delete dialog 1001 and the sort
			// screen.
			selectedGroupName = (String) ((Map)groups.get(groupPosition)).get("name");
			selectedGroupId = Integer.parseInt((String) ((Map)groups.get(groupPosition)).get("id"));
			
			switch (item.getItemId()) {
			case 2:
				startAddStock(groupPosition);
				return true;
			case 14:
				showDialog(1003);
				return true;
			case 12:
				showDialog(1001);
				return true;
			case 13:
				int groupId = selectedGroupId;
				Intent intent = new Intent(this, SortStockActivity.class);
				intent.putExtra("group_id", groupId);
				startActivityForResult(intent, 0);
				return true;
			case 11:
				showDialog(1006);
				return true;
			case 15:
				groupId = selectedGroupId;
				// The group's current "order" string, as built into the row map, is what the move
				// methods receive.
				int order = Integer.parseInt((String)((Map)groups.get(groupPosition)).get("order"));
				String msg = dbHelper.moveGroupUp(groupId, order);
				if (msg == null || "".equals(msg)) {
					refreshAll();
				} else {
					ToastUtil.showLong(this, msg);
				}
				return true;
			case 16:
				groupId = selectedGroupId;
				order = Integer.parseInt((String)((Map)groups.get(groupPosition)).get("order"));
				msg = dbHelper.moveGroupDown(groupId, order);
				if (msg == null || "".equals(msg)) {
					refreshAll();
				} else {
					ToastUtil.showLong(this, msg);
				}
				return true;
			case 17:
				groupId = selectedGroupId;
				order = Integer.parseInt((String)((Map)groups.get(groupPosition)).get("order"));
				msg = dbHelper.moveGroupToTop(groupId, order);
				if (msg == null || "".equals(msg)) {
					refreshAll();
				} else {
					ToastUtil.showLong(this, msg);
				}
				return true;
			default:
				break;
			}
			break;
		}
		}
		// Unmatched group items and any other position type go to the superclass.
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both settings come from "SYSTEM_SETTING"; auto-refresh stays off when the key is absent.
		autoRefresh = getSharedPreferences("SYSTEM_SETTING", MODE_PRIVATE).getBoolean("auto_refresh", false);
		refreshInterval = getSharedPreferences("SYSTEM_SETTING", MODE_PRIVATE).getInt("time_gap", 5);
		
		resources = getResources();
		
		// "BULK_STOCK" keeps the expanded group ids between instances of this screen.
		prefs = getSharedPreferences("BULK_STOCK", MODE_PRIVATE);
		
		setupTitleBar();
		
		titleView.setText("我的自选");
		
		refreshLayout.setOnClickListener(new MyStockRefreshClickListener(this));
		
		// Group rows fill R.id.group_name from "name", and child rows fill mapViewIds from
		// mapKeys; the adapter gets the lists themselves.
		adapter = new MyStockExpandableAdapter(
				this,
				this,
				groups,
				new String[] { "name" },
				new int[] { R.id.group_name },
				childItems,
				mapKeys,
				mapViewIds);
		
		this.setListAdapter(adapter);
		listView = this.getExpandableListView();
		
		registerForContextMenu(listView);
		
		// Same build as rebuildData, but it appends straight into the shared lists without
		// clearing, and prices come from stored short quotations instead of the quotes map.
		List itemList = dbHelper.getAllStocks();
		symbolBuffer.delete(0, symbolBuffer.length());
		stockTypes.clear();
		
		for (Iterator itrItem = itemList.iterator(); itrItem.hasNext();) {
			StockItem item = (StockItem) itrItem.next();
			symbolBuffer.append(",").append(item.getSymbol());
			stockTypes.put(item.getSymbol(), item.getType());
		}

		// Stored snapshots keyed by symbol, used for prices until live quotes arrive.
		Map snapshots = dbHelper.getShortQuotations();
		
		List groupList = dbHelper.getAllGroups();
		
		for (Iterator it = groupList.iterator(); it.hasNext();) {
			StockGroup group = (StockGroup) it.next();
			Map groupRow = new HashMap();
			groupRow.put("name", group.getName());
			groupRow.put("id", String.valueOf(group.getId()));
			groupRow.put("order", String.valueOf(group.getOrder()));
			
			groupNames.add(group.getName());
			
			groups.add(groupRow);
		
			List childRows = new ArrayList();
			List stockItems = dbHelper.getStocksInGroup(group.getId());
			
			for (Iterator iterator = stockItems.iterator(); iterator.hasNext();) {
				StockItem stockItem = (StockItem) iterator.next();
				Map childData = new HashMap();
				childData.put("stockName", dbHelper.getStockById(stockItem.getSymbol()).getName());
				
				String symbol = stockItem.getSymbol();
				
				childData.put("id", String.valueOf(stockItem.getId()));
				childData.put("order", String.valueOf(stockItem.getOrder()));
				childData.put("stockType", stockItem.getType());
				childData.put("stockCode", symbol.substring(2));
				childData.put("market", symbol.substring(0, 2));
				childData.put("groupId", String.valueOf(group.getId()));
				
				childData.put("symbol", symbol);
				
				QuoteSnapshot snapshot = (QuoteSnapshot) snapshots.get(symbol);
				if (snapshot != null) {
					childData.put("lastPrice", String.valueOf(snapshot.getLatestPrice()));
					childData.put("changeValue", String.valueOf(snapshot.getUpDownPrice()));
					// The stored ratio string is used as it is, with no "%" appended.
					childData.put("changeRatio", snapshot.getUpDownRate());
				} else {
					childData.put("lastPrice", "0.00");
					childData.put("changeValue", "0.00");
					childData.put("changeRatio", "0.00");
				}
				
				childRows.add(childData);
			}
			
			childItems.add(childRows);
		}
		
		((MyStockExpandableAdapter)adapter).notifyDataSetChanged();
		// After the stored data is shown, live quotes are requested.
		loadQuotes();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		
		// Only expandable-list positions get custom items; other menu info gets only what the
		// superclass adds.
		if (menuInfo instanceof ExpandableListContextMenuInfo) {
			ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) menuInfo;
			int longClickType = ExpandableListView.getPackedPositionType(info.packedPosition);
			switch (longClickType) {
			case ExpandableListView.PACKED_POSITION_TYPE_CHILD:
				int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
				int childPosition = ExpandableListView.getPackedPositionChild(info.packedPosition);
				
				Map childData = (Map) ((List) childItems.get(groupPosition)).get(childPosition);
				menu.setHeaderTitle((CharSequence) childData.get("stockName"));
				// These ids are the ones onContextItemSelected matches in its stock branch: 1
				// delete, 3 up, 4 down, 5 top, 6 move to group.
				menu.add(0, 1, 1, R.string.menu_delete);
				menu.add(2, 3, 2, "上移");
				menu.add(2, 4, 3, "下移");
				menu.add(2, 5, 4, "置顶");
				menu.add(2, 6, 5, "移至组合");
				
				break;
			case ExpandableListView.PACKED_POSITION_TYPE_GROUP:
				groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
				menu.setHeaderTitle((String) ((Map)groups.get(groupPosition)).get("name"));
				// Ids 11 to 17 and 2 are matched in the group branch of onContextItemSelected; 2
				// here starts AddMyStockActivity for this group.
				menu.add(0, 11, 0, R.string.menu_add_group);
				menu.add(0, 12, 2, R.string.menu_remove_group);
				menu.add(0, 14, 3, R.string.menu_rename_group);
				menu.add(1, 2, 4, "添加股票");
				menu.add(1, 13, 5, "组内股票排序");
				menu.add(2, 15, 6, "上移");
				menu.add(2, 16, 7, "下移");
				menu.add(2, 17, 8, "置顶");
				break;
			}
		}
		
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	private void startAddStock(int groupPosition) {
		Intent intent = new Intent(this, AddMyStockActivity.class);
		// The options menu passes -1 here instead of a group position.
		intent.putExtra("group_pos", groupPosition);
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Android calls this only when it holds no dialog for the id, so values read here, such as
		// selectedGroupName for 1003 or groupNames and selectedGroupIndex for 1004, are taken when
		// the dialog is built.
		final LayoutInflater factory = LayoutInflater.from(this);
		
		Dialog dialog = null;
		
		switch (id) {
		case 1000:
			dialog = new AlertDialog.Builder(this).setMessage("删除所有股票？")
					.setTitle("删除股票").setPositiveButton("是",
					new MyStockClearAllStocksListener(this))
					.setNegativeButton("否", new MyStockNoopClickListener(this))
					.create();
			break;
		case 1002:
			dialog = new AlertDialog.Builder(this)
					.setMessage("您确定删除该自选股吗？").setTitle("确认删除")
					.setPositiveButton("是", new MyStockDeleteStockClickListener(this))
					.setNegativeButton("否", new MyStockDismissClickListener(this))
					.create();
			break;
		case 1001:
			dialog = new AlertDialog.Builder(this)
					.setMessage("您确认删除该组合，以及组合下的自选股吗？").setTitle("删除我的组合")
					.setPositiveButton("是", new MyStockDeleteGroupClickListener(this))
					.setNegativeButton("否", new MyStockCancelClickListener(this))
					.create();
			break;
		case 1006:
			// The EditText is handed to the confirm listener so the typed group name can be read
			// when the button is pressed.
			View addGroupView = factory.inflate(R.layout.dialog_add_group, null);
			EditText groupNameEdit = (EditText) addGroupView.findViewById(R.id.mygroup_name);
			dialog = new AlertDialog.Builder(this).setTitle("添加组合")
					.setView(addGroupView)
					.setPositiveButton(R.string.confirm,
							new MyStockCreateGroupClickListener(this, groupNameEdit))
					.setNegativeButton(R.string.cancel,
							new MyStockIgnoreClickListener(this)).create();
			break;
		case 1003:
			View renameGroupView = factory.inflate(R.layout.mystock_rename_group_dialog, null);
			groupNameEdit = (EditText) renameGroupView.findViewById(R.id.mygroup_newname);
			
			groupNameEdit.setText(selectedGroupName);
			groupNameEdit.selectAll();
			
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.mystock_dialog_rename_group_title)
					.setView(renameGroupView)
					.setPositiveButton(R.string.confirm,
							new MyStockInputConfirmClickListener(this, groupNameEdit))
					.setNegativeButton(R.string.cancel,
							new MyStockNeutralClickListener(this)).create();
			break;
		case 1004:
			// Group names become the single-choice items; the neutral button leads to a further
			// dialog, and cancelling has its own listener.
			dialog = new AlertDialog.Builder(this)
					.setTitle("请选择目标组合")
					.setSingleChoiceItems(
							QuoteDecoder.toCharSequences(groupNames),
							selectedGroupIndex,
							new MyStockSelectItemListener(this)
					)
					.setPositiveButton("确定",
							new MyStockConfirmDialogListener(this)
					)
					.setNeutralButton("新建组合",
							new MyStockShowNextDialogListener(this)
					)
					.setNegativeButton("取消", 
							new MyStockDismissDialogListener(this)
					)
					.setOnCancelListener(new MyStockDismissDialogCancelListener(this))
					.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Items 21, 22, 25 and 26 are handled in onMenuItemSelected.
		menu.add(0, 26, 0, "刷新").setIcon(R.drawable.refresh_context).setTitle("刷新");
		menu.add(0, 25, 0, "自选管理").setIcon(R.drawable.stock_admin_context);
		menu.add(0, 22, 0, "添加自选").setIcon(R.drawable.add_stock_context).setTitle("添加自选");
		menu.add(0, 21, 0, "添加组合").setIcon(R.drawable.add_group_context);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// The ids are joined with a leading comma each, so "3" and "7" become ",3,7"; with no ids
		// an empty string is stored, which onResume treats like no saved value.
		Editor editor = prefs.edit();
		StringBuffer selectedPositionStr = new StringBuffer();
		for (int i = 0; i < expandedGroupIds.size(); i++) {
			selectedPositionStr.append(",").append((String)expandedGroupIds.get(i));
		}
		editor.putString("mystock_selected_position", selectedPositionStr.toString());
		editor.commit();
		// Ends the timer's thread, which each instance starts.
		timer.cancel();
		
		super.onDestroy();
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case 22:
			// -1 marks an add started from the options menu rather than from a group.
			startAddStock(-1);
			return true;
		case 21:
			showDialog(1006);
			return true;
		case 26:
			refreshAll();
			return true;
		case 25:
			startActivityForResult(new Intent(this, MyStockManagerActivity.class), 0);
			return true;
		}

		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	protected void onPause() {
		// Stopped first so no timer task runs while the screen is paused.
		stopAutoRefresh();
		// Persist the current stock rows, unless the first row has no symbol
		boolean stockFlag = false;
		List stockList = new ArrayList();
		for (Iterator groupIterator = childItems.iterator(); groupIterator.hasNext();) {
			List groupItems = (List) groupIterator.next();
			for (Iterator childIterator = groupItems.iterator(); childIterator.hasNext();) {
				Map item = (Map) childIterator.next();
				// Only the very first row across all groups is checked; later rows are saved
				// whatever their symbol, and with no rows at all an empty list is saved.
				if (!stockFlag) {
					String symbol = (String) item.get("symbol");
					if (symbol == null || "".equals(symbol)) {
						// The early return still calls the superclass, as Android requires.
						super.onPause();
						return;
					}
					stockFlag = true;
				}
				stockList.add(item);
			}
		}
		
		dbHelper.saveShortQuotations(stockList);
		
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Restarted on each resume to pair with stopAutoRefresh in onPause.
		startAutoRefresh();
		
		String selectPositionString = prefs.getString("mystock_selected_position", null);
		
		// Expand the saved groups, or the first group if none were saved
		if (selectPositionString != null && !"".equals(selectPositionString)) {
			// Drops the leading comma so split yields no empty first id.
			selectPositionString = selectPositionString.substring(1);
			
			String[] selectedGroupIds = selectPositionString.split(",");
			for (int i = 0; i < selectedGroupIds.length; i++) {
				String groupId = selectedGroupIds[i];
				for (int j = 0; j < groups.size(); j++) {
					// Ids are compared as strings with each group's "id"; saved ids with no group
					// left are ignored.
					if (groupId.equals(((Map)groups.get(j)).get("id"))) {
						listView.expandGroup(j);
					}
				}
			}
		} else if (groups.size() > 0) {
			// Without saved ids, only the first group is expanded, and only when a group exists.
			listView.expandGroup(0);
		}
	}
}

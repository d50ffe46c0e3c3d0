/*
 * Lets the user manage saved stocks grouped into portfolios. refresh() reads every group and its
 * stocks from dbHelper and flattens them into one list, with each group row followed by its stock
 * rows. Several lists and a map use that flattened position as their shared index: rows holds the
 * StockGroup or StockItem, isGroupRow holds the row kind and checkedStates holds the check mark.
 * Delete, move and copy read the checked positions, change the database through dbHelper, then
 * call refresh() to rebuild everything. Move and copy take their target group from selectedIndex,
 * which onCreateDialog resets to 0 whenever it builds a selector dialog.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlemex.model.StockGroup;
import com.norlemex.model.StockInfo;
import com.norlemex.model.StockItem;
import com.norlemex.net.QuoteDecoder;
import com.norlemex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** 自选管理界面 */
public class MyStockManagerActivity extends MyBaseListActivity {
	/**
	 * Groups in database order; stocksPerGroup and groupNames hold one entry per group at the same
	 * index.
	 */
	List groupList = new ArrayList();
	List stocksPerGroup = new ArrayList();
	MyStockListAdapter stockAdapter;
	List groupNames=new ArrayList();
	int selectedIndex=0;
	/**
	 * Holds the object behind each display row: a StockGroup for group rows and a StockItem for
	 * stock rows. The delete, move and copy code casts each entry according to the isGroupRow flag
	 * at the same position.
	 */
	List rows=new ArrayList();
	/**
	 * Keys are display positions 0..n-1 with no gaps, and every value is false after refresh().
	 * moveSelected and copySelected depend on this because they count from 0 up to the key count.
	 */
	Map checkedStates=new HashMap();
	List isGroupRow=new ArrayList();
	List displayRows=new ArrayList();
	/**
	 * Positions of the group rows only, kept in ascending order by the TreeSet.
	 */
	Set groupPositions=new TreeSet();
	CheckBox selectAllBox;

	/** 重新读取组合及其股票，每个组合行后面跟着它的股票行 */
	final void refresh(){
		groupList.clear();
		stocksPerGroup.clear();
		rows.clear();
		groupNames.clear();
		groupList=this.dbHelper.getAllGroups();
		for(Iterator git=groupList.iterator();git.hasNext();){
			StockGroup sg=(StockGroup)git.next();
			stocksPerGroup.add(this.dbHelper.getStocksInGroup(sg.getId()));
			this.groupNames.add(sg.getName());
		}
		// The display-side state is cleared before the rebuild, so positions restart at 0 and
		// every check mark comes back unchecked after any delete, move or copy.
		this.displayRows.clear();
		this.groupPositions.clear();
		this.isGroupRow.clear();
		this.checkedStates.clear();
		for(int i=0;i<this.groupList.size();i++){
			StockGroup sg=(StockGroup)this.groupList.get(i);
			String groupName=sg.getName();
			String groupId=String.valueOf(sg.getId());
			// The new row's position is displayRows.size()-1 right after the add. A group header
			// carries the group id, as text, in its second slot.
			stockAdapter.activity.displayRows.add(new StockRowItem(stockAdapter.activity, groupName, groupId));
			stockAdapter.activity.groupPositions.add(stockAdapter.activity.displayRows.size()-1);
			stockAdapter.activity.isGroupRow.add(stockAdapter.activity.displayRows.size()-1, Boolean.valueOf(true));
			stockAdapter.activity.checkedStates.put(stockAdapter.activity.displayRows.size()-1, false);
			stockAdapter.notifyDataSetChanged();
			// rows gets one entry per display row in the same order, so a display position indexes
			// rows directly.
			rows.add(sg);
			List stocks=(List)this.stocksPerGroup.get(i);
			for(Iterator it=stocks.iterator();it.hasNext();){
				StockItem si=(StockItem)it.next();
				String symbol=si.getSymbol();
				// The display name comes from the stock record looked up by the full symbol. The
				// shown code drops the symbol's first two characters, so "xx600000" shows as
				// "600000".
				StockInfo info=dbHelper.getStockById(symbol);
				String stockName=info.getName();
				String stockCode=si.getSymbol().substring(2);
				stockAdapter.activity.displayRows.add(new StockRowItem(stockAdapter.activity, stockName, stockCode));
				stockAdapter.activity.isGroupRow.add(stockAdapter.activity.displayRows.size()-1, Boolean.valueOf(false));
				stockAdapter.activity.checkedStates.put(stockAdapter.activity.displayRows.size()-1, false);
				stockAdapter.notifyDataSetChanged();
				rows.add(si);
			}

		}

	}

	/**
	 * Opens the add-stock screen with group_pos -1 under request code 202. onActivityResult
	 * reloads the list when that request returns, whatever the result code.
	 */
	static void openAddStock(MyStockManagerActivity activity){
		Intent intent=new Intent(activity, AddMyStockActivity.class);
		intent.putExtra("group_pos", -1);
		activity.startActivityForResult(intent, 202);
	}

	/**
	 * Splits the checked positions into groups and stocks by isGroupRow, deletes the stocks before
	 * the groups, and skips a database call when its list is empty. With nothing checked, nothing
	 * is deleted, but the list is still rebuilt.
	 */
	static void deleteSelected(MyStockManagerActivity activity){
		List groups=new ArrayList();
		List stocks=new ArrayList();
		for(Iterator it=activity.checkedStates.keySet().iterator();it.hasNext();){
			Integer position=(Integer)it.next();
			if((Boolean)activity.checkedStates.get(position)){
				if((Boolean)activity.isGroupRow.get(position)){
					groups.add((StockGroup)activity.rows.get(position.intValue()));
					continue;
				}
				stocks.add((StockItem)activity.rows.get(position.intValue()));
			}
		}
		if(!stocks.isEmpty()){
			activity.dbHelper.deleteMyStocks(stocks);
		}
		if(!groups.isEmpty()){
			activity.dbHelper.deleteGroups(groups);
		}
		// refresh() re-numbers every row and clears all check marks, so the old positions are no
		// longer valid after this call.
		activity.refresh();
		activity.stockAdapter.notifyDataSetChanged();
	}

	/**
	 * selectedIndex indexes groupList, which matches the order of groupNames in the selector
	 * dialog. It is set to 0 whenever the dialog is built, to match its initially checked item.
	 */
	static void moveSelected(MyStockManagerActivity activity){
		StockGroup target=(StockGroup)activity.groupList.get(activity.selectedIndex);
		ArrayList selected=new ArrayList();
		Set keys=activity.checkedStates.keySet();
		// Walks positions 0 up to the key count. This reaches every row because refresh() keys
		// checkedStates by contiguous positions. Checked group rows are left out, so only stocks
		// are moved.
		for(int i=0;i<keys.size();i++){
			if((Boolean)activity.checkedStates.get(i) && !(Boolean)activity.isGroupRow.get(i)){
				selected.add((StockItem)activity.rows.get(i));
			}
		}
		String message=activity.dbHelper.moveStocksToGroup(selected, target.getId());
		// A non-empty message returned by dbHelper is shown as a short toast; a null or empty one
		// shows nothing.
		if(message!=null && !"".equals(message)){
			ToastUtil.showShort(activity, message);
		}
		activity.refresh();
		activity.stockAdapter.notifyDataSetChanged();
	}

	/**
	 * Uses the same selection rule as moveSelected, but passes the chosen stocks to reassignStocks
	 * with the target group's id.
	 */
	static void copySelected(MyStockManagerActivity activity){
		StockGroup target=(StockGroup)activity.groupList.get(activity.selectedIndex);
		ArrayList selected=new ArrayList();
		Set keys=activity.checkedStates.keySet();
		for(int i=0;i<keys.size();i++){
			if((Boolean)activity.checkedStates.get(i) && !(Boolean)activity.isGroupRow.get(i)){
				selected.add((StockItem)activity.rows.get(i));
			}
		}
		String message=activity.dbHelper.reassignStocks(selected, target.getId());
		if(message!=null && !"".equals(message)){
			ToastUtil.showShort(activity, message);
		}
		activity.refresh();
		activity.stockAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests 201 and 202 both rebuild the list; other request codes are ignored.
		switch(requestCode){
			case 201:
			case 202:
				refresh();
				stockAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout can be set with
		// setFeatureInt only after setContentView.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.my_stock_manager);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_mystock_manager);

		titleText=(TextView) findViewById(R.id.title1);
		titleText.setText("自选管理");

		homeButton=(ImageButton) findViewById(R.id.home);
		homeButton.setOnClickListener(new HomePageNavListener(this));

		ImageButton addMyStock=(ImageButton)this.findViewById(R.id.add_my_stock);
		ImageButton addGroup=(ImageButton)this.findViewById(R.id.add_my_group);
		addMyStock.setOnClickListener(new RefreshClickListener(this));
		addGroup.setOnClickListener(new AddGroupClickListener(this));
		titleText.setText("自选管理");

		// The adapter must exist before refresh(), because refresh() calls notifyDataSetChanged on
		// it for every row it adds.
		stockAdapter=new MyStockListAdapter(this,this);
		this.refresh();
		setListAdapter(stockAdapter);
		this.registerForContextMenu(getListView());
		selectAllBox=(CheckBox)this.findViewById(R.id.select_all);
		selectAllBox.setOnClickListener(new MyStockManagerSelectAllListener(this));
		TextView deleteBtn=(TextView)this.findViewById(R.id.delete_stock);
		TextView moveBtn=(TextView)this.findViewById(R.id.move_stock);
		TextView copyBtn=(TextView)this.findViewById(R.id.copy_stock);
		deleteBtn.setOnClickListener(new DeleteClickListener(this));
		moveBtn.setOnClickListener(new MoveClickListener(this));
		copyBtn.setOnClickListener(new CopyClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog rv=null;
		LayoutInflater factory = LayoutInflater.from(this);
		switch (dialogId){
			// Confirmation dialog shown before deleting; its yes and no listeners both receive
			// this activity.
			case 1000:
				final AlertDialog confirmDialog =new AlertDialog.Builder(this)
					.setMessage("您确定删除所选的组合或股票吗？")
					.setTitle("确认删除")
					.setPositiveButton("是",new MyStockManagerConfirmDeleteListener(this))
					.setNegativeButton("否", new MyStockManagerDismissListener(this))
					.create();
				rv=confirmDialog;
				break;
			// Dialogs 1001 and 1002 show the same group names with item 0 checked and differ only
			// in their listeners.
			case 1001:
				selectedIndex=0;
				final AlertDialog groupSelector =new AlertDialog.Builder(this)
					.setTitle("请选择目标组合")
					.setSingleChoiceItems(QuoteDecoder.toCharSequences(this.groupNames),
							0, new MyStockManagerSelectIndexListener(this))
					.setPositiveButton("确定",new MyStockManagerConfirmListener(this))
					.setNegativeButton("取消", new MyStockManagerDismissDialogListener(this))
					.create();
				rv=groupSelector;
				break;
			case 1002:
				selectedIndex=0;
				final AlertDialog copyGroupSelector =new AlertDialog.Builder(this)
					.setTitle("请选择目标组合")
					.setSingleChoiceItems(QuoteDecoder.toCharSequences(this.groupNames),
							0, new MyStockManagerSortListener(this))
					.setPositiveButton("确定",new MyStockManagerConfirmSortListener(this))
					.setNegativeButton("取消", new DeleteDialogOkListener(this))
					.create();
				rv=copyGroupSelector;
				break;
			case 1006:
				// The confirm listener receives the EditText from this inflated view, not a view
				// looked up in the activity's own layout.
				View textEntryView = factory.inflate(R.layout.dialog_add_group, null);
				EditText groupName = (EditText) textEntryView.findViewById(R.id.mygroup_name);
				final AlertDialog addGroupDialog =	new AlertDialog.Builder(this)
					.setTitle("添加组合")
					.setView(textEntryView)
					.setPositiveButton("确认", new CreateGroupConfirmListener(this,groupName))
					.setNegativeButton("取消", new DismissDialogClickListener(this))
					.create();
				rv=addGroupDialog;
				break;
			default:
				// Other ids fall back to the base activity.
				rv=super.onCreateDialog(dialogId);
		}
		return rv;
	}
}

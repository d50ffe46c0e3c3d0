/*
 * Lets the user add stocks to a group. An auto-complete box is backed by a cursor adapter whose
 * filter and text conversion come from helper classes. Picked stocks are listed, and a spinner
 * shows the groups from dbHelper. The spinner starts on the intent's group_pos; without one it
 * uses the group ID last saved in BULK_STOCK preferences, else the first group. Confirm and cancel
 * go to listeners, and dialog 1000 shows dialogMessage with an OK button.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AddMyStockActivity extends MyBaseActivity {
	private ListView selectedStockList;

	AutoCompleteTextView stockSearchInput;

	SelectedStockAdapter selectedStockAdapter;

	List searchResults = new ArrayList();
	List selectedStocks = new ArrayList();

	/**
	 * onCreateDialog builds dialog 1000 from this text. The platform keeps managed dialogs, so the
	 * text is read when the dialog is first created.
	 */
	String dialogMessage;
	int selectedGroupId;
	String pendingSymbol;

	/**
	 * Keeps groupId in the field and under addmystock_selected_groupId, so a later onCreate
	 * without group_pos can reselect it. commit writes synchronously.
	 */
	final void saveSelectedGroup(int groupId) {
		selectedGroupId = groupId; 

		// Remember the selected group ID
		SharedPreferences rwBulkCache = getSharedPreferences(
				"BULK_STOCK", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = rwBulkCache.edit();
		editor.putInt("addmystock_selected_groupId", groupId);
		editor.commit();
	}
	
	/**
	 * columnNames[i] fills view columnIds[i] in each suggestion row, so the search cursor must
	 * supply code and name columns.
	 */
	final static String[] columnNames = new String[] {
			"code", "name"
	};

	final static int[] columnIds = new int[] {
			R.id.stock_code,
			R.id.stock_name
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		Intent intent = getIntent();
		// -1 means no group was passed. Any other value is used directly as a spinner position,
		// not as a group ID.
		int intentSelectedGroup = intent.getIntExtra("group_pos", -1);
		
		// Main layout
		setContentView(R.layout.add_mystock_main);
		getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, R.layout.title_text);
		((TextView)findViewById(R.id.title)).setText("添加自选股");

		// Selected stock names
		selectedStockList = (ListView)findViewById(R.id.selected_stock_names);
		selectedStockAdapter = new SelectedStockAdapter(this, this);
		selectedStockList.setAdapter(selectedStockAdapter);
		
		stockSearchInput = (AutoCompleteTextView)
		findViewById(R.id.state_name); 
 
		// Starts with no cursor; the filter query provider supplies one as the user types.
		SimpleCursorAdapter autoCompleteAdapter = new SimpleCursorAdapter(
            this,
            R.layout.search_stock_auto_row,
            null,
            columnNames,
            columnIds
		);

		stockSearchInput.setAdapter(autoCompleteAdapter);
		stockSearchInput.setOnItemClickListener(
				new AddMyStockItemClickListener(this));

		autoCompleteAdapter.setCursorToStringConverter(
				new StockCursorConverter(this));
		autoCompleteAdapter.setFilterQueryProvider(
				new StockFilterQueryProvider(this));
		
		// Group selection
		Spinner mySpinner = (Spinner)findViewById(R.id.select_mygroup);
 
		Cursor c = dbHelper.getGroupCursor();
		// The activity deactivates, requeries and closes this cursor with its own lifecycle.
		startManagingCursor(c);
		
		int selectedPosition = -1;
		if (c!=null && !c.isClosed()) {
			// Find group selected last time
			if (intentSelectedGroup == (-1)) {
				SharedPreferences rwBulkCache = getSharedPreferences(
	            		"BULK_STOCK", Context.MODE_PRIVATE);
				int savedGroupId = rwBulkCache.getInt(
						"addmystock_selected_groupId", -1);
				
				if (savedGroupId == (-1)) selectedPosition = 0;
				else {
					// Compares column 0 of each row with the saved ID, starting from the row the
					// cursor is on. For example, saved ID 7 with rows holding 3, 7, 9 gives
					// position 1. With zero rows, selectedPosition stays -1.
					int cnt = c.getCount();	
					if (cnt>0) {
						do {
							if (c.getInt(0)==savedGroupId) {
								selectedPosition = c.getPosition();
								break;
							}
						} while (c.moveToNext());
						// Rewinds after the search, which may have moved the cursor past the last
						// row.
						c.moveToFirst();

						// If not found, select the first group
						if (selectedPosition==-1) selectedPosition = 0; 
					}
				}
			} else selectedPosition = intentSelectedGroup;

			// Configure group spinner
			SimpleCursorAdapter spinnerAdapter =
				new SimpleCursorAdapter(
						this,
						android.R.layout.simple_spinner_item,
						c,
						new String[] {"name"},
						new int[] {android.R.id.text1}
	            ); 
			spinnerAdapter.setDropDownViewResource(
					android.R.layout.simple_spinner_dropdown_item); 
			mySpinner.setAdapter(spinnerAdapter);
			// This is a cursor position, as chosen above, not a group ID.
			mySpinner.setSelection(selectedPosition);
			mySpinner.setOnItemSelectedListener(
					new StockSelectListener(this, spinnerAdapter));
		}

		((Button)findViewById(R.id.confirm))
		.setOnClickListener(new ConfirmSelectionListener(this)); 

		((Button)findViewById(R.id.cancel))
		.setOnClickListener(new CancelSelectionListener(this)); 
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		switch(id) {
		// The OK button runs ClearSelectionListener.
		case 1000:
			return new AlertDialog.Builder(this)
	        .setMessage(dialogMessage)
	        .setTitle("提示信息")  
	        .setPositiveButton("确定", 
	        		new ClearSelectionListener(this))
            .create();

		default: return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onDestroy() { super.onDestroy();
	} 
}

/*
 * Loads the symbols of the only stock group on a background thread when exactly one group exists.
 * It stores that group's id in groupId and the symbols in myStockSymbols, which the search
 * dialog's add and remove buttons use. With zero or several groups, or no database, those fields
 * are left untouched.
 */
package com.norlemex.stock.search;

import android.database.Cursor;
import android.os.AsyncTask;

import com.norlemex.model.StockGroup;
import com.norlemex.stockdb.StockDatabase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class LoadGroupTask extends AsyncTask {
	
	LoadGroupTask(SearchDialog searchPage) {
		this.page = searchPage;
	}

    protected final Object doInBackground(Object... args) {
    	StockDatabase databaseHelper = page.getDatabase();
        if (databaseHelper != null) {
        	List groupList = databaseHelper.getAllGroups();
        	if (groupList.size() == 1) {
        		StockGroup firstGroup = (StockGroup) groupList.get(0);
        		SearchDialog.resetSearchState(page);
        		page.groupId = firstGroup.getId();
        		int groupId = page.groupId;
        		Set symbols = new HashSet();
        		// Symbols go into a set, so a symbol stored twice in the group is held once. The
        		// cursor is closed whether or not it had rows.
        		Cursor cursor = databaseHelper.db.rawQuery("select stocksymbol from t_mystock where mygroupid = " + groupId + " order by s_order ", null);
        		if (cursor != null) {
        			cursor.moveToFirst();
				    if (cursor.getCount() > 0) {
				        do {
				           symbols.add(cursor.getString(0));
					    } while (cursor.moveToNext());
				    } 
        		}
        		if (cursor != null && !cursor.isClosed()) {
		           cursor.close();
        		}
        		page.myStockSymbols = symbols;
        	}
        }
        return null;
    }
    
    final SearchDialog page;
}

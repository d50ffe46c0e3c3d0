/*
 * Searches the local stock table for the text typed into SearchDialog and shows the matches.
 * onPreExecute reads the input into keyword, and doInBackground searches only if the query passed
 * to execute still equals it. onPostExecute turns each StockInfo into a row map and replaces the
 * dialog's results only if the input still equals that query, so results for stale input are
 * dropped. Numeric keywords match codes, keywords of lowercase letters, digits, * and - match
 * simple names, and anything else matches names.
 */
package com.norlemex.stock.search;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.SimpleAdapter;

import com.norlemex.model.StockInfo;
import com.norlemex.stockdb.StockDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class SearchTask extends AsyncTask {
	
	public SearchTask(SearchDialog searchPage) {
		this.page = searchPage;
	}
	
    protected final void onCancelled() {
        super.onCancelled();
    }

    protected final Object doInBackground(Object... args) {
    	query = ((String[]) args)[0];
    	// A query that no longer equals the keyword read on the UI thread leaves results null, and
    	// onPostExecute then changes nothing.
    	if (query.equals(keyword)) {
	    	StockDatabase databaseHelper = page.getDatabase();
	    	if (databaseHelper == null) {
	    		return null;
	    	}
	    	
    		int searchLimit = page.maxResults;
    		// Accepts an optional minus, digits and one optional dot followed by more digits, so
    		// "600" and "1.5" both take the code search.
    		if (keyword.matches("-?\\d+\\.?\\d*")) {
    			// A leading 49 is replaced by 00 for code matching only; query keeps the typed
    			// text, so the later equality check still holds.
    			if (keyword.startsWith("49")) {
    				keyword = keyword.replaceFirst("49", "00");
    			}
    			
    	    	Cursor cursor = null;
    	    	List list = new ArrayList();
    			// Codes starting with the keyword come first, most recently accessed first, capped
    			// at maxResults.
    			cursor = databaseHelper.db.query(true, "t_stock", new String[] { "_id", "code", "name", "type", "market", "simple_name", "latest_access_date" }, "code like '" + keyword + "%'", null, null, null, "latest_access_date desc, access_num desc", String.valueOf(searchLimit));
    			
    					        
    	        if (cursor != null) {
    	            cursor.moveToFirst();
    	            if (cursor.getCount() > 0) {
    	            	do {
        	            	StockInfo recordInfo = new StockInfo();
        	            	recordInfo.setId(cursor.getString(0));
        	            	recordInfo.setCode(cursor.getString(1));
        	            	recordInfo.setName(cursor.getString(2));
        	            	recordInfo.setType(cursor.getString(3));
        	            	recordInfo.setMarket(cursor.getString(4).toLowerCase());
        	            	recordInfo.setSimpleName(cursor.getString(5));
        	            	list.add(recordInfo);
    	            	} while (cursor.moveToNext());
    	            }
    	        }
    	        if (cursor != null && !cursor.isClosed()) {
				   cursor.close();
	   	        }
    			int size = list.size();
    			// fill up the rest with codes that contain the keyword after the first character
    			if (list.size() < searchLimit) {
    				// Only the remaining slots are requested: with maxResults 10 and 4 prefix
    				// matches, the limit is 6. The pattern needs at least one character before the
    				// keyword.
    				cursor = databaseHelper.db.query(true, "t_stock", new String[] { "_id", "code", "name", "type", "market", "simple_name", "latest_access_date" }, "code like '_%" + keyword + "%'", null, null, null, "latest_access_date desc, access_num desc", (searchLimit - size) + "");
    		        if (cursor != null) {
    		            cursor.moveToFirst();
    		            if (cursor.getCount() > 0) {
    		               do {
    		            	 StockInfo recordInfo = new StockInfo();
        	            	 recordInfo.setId(cursor.getString(0));
        	            	 recordInfo.setCode(cursor.getString(1));
        	            	 recordInfo.setName(cursor.getString(2));
        	            	 recordInfo.setType(cursor.getString(3));
        	            	 recordInfo.setMarket(cursor.getString(4).toLowerCase());
        	            	 recordInfo.setSimpleName(cursor.getString(5));
        	            	 list.add(recordInfo);
    		                } while (cursor.moveToNext());
    		            }
    		        }
    		        if (cursor != null && !cursor.isClosed()) {
    				   cursor.close();
    				}
    			}
    			
    			results = list;
            } else if (keyword.matches("[a-z0-9*-]+$")) {
            	// Reached by keywords made only of lowercase letters, digits, * or - that failed
            	// the numeric test. Uppercase letters or other characters fall through to the name
            	// search.
            	results = databaseHelper.searchStocksBySimpleName(keyword, searchLimit);
            } else {
            	results = databaseHelper.searchStocksByName(keyword, searchLimit);
            }
    	}
        return null;
    }

    protected final void onPostExecute(Object result) {
        if (results != null) {
        	List searchResult = new ArrayList();
            if (!results.isEmpty()) {
                for (Iterator ite = results.iterator(); ite.hasNext();) {
                	Map map = new HashMap();
                	StockInfo stockInfo = (StockInfo) ite.next();
                	map.put("stockCode", stockInfo.getCode());
                	map.put("stockName", stockInfo.getName());
                	// The symbol is the lowercased market followed by the code, so market AB and
                	// code 123 give ab123.
                	map.put("symbol", stockInfo.getMarket().toLowerCase() + stockInfo.getCode());
                	map.put("stockType", stockInfo.getType());
                	map.put("market", stockInfo.getMarket());
                	searchResult.add(map);
                }
            }
            String currentKeyword = page.symbolInput.getText().toString();
            // Results are applied only while the input is non-empty and still equals this task's
            // query; otherwise they are dropped.
            if (currentKeyword != null && !"".equals(currentKeyword) && currentKeyword.equals(query)) {
            	page.results.clear();
            	page.results.addAll(searchResult);
                ((SimpleAdapter) page.resultAdapter).notifyDataSetChanged();
                // The result list is shown and the latest layout is hidden in its place.
                page.resultList.setVisibility(View.VISIBLE);
                page.latestLayout.setVisibility(View.INVISIBLE);
            }
        }
        super.onPostExecute(result);
    }

    protected final void onPreExecute() {
    	keyword = page.symbolInput.getText().toString();
        super.onPreExecute();
    }
    
    final SearchDialog page;
    List results;
    private String query;
    String keyword;
}

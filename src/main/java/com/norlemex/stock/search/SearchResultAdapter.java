/*
 * Binds search results for SearchDialog and sets up each row's add button. Rows of market pl show
 * their name with a suffix and hide the button. Other rows show the button: in manage mode it is
 * bound as add or remove depending on whether myStockSymbols holds the symbol, and otherwise it
 * only adds. The button listeners also call setAddButton and setRemoveButton to flip a row after a
 * change.
 */
package com.norlemex.stock.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norlemex.stock.R;

import java.util.List;
import java.util.Map;

final class SearchResultAdapter extends SimpleAdapter {

	public SearchResultAdapter(SearchDialog searchPage, Context context, List data, String[] from, int[] to) {
		super(context, data, R.layout.globle_search_row, from, to);
		this.page = searchPage;
		columnKeys = from;
		dataList = data;
		rowViewIds = to;
	}
	
	/**
	 * Sets the add background and a listener that adds the stock and then turns this button into a
	 * remove button.
	 */
	final void setAddButton(View addButton, String symbol, String stockName, String stockType) {
		addButton.setBackgroundDrawable(page.activity.getResources().getDrawable(R.drawable.custom_add_mystock_button_background));
    	addButton.setOnClickListener(new AddStockUpdateListener(this, symbol, stockName, stockType, addButton));
	}
	    	
	/**
	 * Mirror of setAddButton: the listener deletes the stock and turns the button back into an add
	 * button.
	 */
	final void setRemoveButton(View addButton, String symbol, String stockName, String stockType) {
		addButton.setBackgroundDrawable(page.activity.getResources().getDrawable(R.drawable.custom_remove_mystock_button_background));
	    addButton.setOnClickListener(new RemoveStockListener(this, symbol, stockName, addButton, stockType));
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// super binds the mapped columns. The button state is then read from page.results at
		// the same position.
		View rowView = super.getView(position, convertView, parent);
        // Rows past the end of page.results keep the bound texts, but their button is left as it
        // was.
        if (position < page.results.size()) {
        	String symbol = (String) ((Map) page.results.get(position)).get("symbol");
        	String stockName = (String) ((Map) page.results.get(position)).get("stockName");
        	String stockType = (String) ((Map) page.results.get(position)).get("stockType");
        	String market = (String) ((Map) page.results.get(position)).get("market");
        	
        	ImageView addButton = (ImageView) rowView.findViewById(R.id.add_stock);
        	
        	if ("pl".equals(market)) {
        		TextView textView = (TextView) rowView.findViewById(R.id.stock_name);
        		// The suffix is appended only when the name doesn't already contain it, so it
        		// never appears twice.
        		if (!stockName.contains("板块")) {
        			textView.setText(stockName + "板块");
            	} else {
            		textView.setText(stockName);
            	}
        		addButton.setVisibility(ImageView.INVISIBLE);
        	} else {
        		addButton.setVisibility(ImageView.VISIBLE);
            	if (page.manageMode) {
            		if (page.myStockSymbols.contains(symbol)) {
            			setRemoveButton(addButton, symbol, stockName, stockType);
		        	} else {
		        		setAddButton(addButton, symbol, stockName, stockType);
		        	}
            	} else {
            		addButton.setOnClickListener(new AddStockClickListener(this, symbol, stockName, stockType));
            	}
        	}
        }
		return rowView;
	}
	
	final SearchDialog page;
	private String[] columnKeys;
	private List dataList;
	private int[] rowViewIds;
}

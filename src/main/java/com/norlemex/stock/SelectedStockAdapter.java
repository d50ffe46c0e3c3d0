/*
 * Lists the activity's selectedStocks, showing each StockCodeItem's symbol and name beside a
 * delete button. It reads the activity's list directly, so count and items always match its
 * current contents. RemoveSelectedStockListener edits that list and then calls
 * notifyDataSetChanged on this adapter.
 */
package com.norlemex.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

final class SelectedStockAdapter extends BaseAdapter {

	private LayoutInflater inflater;
    final AddMyStockActivity activity;

    public SelectedStockAdapter(AddMyStockActivity addMyStockActivity, Context context) {
		activity = addMyStockActivity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
        return activity.selectedStocks.size();
    }

	@Override
    public final Object getItem(int position) {
        return activity.selectedStocks.get(position);
    }

	@Override
	public final long getItemId(int position) {
        // The id is just the position, so it changes when earlier rows are removed.
        return position;
    }

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		AddMyStockViewHolder holder = null;
		// New rows are inflated once and keep their holder in the tag, so a recycled row skips the
		// findViewById lookups.
		if(view == null)
		{
			holder = new AddMyStockViewHolder(activity);
			view = inflater.inflate(R.layout.stock_autocomplete_selected, null);
			
			holder.titleView = (TextView)view.findViewById(R.id.selected_stock_name);
			holder.actionButton = (Button)view.findViewById(R.id.delete_selected_stock);
			holder.subtitleView = (TextView)view.findViewById(R.id.selected_stock_code);
			
			view.setTag(holder);
		}else{
			holder = (AddMyStockViewHolder)view.getTag();
		}

		holder.titleView.setText(((StockCodeItem)activity.selectedStocks.get(position)).symbol);
		holder.subtitleView.setText(((StockCodeItem)activity.selectedStocks.get(position)).name);
		// A new listener is set on every bind because a recycled row's button would otherwise
		// remove the position it showed before.
		holder.actionButton.setOnClickListener(new RemoveSelectedStockListener(this, position));
		
		return view;
	}

}

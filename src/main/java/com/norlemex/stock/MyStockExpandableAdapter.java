/*
 * Expandable list adapter for MyStockActivity that builds group and stock rows and colours each
 * stock row by its change value. It also keeps the activity's expandedGroupIds in step with what
 * the user expands or collapses. Rows are built by SimpleExpandableListAdapter with the
 * mystock_group_row and mystock_stocks_row layouts, and the returned views are then recoloured.
 * Colouring reads values from activity.childItems, not from the childData passed in, so both must
 * hold the same rows at the same positions.
 */
package com.norlemex.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class MyStockExpandableAdapter extends SimpleExpandableListAdapter
{
	final MyStockActivity activity;
	
	public MyStockExpandableAdapter(final MyStockActivity activity,
	                                Context context,
	                                List groupData,
	                                String[] groupFrom,
	                                int[] groupTo,
	                                List childData,
	                                String[] childFrom,
	                                int[] childTo)
	{
		// The two row layouts are fixed here; the from-key and to-id arrays map each row map's
		// keys onto view ids in those layouts.
		super(context,
			  groupData,
			  R.layout.mystock_group_row,
			  groupFrom,
			  groupTo,
			  childData,
			  R.layout.mystock_stocks_row,
			  childFrom,
			  childTo);
		this.activity = activity;
	}
	
	// 按涨跌值为价格、涨跌值、涨跌幅着色
	public final View getChildView(int groupPosition, 
			                       int childPosition, 
			                       boolean isLastChild,
                                   View convertView, 
                                   ViewGroup parent)
	{
		// The base class inflates or reuses the row and binds its text before any colour is set.
		View v = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		// Rule: in mapViewIds, the price, change value and change ratio views sit side by side
		// with changeValue in the middle. The price and ratio views are its neighbours, so
		// changeValue can be neither the first nor the last entry.
		for(int i = 0; i < activity.mapViewIds.length; i ++)
		{
			// The loop scans every key but acts only at the changeValue position.
			if(activity.mapKeys[i] == "changeValue")
			{
				TextView priceView = (TextView)v.findViewById(activity.mapViewIds[i-1]);
				TextView changeValueView = (TextView)v.findViewById(activity.mapViewIds[i]);
				TextView changeRatioView = (TextView)v.findViewById(activity.mapViewIds[i+1]);
				
				// findViewById returns null for an id missing from the row layout and instanceof
				// is false for null, so a row lacking any of the three views is left uncoloured.
				if(priceView instanceof TextView && changeValueView instanceof TextView && changeRatioView instanceof TextView)
				{
					// The value comes from activity.childItems at the same group and child
					// positions the base class bound, as a String such as "-0.35".
					Object value = ((Map)((List)activity.childItems.get(groupPosition)).get(childPosition)).get(activity.mapKeys[i]);
					if(value != null)
					{
						// Float.parseFloat throws NumberFormatException on non-numeric text, so
						// every changeValue stored in a row must be numeric.
						float changeValue = Float.parseFloat((String)value);
						
						// A band of 1e-05 around zero absorbs float noise: 0.02 takes the up
						// colour, -0.02 the down colour, and 0.000001 the plain text colour.
						if(changeValue > 1e-05)
						{
							priceView.setTextColor(activity.resources.getColor(R.color.C_STOCK_UP));
							changeValueView.setTextColor(activity.resources.getColor(R.color.C_STOCK_UP));
							changeRatioView.setTextColor(activity.resources.getColor(R.color.C_STOCK_UP));
							changeValueView.setText(changeValueView.getText());
							changeRatioView.setText(changeRatioView.getText());
						}
						else if(changeValue < -1e-05)
						{
							priceView.setTextColor(activity.resources.getColor(R.color.C_STOCK_DOWN));
							changeValueView.setTextColor(activity.resources.getColor(R.color.C_STOCK_DOWN));
							changeRatioView.setTextColor(activity.resources.getColor(R.color.C_STOCK_DOWN));
							changeValueView.setText(changeValueView.getText());
							changeRatioView.setText(changeRatioView.getText());
						}
						else if(changeValue <= 1e-05 && changeValue >= -1e-05)
						{
							priceView.setTextColor(activity.resources.getColor(R.color.C_TEXT));
							changeValueView.setTextColor(activity.resources.getColor(R.color.C_TEXT));
							changeRatioView.setTextColor(activity.resources.getColor(R.color.C_TEXT));
							changeValueView.setText(changeValueView.getText());
							changeRatioView.setText(changeRatioView.getText());
						}
					}
				}
			}
		}
		return v;
	}
	
    /**
     * Collapsing removes the group's id from expandedGroupIds, and expanding adds it back. Every
     * group map must hold a String "id".
     */
    public final void onGroupCollapsed(int groupPosition)  
    {  
        // The group is tracked by the id in its map rather than by position, so the entry stays
        // tied to that group if positions shift.
        super.onGroupCollapsed(groupPosition); 
        String id = (String)((Map)activity.groups.get(groupPosition)).get("id");
        activity.expandedGroupIds.remove(id);
    }
     
    public final void onGroupExpanded(int groupPosition) 
    {  
    	super.onGroupExpanded(groupPosition);
        String id = (String)((Map)activity.groups.get(groupPosition)).get("id");
        activity.expandedGroupIds.add(id);
    }
}

/*
 * Adapts a list or array of items for a spinner, using the platform's simple spinner row layout
 * and restyling each row by a flavor name that defaults to "Default". Closed spinner rows get
 * state-dependent text colors from the palette, plus fixed padding on newer platforms. Drop-down
 * rows that are CheckedTextViews are styled through the UI factory.
 */
package com.sap.maf.uicontrols.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sap.maf.uicontrols.MAFColorPalette;
import com.sap.maf.uicontrols.MAFUIFactory;

import java.util.List;

public class MAFSpinnerArrayAdapter<T> extends ArrayAdapter<T> {
	
	private String flavor = "Default";
	public MAFSpinnerArrayAdapter(Context context, List<T> objects) {
		super(context, android.R.layout.simple_spinner_item, objects);
	}
	
	public MAFSpinnerArrayAdapter(Context context, List<T> objects, String flavor) {
		super(context, android.R.layout.simple_spinner_item, objects);
		this.flavor = flavor;
	}
	
	public MAFSpinnerArrayAdapter(Context context, T[] objects) {
		super(context, android.R.layout.simple_spinner_item, objects);
	}

	public MAFSpinnerArrayAdapter(Context context, T[] objects, String flavor) {
		super(context, android.R.layout.simple_spinner_item, objects);
		this.flavor = flavor;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		View view = super.getDropDownView(position, convertView, parent);

		// Only CheckedTextView rows are restyled; any other row view is returned as the base
		// adapter built it.
		if (view instanceof android.widget.CheckedTextView) {
			CheckedTextView tv = (CheckedTextView) view;
			MAFUIFactory.getInstance().customizeCheckedTextView(tv, flavor);
		}		
		
		return view;
	}
	
	public View getView(int position, View convertView, ViewGroup parent){
    	View view = super.getView(position, convertView, parent);
    	
        // The cast relies on simple_spinner_item, whose root view is a TextView.
        TextView tv = (TextView) view;
        tv.setTextColor(setTextColorStates());            

        // Build.VERSION.SDK holds the API level as a string, so it is parsed before the comparison
        // with JELLY_BEAN (16). Padding of 25, 15, 100 and 25 px (left, top, right, bottom)
        // therefore applies from API 17 on.
        if((Integer.valueOf(Build.VERSION.SDK).intValue()) > Build.VERSION_CODES.JELLY_BEAN) {
        	tv.setPadding(25, 15, 100, 25);
        }
        
        return view;   
	}
	
	ColorStateList setTextColorStates() {
		// ColorStateList uses the first state set that matches, so order matters: disabled wins
		// over every other state, and the empty set at the end catches whatever is left. Selected
		// and focused share the focused-enabled color, and an unfocused window shows the plain
		// enabled color. Each call rebuilds the list from the palette for the current flavor.
		int[][] states = new int[][]{
		                new int[] { - android.R.attr.state_enabled}, // disabled
		                new int[] { - android.R.attr.state_window_focused}, // window does not have focus
		                new int[] { android.R.attr.state_pressed}, // currently pressed
		                new int[] { android.R.attr.state_selected}, // selected
		                new int[] { android.R.attr.state_focused}, // focused
		                new int[] {} // any other state
		        };  
		        MAFColorPalette mcp = MAFColorPalette.getInstance();
		        int[] colors = new int[] {
		                mcp.getSpinnerTextColor_notfocused_notenabled(flavor),
		                mcp.getSpinnerTextColor_notfocused_enabled(flavor),
		                mcp.getSpinnerTextColor_pressed(flavor),
		                mcp.getSpinnerTextColor_focused_enabled(flavor),
		                mcp.getSpinnerTextColor_focused_enabled(flavor),
		                mcp.getSpinnerTextColor_notfocused_enabled(flavor),
		        };  
		        return new ColorStateList(states, colors);
	}
}

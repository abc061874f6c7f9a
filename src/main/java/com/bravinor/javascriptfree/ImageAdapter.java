/*
 * Turns each position into a row showing a name, a score and an origin, taken from the same index
 * of three arrays, with a fixed photo. getView reuses a recycled convertView when one is given and
 * inflates custom_row_view otherwise. getItem and getItemId return fixed placeholders, so callers
 * that need a row's data must index the arrays themselves.
 */
package com.bravinor.javascriptfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Grid adapter over three parallel arrays. The row count comes from scoreValues, so nameValues and fromValues
 * need at least as many entries, or getView throws ArrayIndexOutOfBoundsException.
 */
public class ImageAdapter extends BaseAdapter {
    private Context context;
    private final String[] scoreValues;
    private final String[] nameValues;
    private final String[] fromValues;
    
    /**
     * The arrays are kept by reference, so later writes by the caller appear on the next redraw
     * without a new adapter.
     */
    public ImageAdapter(Context context, String[] scoreValues, String[] nameValues, String[] fromValues) {
        
    	this.context = context;
    	this.scoreValues = scoreValues;
    	this.nameValues = nameValues;
    	this.fromValues = fromValues;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
    	// The inflater is looked up on every call, even when a recycled view makes it unnecessary.
    	LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
        View gridView;
 
        // A recycled view already holds the same child views, so the findViewById calls below work
        // for both branches.
        if (convertView == null) {
 
 
            // get layout from custom_row_view.xml
            gridView = inflater.inflate(R.layout.custom_row_view, parent, false);
            
        } else {
            gridView = convertView;
        }
 
        // set value into textview
        
        TextView textView = (TextView) gridView
                .findViewById(R.id.grid_item_label);
        textView.setText(nameValues[position]);
        
        TextView textView_score = (TextView) gridView
                .findViewById(R.id.grid_item_label_score);
        textView_score.setText(scoreValues[position]);
        
        TextView textview_from = (TextView) gridView
        		.findViewById(R.id.grid_item_label_from);
        		textview_from.setText(fromValues[position]);
 
        // same image for every row
        ImageView imageView = (ImageView) gridView
                .findViewById(R.id.grid_item_image);
        imageView.setImageResource(R.drawable.photo);
 
        return gridView;
        
    }
 

	@Override
    public int getCount() {
        // The row count follows scoreValues only, as the class comment warns.
        return scoreValues.length;
    }
 
    @Override
    public Object getItem(int position) {
        // AdapterView.getItemAtPosition therefore returns null for every row.
        return null;
    }
 
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }
 
}

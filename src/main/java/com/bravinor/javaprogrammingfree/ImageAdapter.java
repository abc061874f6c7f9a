/*
 * Turns three parallel string arrays into grid rows inflated from custom_row_view, each showing a
 * name, a score, a from value and the same fixed photo. The row count comes from the score array,
 * and every row reads all three arrays at the same position, so the name and from arrays must be
 * at least as long.
 */
package com.bravinor.javaprogrammingfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    
    private final String[] nameValues;
    private final String[] scoreValues;
    private final String[] fromValues;
    
    /**
     * Arguments arrive score first, then name, then from, unlike the field order above, so callers
     * must pass them in that order.
     */
    public ImageAdapter(Context context, String[] scoreValues,String[] nameValues,String[] fromValues) {
       this.context = context;
       this.scoreValues = scoreValues;
       this.nameValues = nameValues;
       this.fromValues = fromValues;
    }
   
    public int getCount() {
       return scoreValues.length;
    }
   
    public Object getItem(int position) {
       return null;
    }
   
    public long getItemId(int position) {
       return 0;
    }
   
    /**
     * A recycled convertView is reused as is, and all four child views are overwritten, so no text
     * or image from an earlier row carries over.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	
       LayoutInflater inflater = (LayoutInflater) context
           .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   
    	View gridView;
    	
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
   
        ImageView imageView = (ImageView) gridView
             .findViewById(R.id.grid_item_image);
        
        imageView.setImageResource(R.drawable.photo);
   
       return gridView;
    }
}

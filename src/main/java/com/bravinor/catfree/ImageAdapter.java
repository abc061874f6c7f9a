/*
 * Feeds score board rows to an adapter view from three parallel arrays, one row per index, each
 * showing a name, a score, an origin and the same fixed picture.
 */
package com.bravinor.catfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageAdapter extends BaseAdapter {
private Context context;
	
	/**
	 * The three arrays are read at the same position, so nameValues and fromValues must be at
	 * least as long as scoreValues, which sets the row count.
	 */
	private final  String[] scoreValues ;
	private final String[] nameValues;
	private final String[] fromValues;
	
	
	public ImageAdapter(Context context,String[] scoreValues, String[] nameValues, String[] fromValues) {	      
		this.context = context;
		this.scoreValues = scoreValues;
		this.nameValues = nameValues;
		this.fromValues = fromValues;
		
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;


		// A recycled row view is reused as is; every field is set again below, so no text from a
		// previous row survives.
		if(convertView ==null){
			//get the layout file as view
			gridView = li.inflate(R.layout.custom_row_view,parent,false);
		}
		else{
			gridView = convertView;
		}

		TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
		
		textView.setText(nameValues[position]);
		
		TextView textView_score = (TextView) gridView.findViewById(R.id.grid_item_label_score); 
		textView_score.setText(scoreValues[position]);
		
		TextView textview_from = (TextView)gridView.findViewById(R.id.grid_item_label_from);
		textview_from.setText(fromValues[position]);
		
		
	
	ImageView imageView = (ImageView)gridView.findViewById(R.id.grid_item_image);
	imageView.setImageResource(R.drawable.photo);

		return gridView;


	}



	@Override
	public int getCount() {
		return scoreValues.length;
	}



	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no per-row data, so callers must index the arrays by
		// position themselves.
		return null;
	}



	@Override
	public long getItemId(int position) {
		return 0;

	}
}

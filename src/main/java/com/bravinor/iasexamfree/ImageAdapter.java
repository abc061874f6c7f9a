/*
 * Feeds a grid or list with score rows built from three parallel string arrays, where index i of
 * each array describes the same row. getCount follows scoreValues, so nameValues and fromValues
 * must be at least as long or getView throws for the later rows.
 */
package com.bravinor.iasexamfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	private final String[] scoreValues;
	private final String[] nameValues;
	private final String[] fromValues;

	public ImageAdapter(Context context, String[] scoreValues, String[] nameValues, String[] fromValues) {
		this.context = context;
		this.scoreValues = scoreValues;
		this.nameValues=nameValues;
		this.fromValues = fromValues;
		
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

		View gridView;

		// Reuses the recycled row when given one, and otherwise inflates custom_row_view without
		// attaching it, since the parent adds the returned view itself.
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

		// set image
		ImageView imageView = (ImageView) gridView
				.findViewById(R.id.grid_item_image);
		// Every row shows the same photo drawable.
		imageView.setImageResource(R.drawable.photo);

		return gridView;
	}

	@Override
	public int getCount() {
		return scoreValues.length;
	}

	@Override
	public Object getItem(int position) {
		// Callers get no item object or id from this adapter; only getView and getCount carry
		// data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}

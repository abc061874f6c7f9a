/*
 * Fills a grid with suggested apps from three parallel arrays of names, links and image URLs, all
 * read at the same index. It reuses the score row ids, so the top label gets the link and the
 * score label gets the name. getCount follows appLinkValues, so the name array must be at least
 * that long.
 */
package com.bravinor.iasexamfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SimilarAppsAdapter extends BaseAdapter {
	private Context context;
	private final String[] appNameValues;
	private final String[] appLinkValues;
	private final String[] appImgValues;

	public SimilarAppsAdapter(Context context, String[] appNameValues, String[] appLinkValues, String[] appImgValues) {
		this.context = context;
		this.appNameValues = appNameValues;
		this.appLinkValues=appLinkValues;
		this.appImgValues = appImgValues;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

		View gridView;

		if (convertView == null) {


			// get layout from custom_row_view_similarapps.xml
			gridView = inflater.inflate(R.layout.custom_row_view_similarapps, parent, false);

		} else {
			gridView = convertView;
		}

		// set value into textview
		TextView textView = (TextView) gridView
				.findViewById(R.id.grid_item_label);
		textView.setText(appLinkValues[position]);

		TextView textView_score = (TextView) gridView
				.findViewById(R.id.grid_item_label_score);
		textView_score.setText(appNameValues[position]);

		// set image from the app's image url
		ImageView imageView = (ImageView) gridView
				.findViewById(R.id.grid_item_image);

		int loader = R.drawable.noimage;
		String image_url;
		ImageLoader imgLoader;

		// Any failure in this block, such as a null entry or an image array shorter than the
		// links, is swallowed, so the row is still returned with its text set.
		try{
		// imageLoader-custom class
		image_url = appImgValues[position].toString();
		if (URLUtil.isValidUrl(image_url)) {
			// Only well-formed URLs reach ImageLoader, which gets the noimage resource id along
			// with the target view.
			imgLoader = new ImageLoader(context);
			imgLoader.DisplayImage(image_url, loader, imageView);}
		}catch(Exception e){}

		return gridView;
	}

	@Override
	public int getCount() {
		return appLinkValues.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}

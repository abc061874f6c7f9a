/*
 * Supplies rows for a list of related apps from three parallel arrays: link text and name text,
 * plus an icon that ImageLoader fetches from a URL, with a placeholder drawable.
 */
package com.bravinor.catfree;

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
	
	private final  String[] appNameValues ;
	private final String[] appLinkValues;
	private final String[] appImgValues;
	   
	
	
	public SimilarAppsAdapter(Context context,String[] appNameValues, String[] appLinkValues, String[] appImgValues) {	      
		this.context = context;
		this.appNameValues = appNameValues;
		this.appLinkValues = appLinkValues;
		this.appImgValues = appImgValues;
		
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;

		if(convertView ==null){
			//get the layout file as view
			gridView = li.inflate(R.layout.custom_row_view_similarapps,parent,false);
		}
		else{
			gridView = convertView;
		}

		TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
		
		// The link text goes to grid_item_label and the app name to grid_item_label_score, the
		// same view ids the score board row uses.
		textView.setText(appLinkValues[position]);
		
		TextView textView_score = (TextView) gridView.findViewById(R.id.grid_item_label_score); 
		textView_score.setText(appNameValues[position]);
		
		
	
	ImageView imageView = (ImageView)gridView.findViewById(R.id.grid_item_image);
	int loader = R.drawable.noimage; // resource or drawable		
	// Only URLs that URLUtil accepts are passed to ImageLoader, with noimage as the placeholder; a
	// null entry or any loader failure is swallowed, so the row still renders with its text.
	try{
		String image_url = appImgValues[position].toString();		
		if(URLUtil.isValidUrl(image_url)){
			ImageLoader imgLoader = new ImageLoader(context);
			    		
			imgLoader.DisplayImage(image_url, loader, imageView);
		}
	}
	catch(Exception e){
		
	}

		return gridView;


	}



	@Override
	public int getCount() {
		// The row count comes from appLinkValues, so the other two arrays must be at least that
		// long.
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

/*
 * Turns three parallel string arrays of similar apps into grid rows inflated from
 * custom_row_view_similarapps. The row count comes from the link array, and each row reads the
 * link, name and image arrays at the same position. Text is set directly, but the image goes to a
 * new ImageLoader only when its URL passes URLUtil.isValidUrl.
 */
package com.bravinor.javaprogrammingfree;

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
    
    public SimilarAppsAdapter(Context context, String[] appNameValues,String[] appLinkValues,String[] appImgValues) {
       this.context = context;
       this.appNameValues = appNameValues;
       this.appLinkValues = appLinkValues;
       this.appImgValues = appImgValues;
    }
   
    public int getCount() {
       return appLinkValues.length;
    }
   
    public Object getItem(int position) {
       return null;
    }
   
    public long getItemId(int position) {
       return 0;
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
        
        // The label view shows the link value and the score view shows the name value; to swap
        // them, change these two lines, not the constructor.
        textView.setText(appLinkValues[position]);
        
        TextView textView_score = (TextView) gridView
                .findViewById(R.id.grid_item_label_score);
        textView_score.setText(appNameValues[position]);
   
       final ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
       
       final int loader = R.drawable.noimage; // your preloader image
       // A null image entry throws inside this try and is swallowed, and so is any failure from
       // ImageLoader, so the row keeps its text and skips the image load.
       try {
    	   String image_url = appImgValues[position].toString();
       // load the image only when the url is valid
       	   if(URLUtil.isValidUrl(image_url))
           {
       			ImageLoader imgLoader = new ImageLoader(context);
       			imgLoader.DisplayImage(image_url, loader, imageView);
           }
       	   
      } catch (Exception e) {

          }
   
       return gridView;
    }
}

/*
 * Binds similar-app entries into rows: two text labels come from the link and name arrays, and an
 * image is loaded from a URL. ImageLoader is asked for the image only when the URL passes
 * URLUtil.isValidUrl. A failure while reading or loading the image is swallowed, so one bad entry
 * leaves its text shown and its image untouched.
 */
package com.bravinor.javascriptfree;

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
    private final String[] appLinkValues;
    private final String[] appNameValues;
    private final String[] appImgValues;
        
    /**
     * The parameters come in the order name, links, images; passing them in another order swaps
     * what each label shows.
     */
    public SimilarAppsAdapter(Context context, String[] appName, String[] appLinks,  String[] appImages) {
        
    	this.context = context;
    	this.appNameValues = appName;
    	this.appLinkValues = appLinks;
    	this.appImgValues = appImages;
    }
 
    @Override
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
        // grid_item_label gets the link and grid_item_label_score gets the app name, despite the
        // ids' wording.
        textView.setText(appLinkValues[position]);
        
        TextView textView_score = (TextView) gridView
                .findViewById(R.id.grid_item_label_score);
        textView_score.setText(appNameValues[position]);
        
        
        
        ImageView imageView = (ImageView) gridView
                .findViewById(R.id.grid_item_image);
        
    
        
        
       // The resource id is handed to DisplayImage along with the URL.
       int loader = R.drawable.noimage;
       try
       {
        // A null entry throws here, and the empty catch below skips the image for that row.
        String image_url= appImgValues[position].toString();
      
        // load the app image only for a valid URL
        if (URLUtil.isValidUrl(image_url)) {
        // A new ImageLoader is built each time a row with a valid URL is bound.
        ImageLoader imgLoader = new ImageLoader(context);
        imgLoader.DisplayImage(image_url, loader, imageView);
        }
       	
        
       }
        catch (Exception e){
        } 
        
 
        return gridView;
        
    }
 

	@Override
    public int getCount() {
        // The count follows appLinkValues, so the name and image arrays need at least as many
        // entries.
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

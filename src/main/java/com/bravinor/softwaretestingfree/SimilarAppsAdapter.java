/*
 * Feeds a grid of related apps from three parallel arrays of names, links and image URLs. getView
 * recycles or inflates custom_row_view_similarapps and puts the link in the first label and the
 * name in the second. Valid image URLs go to a new ImageLoader, with the noimage drawable as the
 * loader argument.
 */
package com.bravinor.softwaretestingfree;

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
        this.appLinkValues = appLinkValues;
        this.appImgValues = appImgValues;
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

     // Display Link
        TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
        textView.setText(appLinkValues[position]);

        // Display Name
        TextView textView_score = (TextView) gridView.findViewById(R.id.grid_item_label_score);
        textView_score.setText(appNameValues[position]);

        // Display app image
        ImageView imageView = (ImageView) gridView
                .findViewById(R.id.grid_item_image);
        
        // Any failure here, including a null entry in appImgValues, is swallowed, so the row is
        // still returned with its text filled in.
        try
        {
        int loader = R.drawable.noimage;
         
        String image_url = appImgValues[position].toString();
        
        // URLUtil.isValidUrl rejects an empty string or plain text such as "icon.png". In that
        // case the ImageView is not touched, so a recycled row keeps whatever image it already
        // held.
        if(URLUtil.isValidUrl(image_url))
        {
        // ImageLoader class instance
        ImageLoader imgLoader = new ImageLoader(context);
         
        imgLoader.DisplayImage(image_url, loader, imageView);
        }
        }
        catch(Exception e)
        {
        	
        }

        return gridView;
    }

    @Override
    public int getCount() {
        // The row count follows appLinkValues. A shorter image array throws inside the try and
        // leaves the image unset, while a shorter name array throws out of getView.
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

/*
 * Feeds a grid or list with score rows. Each position takes its name, score and origin text from
 * three parallel arrays and shows the same photo drawable. getView reuses a recycled row view when
 * one is given and inflates custom_row_view otherwise, then sets every field again so no text from
 * the previous row remains.
 */
package com.bravinor.softwaretestingfree;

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

    /**
     * The arrays are held by reference, and index i in each must describe the same entry.
     */
    public ImageAdapter(Context context, String[] scoreValues, String[] nameValues, String[] fromValues) {
       
        this.context = context;
        this.scoreValues = scoreValues;
        this.nameValues = nameValues;
        this.fromValues = fromValues;
    }

    @Override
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

        // Display Name
        TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
        textView.setText(nameValues[position]);

        // Display Score
        TextView textView_score = (TextView) gridView.findViewById(R.id.grid_item_label_score);
        textView_score.setText(scoreValues[position]);

        // Display From
        TextView textview_from = (TextView) gridView.findViewById(R.id.grid_item_label_from);
        textview_from.setText(fromValues[position]);
        
        // Display photo
        ImageView imageView = (ImageView) gridView
                .findViewById(R.id.grid_item_image);
        imageView.setImageResource(R.drawable.photo);


        return gridView;
    }

    @Override
    public int getCount() {
        // The count comes from scoreValues alone, so nameValues and fromValues must be at least as
        // long, or getView throws ArrayIndexOutOfBoundsException for the extra positions.
        return scoreValues.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is offered: callers get null here and 0 from getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}

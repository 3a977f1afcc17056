/*
 * Feeds a list of Movie to an AdapterView and holds the row binding it shares with
 * CategoryListAdapter. row reuses a recycled view when one is given and otherwise inflates
 * list_row. It then loads the image URL through the app-wide Volley ImageLoader and sets the title
 * text.
 */
package com.bratezo.application.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bratezo.application.R;
import com.bratezo.application.app.AppController;
import com.bratezo.application.models.Movie;

import java.util.List;

public class CustomListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Movie> movieItems;

    public CustomListAdapter(Activity activity, List<Movie> movieItems) {
        this.activity = activity;
        this.movieItems = movieItems;
    }

    @Override
    public int getCount() {
        return movieItems.size();
    }

    @Override
    public Movie getItem(int location) {
        return movieItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Movie m = movieItems.get(position);
        return row(activity, convertView, parent, m.getThumbnailUrl(), m.getTitle());
    }

    // the row both lists show: the image and the title
    static View row(Activity activity, View convertView, ViewGroup parent, String imageUrl, String title) {
        // Inflating with attachToRoot false gives the row the parent's layout params without
        // adding it, since the AdapterView adds the row itself.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_row, parent, false);
        }
        NetworkImageView thumbNail = convertView.findViewById(R.id.thumbnail);
        // Every row shares AppController's ImageLoader, so an image already fetched for another
        // row is served from its memory cache.
        thumbNail.setImageUrl(imageUrl, AppController.getInstance().getImageLoader());
        ((TextView) convertView.findViewById(R.id.title)).setText(title);
        return convertView;
    }
}

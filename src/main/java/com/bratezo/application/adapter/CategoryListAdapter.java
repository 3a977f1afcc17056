package com.bratezo.application.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bratezo.application.R;
import com.bratezo.application.app.AppController;
import com.bratezo.application.models.Categories;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Categories> categoryItems;

    public CategoryListAdapter(Activity activity, List<Categories> categoryItems) {
        this.activity = activity;
        this.categoryItems = categoryItems;
    }

    @Override
    public int getCount() {
        return categoryItems.size();
    }

    @Override
    public Categories getItem(int location) {
        return categoryItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_row, parent, false);
        }
        Categories c = categoryItems.get(position);
        NetworkImageView image = convertView.findViewById(R.id.thumbnail);
        image.setImageUrl(c.getImage(), AppController.getInstance().getImageLoader());
        ((TextView) convertView.findViewById(R.id.title)).setText(c.getTitle());
        return convertView;
    }
}

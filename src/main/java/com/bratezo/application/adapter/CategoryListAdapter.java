/*
 * Feeds a list of Categories to an AdapterView, using the list index as the item id and drawing
 * each row with CustomListAdapter.row from the category's image URL and title. The caller's list
 * is kept by reference, not copied.
 */
package com.bratezo.application.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
        // Because the position doubles as the id, ids shift whenever items are inserted or removed
        // ahead of them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Categories c = categoryItems.get(position);
        return CustomListAdapter.row(activity, convertView, parent, c.getImage(), c.getTitle());
    }
}

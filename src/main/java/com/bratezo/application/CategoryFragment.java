/*
 * Shows a grid of categories fetched from the server and opens CategoryActivity for the tapped
 * one. onCreateView starts loading an interstitial ad, builds the grid adapter over categoryList
 * and the loading dialog, and requests the first page only when the adapter is empty. A tap shows
 * the interstitial if it is ready and leaves navigation to the ad's close callback; otherwise it
 * navigates at once. Scrolling to the end requests the next page, offset by the current count, and
 * isLoading blocks overlapping requests.
 */
package com.bratezo.application;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bratezo.application.adapter.CategoryListAdapter;
import com.bratezo.application.app.AppController;
import com.bratezo.application.models.Categories;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String ARG_POSITION = "position";
    /**
     * Must exist before getDataFromServer runs, because that method shows it without a null check.
     * onCreateView creates it before the first request.
     */
    public Dialog dialog;

    private CategoryListAdapter adapterList;
    boolean isLoading = false;

    /**
     * Shared with CategoryListAdapter. Each page is appended, so the grid grows.
     */
    private List<Categories> categoryList = new ArrayList<Categories>();
    private InterstitialAd ads;
    /**
     * The tapped category, kept so the ad close callback knows where to navigate.
     */
    private Categories cat;

    public static CategoryFragment newInstance(int position) {
        CategoryFragment f = new CategoryFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    /**
     * Attached to the interstitial in onCreateView. Closing the ad continues to the category
     * stored in cat.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            startNewCategory(cat);
        }
    };

    /**
     * Passes the category's id and title as the "catId" and "title" extras that CategoryActivity
     * reads.
     */
    private void startNewCategory(Categories cat){
        int catId = cat.getId();
        String title = cat.getTitle();
        Intent intent = new Intent(getActivity(), CategoryActivity.class);
        intent.putExtra("catId", catId);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    public void getDataFromServer(String url) {
        isLoading = true;
        dialog.show();
        JsonArrayRequest categoryReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // Parsing json
                        if(response.length() > 0) {
                            for (int i = 0; i < response.length(); i++) {
                                try {

                                    JSONObject obj = response.getJSONObject(i);

                                    Categories categories = new Categories();
                                    categories.setTitle(obj.getString("title"));
                                    // id is read as an int, so a non-numeric id throws and that
                                    // category is skipped.
                                    categories.setId(obj.getInt("id"));
                                    categories.setImage(obj.getString("image"));

                                    // adding category to category list
                                    categoryList.add(categories);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            // notifying list adapter about data changes
                            // so that it renders the list view with updated data
                            adapterList.notifyDataSetChanged();
                            // Cleared only on non-empty responses. An empty page leaves isLoading
                            // true, which stops further scroll-triggered requests.
                            isLoading = false;
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if(dialog !=null){
                    dialog.dismiss();
                }
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                isLoading = false;
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(categoryReq);
        categoryReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prepare interstitial ad
        ads = new InterstitialAd(container.getContext());
        ads.setAdUnitId(getString(R.string.fullscreen));
        AdRequest adRequest = new AdRequest.Builder().build();
        ads.loadAd(adRequest);
        // With this listener set, a shown ad leads to navigation once it is closed.
        ads.setAdListener(adListener);


        View rootView = inflater.inflate(R.layout.category_fragment, container, false);
        GridView gridView = rootView.findViewById(R.id.listCategory);

        adapterList = new CategoryListAdapter(getActivity(), categoryList);
        gridView.setAdapter(adapterList);

        // preparing custom dialog
        dialog = new Dialog(container.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custome_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // When the view is recreated after the list was filled, the retained categoryList is
        // reused and no request is made.
        if(adapterList.getCount() == 0){
            getDataFromServer("http://videos.example/khmeroldmusicvideo/api/?order=rand");
        }

        // setup item click listening
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cat = adapterList.getItem(position);
                // A ready ad is shown and startNewCategory runs later from onAdClosed; otherwise
                // navigation is immediate.
                if(ads != null){
                    if(ads.isLoaded()){
                        ads.show();
                    } else {
                        startNewCategory(cat);
                    }
                } else {
                    startNewCategory(cat);
                }

            }
        });

        // Threshold for paging: with fewer than 30 items loaded, no further page is requested.
        int numOfCat = 30;
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 20 + 10 visible == 30 total with no request pending.
                // catCount 30 is at least 30, so start=30 is requested. If the first page had only
                // 12 items, nothing more is fetched.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && !isLoading) {
                    int catCount = adapterList.getCount();
                    if (catCount>=numOfCat) {
                        getDataFromServer("http://videos.example/khmeroldmusicvideo/api/?order=rand&start=" + catCount);
                    }
                }
            }
        });
        return rootView;
    }
}

/*
 * Shows the videos of one playlist. onCreate reads catId and title from the launching intent,
 * builds the list adapter and loading dialog, then fetches the playlist JSON with
 * getDataFromServer if a network connection exists. Parsed items are appended to movieList, which
 * the adapter shares, so notifyDataSetChanged redraws the list. Tapping an item opens
 * YoutubeActivity through startYouTubeScreen. onResume applies the saved background colour to the
 * layout and the system bars.
 */
package com.bratezo.application;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.color.CircleView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bratezo.application.adapter.CustomListAdapter;
import com.bratezo.application.app.AppController;
import com.bratezo.application.models.Movie;
import com.bratezo.application.models.MovieItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    private Dialog dialogLoading;

    private CustomListAdapter adapterList;
    private RelativeLayout catListMovies;
    private MovieItem movieItem;
    /**
     * Last applied background colour. It is also the default when the preference is missing, and 0
     * means the default colour resource is used.
     */
    private int bg_color;

    /**
     * Set when a request starts and cleared by the error callback or by a non-empty response; an
     * empty array leaves it set.
     */
    boolean isLoading = false;
    /**
     * Backing list handed to CustomListAdapter in onCreate. Responses append to it rather than
     * replace it, so it must stay the same instance.
     */
    private List<Movie> movieList = new ArrayList<Movie>();
    /**
     * Playlist id taken from the intent extra, 0 when the extra is absent; it is appended to the
     * request URL.
     */
    public int catId = 0;

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

    }
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            startYouTubeScreen(movieItem);
        }
    };

    /**
     * Packs the item's fields into extras for YoutubeActivity; the "activity" extra tells the
     * player it was opened from a category list.
     */
    private void startYouTubeScreen(MovieItem movieItem){
        Intent intent = new Intent(this, YoutubeActivity.class);
        intent.putExtra("id", movieItem.getId());
        intent.putExtra("titleVideo", movieItem.getTitle());
        intent.putExtra("videoUrl", movieItem.getVideoUrl());
        intent.putExtra("videoId", movieItem.getVideoId());
        intent.putExtra("videoType", movieItem.getVideoType());
        intent.putExtra("activity", "category");
        startActivity(intent);
    }

    /**
     * Sends a Volley request for a JSON array at url. showDialog may be true only after
     * dialogLoading has been created, which onCreate does before its call.
     */
    public void getDataFromServer(String url, Boolean showDialog){
        isLoading = true;
        if(showDialog) {
            dialogLoading.show();
        }
        JsonArrayRequest movieReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (dialogLoading!=null) {
                            dialogLoading.dismiss();
                        }

                        // Parsing json
                        if(response.length() >0) {
                            // Each element needs all six string keys. An element missing one
                            // throws JSONException, is logged and skipped, while the rest are
                            // still added.
                            for (int i = 0; i < response.length(); i++) {
                                try {

                                    JSONObject obj = response.getJSONObject(i);

                                    Movie movie = new Movie();
                                    movie.setId(obj.getString("id"));
                                    movie.setTitle(obj.getString("title"));
                                    movie.setThumbnailUrl(obj.getString("image"));
                                    movie.setVideoUrl(obj.getString("videoUrl"));
                                    movie.setVideoId(obj.getString("videoId"));
                                    movie.setVideoType(obj.getString("videoType"));

                                    // adding movie to movies array
                                    movieList.add(movie);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // notifying list adapter about data changes
                            // so that it renders the list view with updated data
                            adapterList.notifyDataSetChanged();
                            isLoading = false;
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if(dialogLoading!=null){
                    dialogLoading.dismiss();
                }
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                isLoading = false;
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq);
        // Sets a 50000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        movieReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        requestNewInterstitial();

        Toolbar toolbar;
        ListView listView;
        toolbar = findViewById(R.id.toolbar);

        // get list view
        listView = findViewById(R.id.listMovies);

        // The adapter holds movieList itself, so later additions appear after
        // notifyDataSetChanged.
        adapterList = new CustomListAdapter(this, movieList);
        listView.setAdapter(adapterList);
        catListMovies = findViewById(R.id.catListMovies);

        // get intent from caller
        Intent intent = getIntent();
        catId = intent.getIntExtra("catId", 0);
        String titleCat = intent.getStringExtra("title");
        setTitle(titleCat);

        // preparing custom dialog
        dialogLoading = new Dialog(this);
        // Builds a title-less loading dialog that a tap outside cannot cancel, with a transparent
        // window background.
        dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLoading.setContentView(R.layout.custome_dialog_layout);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The home arrow is enabled only when the layout contains a toolbar; onOptionsItemSelected
        // maps it to back.
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        MainActivity mainActivity = new MainActivity();
        boolean haveConnection = mainActivity.haveNetworkConnection(this);
        // Without a connection no request is sent. An alert is shown instead, and its OK button
        // finishes the activity and exits the process.
        if (!haveConnection) {
            if (dialogLoading != null) {
                dialogLoading.dismiss();
            }
            new AlertDialog.Builder(this)
                    .setMessage(R.string.ms_on_internet)
                    .setPositiveButton(R.string.ms_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    System.exit(0);
                                }
                            }).show();
        } else {
            // catId becomes the last path segment, e.g. catId 7 requests .../api/playlists/7.
            getDataFromServer("http://videos.example/khmeroldmusicvideo/api/playlists/" + catId, true);
        }

        // setup item click listening
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Wraps the tapped Movie in a MovieItem and keeps it in the field before opening
                // the player with it.
                movieItem = new MovieItem(adapterList.getItem(position));
                startYouTubeScreen(movieItem);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen and no request is pending, e.g. first
                // visible 15 + 5 visible == 20 total.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && !isLoading) {
                    adapterList.getCount();
                }
            }
        });

        //load banner ads
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a banner ad into the layout's AdView.
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_category, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // android.R.id.home is the toolbar's up arrow and acts like back. Other items return false
        // so the framework can handle them.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        // Reads BG_COLOR from the private "setting" preferences, falling back to the current field
        // value, so a colour stays once it has been applied.
        SharedPreferences setting = getSharedPreferences("setting", MODE_PRIVATE);
        bg_color = setting.getInt("BG_COLOR", bg_color);
        if(bg_color != 0) {
            catListMovies.setBackground(new ColorDrawable(bg_color));
            // Status and navigation bar colours need API 21 (Lollipop), so older devices get only
            // the layout background. The status bar uses the shade returned by
            // CircleView.shiftColorDown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(CircleView.shiftColorDown(bg_color));
                getWindow().setNavigationBarColor(bg_color);
            }
        } else{
            catListMovies.setBackgroundColor(getResources().getColor(R.color.default_color));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(CircleView.shiftColorDown(getResources().getColor(R.color.default_color)));
                getWindow().setNavigationBarColor(getResources().getColor(R.color.default_color));
            }
        }
        super.onResume();
    }
}

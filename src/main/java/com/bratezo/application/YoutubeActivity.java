/*
 * Plays one video described by intent extras and lets the user mark it as a favorite. The extras
 * are rebuilt into a Movie, and favorites are stored as a Gson JSON list under the
 * shared-preference key moviesData. loadFavorites reads that list and removeFavorite drops entries
 * with this video's id, so both the toggle's start state and each later change begin from a fresh
 * read. A YouTube video plays in an embedded WebView page, and any other type is handed by URL to
 * FullscreenActivity.
 */
package com.bratezo.application;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratezo.application.app.AppController;
import com.bratezo.application.models.Movie;

import java.util.ArrayList;
import java.util.List;

public class YoutubeActivity extends BaseActivity {
    private final Gson gson = new Gson();
    private SharedPreferences sharedPrefs;
    private Movie movie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        Intent intent = getIntent();
        movie = new Movie();
        movie.setId(intent.getStringExtra("id"));
        movie.setTitle(intent.getStringExtra("titleVideo"));
        movie.setVideoUrl(intent.getStringExtra("videoUrl"));
        movie.setVideoId(intent.getStringExtra("videoId"));
        movie.setVideoType(intent.getStringExtra("videoType"));
        // Stored favorites keep this true flag, because this Movie object is what the toggle adds
        // to the list.
        movie.setFavorited(true);
        TextView title = findViewById(R.id.titleVideo);
        title.setText(movie.getTitle());

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppController.getContext());
        ToggleButton favorite = findViewById(R.id.favorite);
        // The removal here works on a throwaway copy that is never saved, so it only tells whether
        // this id is already a favorite. sharedPrefs must be assigned first. The listener is
        // attached afterwards, so setting the start state writes nothing.
        favorite.setChecked(removeFavorite(loadFavorites()));
        favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                List<Movie> favorites = loadFavorites();
                // Removing before adding keeps at most one entry per id. Checking again never
                // duplicates the video, and unchecking deletes every copy.
                removeFavorite(favorites);
                if (isChecked) {
                    favorites.add(movie);
                }
                sharedPrefs.edit().putString("moviesData", gson.toJson(favorites)).apply();
            }
        });

        // Comparing from the literal copes with a missing videoType extra, and such a video goes
        // to the full-screen branch.
        if ("youtube".equals(movie.getVideoType())) {
            WebView webView = findViewById(R.id.video_player);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("https://www.youtube.com/embed/" + movie.getVideoId());
        } else {
            startActivity(new Intent(this, FullscreenActivity.class).putExtra("videoUrl", movie.getVideoUrl()));
        }
    }

    private List<Movie> loadFavorites() {
        List<Movie> favorites = gson.fromJson(sharedPrefs.getString("moviesData", ""),
                new TypeToken<ArrayList<Movie>>(){}.getType());
        // An empty or missing preference makes Gson return null, so a new empty list is used
        // instead.
        return favorites != null ? favorites : new ArrayList<Movie>();
    }

    // removes this video from the list; tells whether it was there
    private boolean removeFavorite(List<Movie> favorites) {
        return favorites.removeIf(m -> movie.getId().equals(m.getId()));
    }

    @Override
    public void onBackPressed() {
        displayInterstitialAds();
        super.onBackPressed();
    }
}

/*
 * Lists the videos saved as favourites and opens the tapped one in YoutubeActivity. The list is
 * rebuilt on every onResume from a JSON array stored under "moviesData" in the default shared
 * preferences, so changes made elsewhere appear when the fragment returns to the foreground.
 * movieList is shared with the adapter and is cleared and refilled in place.
 */
package com.bratezo.application;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratezo.application.adapter.CustomListAdapter;
import com.bratezo.application.app.AppController;
import com.bratezo.application.models.Movie;
import com.bratezo.application.models.MovieItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment {
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String ARG_POSITION = "position";

    private CustomListAdapter adapterList;

    private int position;


    private List<Movie> movieList = new ArrayList<Movie>();

    /**
     * Instances must come from here, because onCreateView reads the argument bundle without a null
     * check.
     */
    public static FavoriteFragment newInstance(int position) {
        FavoriteFragment f = new FavoriteFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle b = getArguments();
        position = b.getInt(ARG_POSITION);


        View rootView = inflater.inflate(R.layout.favorite_fragment, container, false);
        ListView listView = rootView.findViewById(R.id.listFavorite);


        adapterList = new CustomListAdapter(getActivity(), movieList);
        listView.setAdapter(adapterList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MovieItem mv = new MovieItem(adapterList.getItem(position));
                Intent intent = new Intent(getActivity(), YoutubeActivity.class);
                intent.putExtra("id", mv.getId());
                intent.putExtra("videoId", mv.getVideoId());
                intent.putExtra("videoUrl", mv.getVideoUrl());
                intent.putExtra("videoType", mv.getVideoType());
                intent.putExtra("titleVideo", mv.getTitle());
                // Unlike the category screen, favourites also pass dateTime and tag the caller as
                // "favorite".
                intent.putExtra("dateTime", mv.getDateTime());
                intent.putExtra("activity", "favorite");
                startActivity(intent);

            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps repeated resumes from duplicating entries.
        if(movieList!=null){
            movieList.clear();
        }
        //get data favorite from shared preferences
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(AppController.getContext());

        Gson gson = new Gson();
        String response = sharedPrefs.getString("moviesData", "");
        Type listType = new TypeToken<ArrayList<Movie>>(){}.getType();
        // The TypeToken lets Gson map the stored array onto ArrayList<Movie>. A null result skips
        // the loop and leaves the list empty.
        List<Movie> moviesData = gson.fromJson(response, listType);

        if(moviesData !=null) {
            for (Movie movie : moviesData) {
                // Each stored movie's fields are copied into a fresh Movie, including the
                // favorited flag.
                Movie favoriteMovie = new Movie();
                favoriteMovie.setId(movie.getId());
                favoriteMovie.setTitle(movie.getTitle());
                favoriteMovie.setThumbnailUrl(movie.getThumbnailUrl());
                favoriteMovie.setDuration(movie.getDuration());
                favoriteMovie.setDateTime(movie.getDateTime());
                favoriteMovie.setViewCount(movie.getViewCount());
                favoriteMovie.setVideoId(movie.getVideoId());
                favoriteMovie.setVideoUrl(movie.getVideoUrl());
                favoriteMovie.setVideoType(movie.getVideoType());
                favoriteMovie.setFavorited(movie.isFavorited());

                // adding movie to movies array
                movieList.add(favoriteMovie);
            }
        }

        // notifying list adapter about data changes
        // so that it renders the list view with updated data
        adapterList.notifyDataSetChanged();
    }
}

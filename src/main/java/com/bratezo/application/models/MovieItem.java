/*
 * Read-only view over a Movie that passes six of its getters straight through, so it shows the
 * wrapped object's current values. The thumbnail, duration, view count and favorited flag are not
 * exposed.
 */
package com.bratezo.application.models;

public class MovieItem {
    private final Movie movie;

    public MovieItem(Movie movie) {
        this.movie = movie;
    }

    public String getId() {
        return movie.getId();
    }

    public String getTitle() {
        return movie.getTitle();
    }

    public String getVideoUrl() {
        return movie.getVideoUrl();
    }

    public String getVideoId() {
        return movie.getVideoId();
    }

    public String getVideoType() {
        return movie.getVideoType();
    }

    public String getDateTime() {
        return movie.getDateTime();
    }
}

/*
 * Plain holder for one video, filled by setters and read by the list adapter, the player and Gson.
 * Every field except favorited is a String, so duration, date and view count keep whatever text
 * they were given. YoutubeActivity serialises whole Movie objects into the favorites preference
 * and matches them by id alone.
 */
package com.bratezo.application.models;

public class Movie {
    /**
     * videoType selects the player. YoutubeActivity embeds the page by videoId only when videoType
     * equals youtube, and otherwise passes videoUrl on.
     */
    private String id, title, thumbnailUrl, videoUrl, videoId, videoType, duration, dateTime, viewCount;
    /**
     * Gson writes this flag too, so stored favorites keep the true value YoutubeActivity sets.
     */
    private boolean favorited;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }
}

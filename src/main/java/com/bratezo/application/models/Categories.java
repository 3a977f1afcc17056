/*
 * Plain holder for one category's numeric id, title and image URL. CategoryListAdapter reads the
 * image and title for each grid row.
 */
package com.bratezo.application.models;

public class Categories {
    private int id;
    private String title, image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

/*
 * Holds one post node as read into Post.class. Each getter returns the field of the same name, and
 * a field the node lacks stays null.
 */
package com.velviVex.ecomart.models;

import java.util.Map;

/**
 * One post (ad) as stored under posts/<id>, filled from the node by the data mapper.
 */
public class Post {
    private String title;
    private String description;
    private String mainCategories;
    private String location;
    private String price;
    private String postId;
    private String date;
    private String userId;
    private String phoneNumber;
    /**
     * Image links by name; the test posts use the keys img0 and img1.
     */
    private Map<String, String> images;

    /**
     * The database mapper needs this no-argument constructor to create instances.
     */
    public Post() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMainCategories() {
        return mainCategories;
    }

    public String getLocation() {
        return location;
    }

    public String getPrice() {
        return price;
    }

    public String getPostId() {
        return postId;
    }

    public String getDate() {
        return date;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Map<String, String> getImages() {
        return images;
    }
}

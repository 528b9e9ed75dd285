/*
 * A profile record filled only through setters; the class has no getters. SignInTest expects the
 * stored search value to be the name in lower case and status to be "offline". It expects
 * profilePic to be absent when no picture was picked.
 */
package com.velviVex.ecomart.models;

/**
 * A profile as stored under Users/<uid>; the field names are the stored keys.
 */
public class User {
    private String userName;
    private String email;
    private String password;
    private String phoneNumber;
    private String user_id;
    private String search;
    private String status;
    private String profilePic;

    /**
     * The no-argument constructor that the database mapper needs.
     */
    public User() {
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }
}

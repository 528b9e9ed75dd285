/*
 * Plain data holder of public fields describing a notification, its sender's email and names.
 */
package com.velviVex.ecomart.models;

public class NotificationModel {
    public int NotificationType;
    public String EmailFrom;
    public String FirstName;
    public String LastName;
    public String FriendRequestFireBaseKey;
    public String NotificationMessage;
}

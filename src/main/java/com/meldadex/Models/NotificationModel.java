package com.meldadex.Models;

/**
 * Holds a notification's title, message and creation time, all as strings.
 */
public class NotificationModel {
    public String Notification_Title;
    public String Notification_Message;
    public String Notification_Created_At;
}

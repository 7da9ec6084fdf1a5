/*
 * Wraps three platform calls from newer API levels, creating a notification channel, starting a
 * foreground service and entering the foreground with a service-type mask, as static one-line
 * methods; Main checks the SDK version before calling one.
 */
package com.example.eltaxi_driver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.ComponentName;
import android.content.Intent;

public final class ServiceApiHelper {

    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static ComponentName startForegroundService(Main activity, Intent serviceIntent) {
        return activity.startForegroundService(serviceIntent);
    }

    public static void startForeground(LocationService service, int id, Notification notification, int types) {
        service.startForeground(id, notification, types);
    }
}

/*
 * Runs as a foreground service that keeps requesting high-accuracy location fixes and posts each
 * delivered fix, together with the driver id stored in Hawk, to a remote endpoint. onCreate sets
 * up Hawk, one Volley queue and the fused location client, then registers for updates at once.
 * onStartCommand promotes the service to the foreground with a low-importance notification. Each
 * location callback builds one POST request, adds it to the shared queue and ignores the reply.
 * onDestroy unregisters the callback before stopping the queue.
 */
package com.example.eltaxi_driver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class LocationService extends Service {
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    /**
     * Guards onStartCommand so that repeated start intents do not build and post the foreground
     * notification again; nothing in this class resets it to false.
     */
    private boolean isServiceRunning = false;
    public static final String up_location="https://taxi-service.example/app/locationdriver.php";
    // One queue for all of the service's uploads, stopped when the service is destroyed.
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Hawk must be initialised before sendLocationToServer reads the user key from it.
        Hawk.init(this).build();
        requestQueue = Volley.newRequestQueue(this);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Registration happens in onCreate, so it is done once per service instance no matter how
        // many start commands arrive.
        startLocationUpdates();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isServiceRunning) {
            Notification notification = createNotification();
            // ✅ شروع سرویس در حالت Foreground
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {

                startForeground(1, notification);
            }
            isServiceRunning = true;
        }
        // START_STICKY asks the system to recreate the service after killing it, and onCreate then
        // registers for updates again.
        return START_STICKY;
    }

    private Notification createNotification() {


        // Channels exist only from Android O; creating a channel whose id already exists does not
        // add a second one, so repeating this is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "location_channel",
                    "Location Service",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription("Location tracking service");
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        return new NotificationCompat.Builder(this, "location_channel")
                .setContentTitle("Location Service")
                .setContentText("Tracking your location")
                .setSmallIcon(R.drawable.logoshiraz)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    private void startLocationUpdates() {
        // Asks for a fix about every 5000 ms, accepts one as often as every 3000 ms, and uses high
        // accuracy.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                // When a result carries several fixes only the last one is sent, so each callback
                // produces one request.
                sendLocationToServer(locationResult.getLastLocation());
            }
        };

        // Without location permission the call throws SecurityException; it is only logged, so the
        // service keeps running but never sends a location.
        try {

            // درخواست آپدیت‌های GPS
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }



    /**
     * The empty listeners mean that neither a reply nor a network error has any effect here beyond
     * Volley's default retry policy.
     */
    private void sendLocationToServer(Location location) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, up_location,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The id is whatever Login stored under the user key, and it is read when Volley
                // builds the request body.
                params.put("iddriver", Hawk.get("user"));
                // Coordinates are sent as Java's decimal text of the doubles, e.g. 29.6123 becomes
                // "29.6123".
                params.put("lat", "" + location.getLatitude());
                params.put("long", "" + location.getLongitude());
                return params;
            }
        };
        requestQueue.add(stringRequest);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before the queue stops, so no further fixes are turned into
        // requests once the queue is stopped.
        stopLocationUpdates();
        requestQueue.stop();
    }

    private void stopLocationUpdates() {
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }
}

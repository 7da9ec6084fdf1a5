/*
 * Runs the driver's map screen: it draws the driver's position as a car marker, polls a web
 * backend for ride offers and for the accepted trip, and uploads the position. Three
 * java.util.Timer polls post their work to the main looper: offers every 5 s while the on switch
 * is active, the trip every 10 s, and the position every 5 s. Offer replies fill parallel String
 * arrays indexed by nextsafar, which a 30 s countdown or the next button advances. Accepting posts
 * the choice and reloads the trip, whose step and break buttons post updates and reload it again.
 * The stopapp flag, set in onPause and cleared in onStart and onResume, makes the polls and the
 * GPS setup skip their work.
 */
package com.example.eltaxi_driver;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.icu.text.DateFormat;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.carto.core.ScreenBounds;
import com.carto.core.ScreenPos;
import com.carto.styles.AnimationStyle;
import com.carto.styles.AnimationStyleBuilder;
import com.carto.styles.AnimationType;
import com.carto.styles.MarkerStyle;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.utils.BitmapUtils;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.neshan.common.model.LatLng;
import org.neshan.common.model.LatLngBounds;
import org.neshan.mapsdk.MapView;
import org.neshan.mapsdk.model.Marker;

/**
 * Volley replies, the countdown and the work posted by the timers all run on the main thread and
 * write the fields below directly, so these fields are the state shared between polls, listeners
 * and the countdown.
 */
public class Main extends AppCompatActivity {
    Button sendreq,btntavaghf, btnselloc, priceview, chengstep;
    private Handler handler;
    /**
     * Elapsed break time in seconds, shown as mm:ss by runnable. It is seeded from the server's
     * stored break time when a break starts and is sent back by Startbreak.
     */
    private int seconds;
    /**
     * Keeps runnable rescheduling itself every second. Once it is cleared, the next pending run
     * stops rescheduling.
     */
    private boolean isRunning;
    /**
     * Break stopwatch task. A new one is built on every trip reply and posted to handler by the
     * break button.
     */
    private Runnable runnable;
    private Adapter adapter;
    /**
     * Backend endpoints. Every request below is a form POST through requestQueue, and its fields
     * come from that request's getParams override.
     */
    public static final String view_safar = "https://ride-api.example/driverapp/viewsafardriver.php";
    public static final String Ok_safar = "https://ride-api.example/driverapp/oksafardriver.php";
    public static final String Sel_req = "https://ride-api.example/driverapp/selcard.php";
    public static final String driver = "https://ride-api.example/driverapp/seldriver.php";
    public static final String up_location = "https://ride-api.example/driverapp/locationdriver.php";
    public static final String up_step = "https://ride-api.example/driverapp/upsteptravel.php";
    public static final String startbreak = "https://ride-api.example/driverapp/startbreak.php";
    public static final String sel_phone = "https://ride-api.example/driverapp/poshtibani.php";

    /**
     * Price and level chosen by the prog click handler and read by Sendoksafar's getParams, so
     * they have to be set before Sendoksafar runs.
     */
    String pricedriver;
    EditText chengprice;
    String safarlevel;
    ConstraintLayout travel, menu, box_user,profbox;
    TextView viewstart, viewend, viewend2, timeview, timetext, oksafar, fullname_user, price_user, mojoditxt, startaddressview1, endaddressview1, endaddressview3,txtgocome,txtgm;
    RecyclerView res;

    RoundedImageView picdriver;
    RoundedProgressBar prog;
    ImageButton btnonoff, btnonoff2, btnnext, btncall,padash,poshtibanibtn,menubtn,setmylocation;
    JSONArray jsonArray, jsonArraydriver;
    /**
     * Parallel arrays from the latest offer reply. Index i of each array belongs to the same
     * offer, and nextsafar picks the one shown. Coordinates stay as strings and are parsed with
     * Double.parseDouble when markers are drawn.
     */
    String[] idsafar, startlang, startlat, endlang, endlat, price, userid, startaddress, endaddress, distance, time,mojodi,picurldriver,finishaddress,finishlat,finishlang,gocome;
    /**
     * On switch state: 0 is off and 1 is on. It is also set to 1 while a trip is shown. Only
     * btnonoff's click reads it, to choose between starting and stopping the offer poll.
     */
    Integer locstep = 0;
    /**
     * Index into the offer arrays of the offer on screen. It is reset to 0 on each new offer reply
     * and wraps to 0 after the last offer.
     */
    Integer nextsafar = 0;
    /**
     * Holds 1 while a trip reply is shown. A later "0" trip reply while this is 1 is how
     * view_travel detects that the trip has ended.
     */
    Integer startsafar = 0;
    JSONObject jsonObject;
    /**
     * Each poll has its own Timer so it can be cancelled alone. A cancelled java.util.Timer cannot
     * schedule again, so btnonoff builds a new offerTimer every time it is switched on.
     */
    Timer offerTimer,travelTimer,locationTimer;
    TimerTask timerTask;
    FloatingActionButton locac;
    /**
     * step_travel and idsafarview come from the first element of the trip reply and feed nextstep
     * and Startbreak. idsafarok is the offer id that Sendoksafar sends.
     */
    String step_travel,idsafarok, idsafarview;
    /**
     * Request code for the location-settings resolution dialog, matched in onActivityResult.
     */
    final int REQUEST_CODE = 123;

    private SettingsClient settingsClient;

    /**
     * Latest fix, or the previous fix when a result carries none. It is read for the car marker,
     * for camera moves and for the position upload.
     */
    private Location userLocation;
    LatLng mabda,maghsad,maghsad2;

    private MapView map;
    private Marker marker;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationSettingsRequest locationSettingsRequest;

    private boolean overview = false;

    private Location lastKnownLocation;
    private String lastUpdateTime;

    Integer inttime = 1;
    /**
     * Holds 1 from onPause until the next onStart or onResume. While it is 1, Sendrequest,
     * view_travel, update_location, initLocation and startLocationUpdates return without doing
     * anything, although the timers keep firing.
     */
    Integer stopapp = 0;
    /**
     * Empty at start, "go" after the locate button asks for a recentre, and "set" once the next
     * fix has moved the camera.
     */
    String gotomylocation = "";

    private LocationRequest locationRequest;

    private AnimationStyle animSt;

    /**
     * Set to true only when Dexter reports the fine-location permission granted.
     * startLocationUpdates opens the settings resolution dialog only while it is true. Each
     * initLocation call and a cancelled dialog reset it to false.
     */
    private Boolean mRequestingLocationUpdates;
    String codedriver;
    /**
     * Holds 1 until the first fix recentres the camera, then 2.
     */
    Integer firstopenmap;

    /**
     * Both intervals are 1 s, so high-accuracy fixes are requested about once a second.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 1000;
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;
    
    /**
     * Same parallel-array layout as the offer arrays, filled from the accepted-trip reply. Only
     * index 0 is ever read.
     */
    String[] ok_startlat, ok_startlang, ok_startaddress, ok_endlat, ok_endlang, ok_endaddress, ok_level, ok_phone, ok_fullname, ok_price, ok_date, ok_step, ok_idsafar, ok_newname, ok_newphone, ok_tavaghof, ok_timetavaghof,ok_finishadress,ok_finishlang,ok_finishlat,ok_gocome;
    /**
     * Rebuilt from each offer reply. view_travel only clears it.
     */
    private ArrayList<Modelsafar> items = new ArrayList<>();

    /**
     * The single live offer countdown. startCountDownTimer cancels the previous one before
     * replacing it.
     */
    CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds. Every path that starts the countdown first sets this to 30
     * * 1000, so the starting value of 5000 never times an offer.
     */
    int TOTAL_TIME = 50*100;
    /**
     * Horn sound played on each offer reply. It is released in onDestroy after the request queue
     * has been stopped.
     */
    private MediaPlayer mediaPlayer;
    // One queue for all of this screen's requests, stopped when the screen is destroyed.
    private RequestQueue requestQueue;
    private DrawerLayout drawerLayout;
    /**
     * Cleared on the first non-null fix. It only decides whether that fix is logged.
     */
    private boolean isInitialLocationUpdate = true; // Flag for the first location update

    /**
     * Order matters here. Hawk has to be initialised before the driver id is read, and
     * requestQueue has to exist before SELECT_DRIVER and the timers queue requests. The trip and
     * position polls start here unconditionally, while the offer poll starts only from btnonoff.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        Hawk.init(this).build();
        requestQueue = Volley.newRequestQueue(this);
        // Binds the map and sets its starting camera. onStart later calls map.setMapStyle, so this
        // has to run first.
        initLayoutReferences();
        // Makes the first location fix recentre the camera.
        firstopenmap = 1;
        setmylocation = findViewById(R.id.setmylocation);
        btnonoff = findViewById(R.id.btnonoff);
        btnonoff2 = findViewById(R.id.btnonoff2);

        prog = findViewById(R.id.progress);
        oksafar = findViewById(R.id.oksafar);
        travel = findViewById(R.id.travels);
        menu = findViewById(R.id.menu);
        viewend = findViewById(R.id.endaddressview);
        viewstart = findViewById(R.id.startaddressview);
        viewend2 = findViewById(R.id.endaddressview2);
        timetext = findViewById(R.id.timetext);
        chengprice = findViewById(R.id.chengprice);
        timeview = findViewById(R.id.timeview);
        btnnext = findViewById(R.id.nextbtn3);
        picdriver = findViewById(R.id.picdriver);
        btntavaghf = findViewById(R.id.btntavaghf);
        fullname_user = findViewById(R.id.fullname_user);
        btncall = findViewById(R.id.btntel);
        price_user = findViewById(R.id.price_user);
        box_user = findViewById(R.id.box_user);
        profbox = findViewById(R.id.profbox);
        chengstep = findViewById(R.id.chengstep);
        mojoditxt = findViewById(R.id.mojodi);
        startaddressview1 = findViewById(R.id.startaddressview1);
        endaddressview1 = findViewById(R.id.endaddressview1);
        endaddressview3 = findViewById(R.id.endaddressview3);
        txtgocome = findViewById(R.id.txtgocome);
        txtgm = findViewById(R.id.txtgm);
        menubtn=findViewById(R.id.menubtn);
        poshtibanibtn =findViewById(R.id.pshtibanibtn);
        padash = findViewById(R.id.padash);
        priceview = findViewById(R.id.priceview);
        // Prepares the sound once. It is started on every offer reply longer than 5 characters.
        mediaPlayer = MediaPlayer.create(this, R.raw.car_horn);
        navmenu = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        menubtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer slides in from the right edge.
                drawerLayout.openDrawer(Gravity.RIGHT);

            }
        });

        // تنظیم کش عمومی Picasso
        Picasso picasso = new Picasso.Builder(this)
                .memoryCache(new LruCache(24000))
                .build();
        // setSingletonInstance may only be called once per process and before Picasso.get() is
        // used, which SELECT_DRIVER later relies on; a later Main keeps the instance already set.
        try {
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException alreadySet) {
            // When a singleton already exists, the extra instance built above is shut down so its
            // dispatcher does not linger.
            picasso.shutdown();
        }
        padash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows one fixed toast. The button has no other action.
                Toast.makeText(Main.this, "\u067e\u0627\u062f\u0627\u0634 \u06cc\u0627 \u0637\u0631\u062d \u062c\u062f\u06cc\u062f\u06cc \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a", Toast.LENGTH_SHORT).show();
            }
        });

        // شروع سرویس
        Intent serviceIntent = new Intent(this, LocationService.class);

        // On API 26 and above the start goes through ServiceApiHelper.startForegroundService, and
        // older versions use startService. checkPermissionsAndStartService at the end of onCreate
        // repeats the same start when the permissions allow it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceApiHelper.startForegroundService(this,serviceIntent);
        } else {
            startService(serviceIntent);
        }
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(item -> {
            // The settings and messages items have empty branches and only close the drawer.
            // Returning true marks the selected item as handled.
            int id = item.getItemId();
            if (id == R.id.nav_setting) {

            } else if(id == R.id.nav_profile) {
                startActivity(new Intent(this, Driver_edit.class));
            }else if(id == R.id.nav_pishine) {
                startActivity(new Intent(this, Pishin.class));
            }else if(id == R.id.nav_pm) {

            }
            drawerLayout.closeDrawers();
            return true;
        });

        // The flag must be set so the next location result recentres the camera. initLocation
        // builds a new callback, so the registered one is removed first and updates are requested
        // again with the new one.
        setmylocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopLocationUpdates();
                initLocation();
                startLocationUpdates();
                gotomylocation = "go";
            }
        });


        // Driver id stored under "user" in Hawk, or null if nothing was stored. It is sent as
        // iddriver by every request that identifies the driver.
        codedriver = Hawk.get("user");

        // Turning on starts a 5 second poll for offers; turning off resets the flag and icon and
        // stops that poll.
        btnonoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locstep == 0) {
                    locstep = 1;
                    btnonoff.setImageResource(R.drawable.btnon);
                    offerTimer = new Timer();
                    TimerTask offerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // The TimerTask runs on the Timer's own thread, but Sendrequest
                            // touches the map and the views, so the work is posted to the main
                            // looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Sendrequest();
                                    } catch (JSONException e) {
                                        // JSONException is checked and Runnable.run cannot throw
                                        // it, so it is rethrown unchecked. On the main thread that
                                        // ends the process.
                                        throw new RuntimeException(e);
                                    }

                                }
                            });
                        }
                    };
                    // The first poll runs at once, then every 5000 ms until the timer is
                    // cancelled.
                    offerTimer.schedule(offerTask, 0, 5000);

                } else {
                    locstep = 0;
                    btnonoff.setImageResource(R.drawable.btnoff);
                    // offerTimer is still null if the switch has never been turned on.
                    if (offerTimer != null) {
                        offerTimer.cancel();
                    }
                }
            }
        });
        mojoditxt.setOnClickListener(view -> {
            startActivity(new Intent(this,Maly.class));
        });

        btnonoff2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets both switch icons and hides the offer panel. offerTimer itself is not
                // touched here.
                locstep = 0;
                btnonoff2.setImageResource(R.drawable.btnoff);
                btnonoff.setImageResource(R.drawable.btnoff);
                travel.setVisibility(View.GONE);
                menu.setVisibility(View.VISIBLE);
                btnonoff2.setVisibility(View.GONE);
                // The offer poll timer has already been cancelled in Sendrequest, so cancelling
                // the countdown is what stops offers cycling.
                countDownTimer.cancel();

            }
        });

        // The trip poll starts at once and repeats every 10000 ms. stopTravelTimer nulls it, and
        // nothing in this class builds it again, so later trip reloads come only from direct
        // view_travel calls.
        travelTimer = new Timer();
        TimerTask travelTask = new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            view_travel();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });

            }
        };
        travelTimer.schedule(travelTask, 0, 10000);

        // Position upload every 5000 ms, starting at once. It keeps firing until onDestroy and
        // skips the upload while stopapp is 1.
        locationTimer = new Timer();
        TimerTask locationTask = new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            update_location();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });

            }
        };
        locationTimer.schedule(locationTask, 0, 5000);



        // The button label switches between "accept" and "send counter-offer" depending on whether
        // more than 4 characters were typed into the price field. The click handler on prog uses
        // the same rule: up to 4 characters means accept at the rider price, more is sent as the
        // driver's price.
        chengprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (chengprice.getText().length() > 4) {
                    oksafar.setText("\u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f");
                } else {
                    oksafar.setText("\u0642\u0628\u0648\u0644 \u062f\u0631\u062e\u0648\u0627\u0633\u062a");
                }

            }
        });

        // Asks the server to move the trip to its next step. The reply triggers a trip reload,
        // which relabels this button.
        chengstep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    nextstep();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });

        try {
            // Loads the balance and photo. Its reply then loads the support phone number.
            SELECT_DRIVER();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // A no-argument Handler binds to the current thread's looper, which is the main one here,
        // so runnable's label updates run on the UI thread.
        handler = new Handler();
        seconds = 0;
        isRunning = false;

        // Requests the permissions if needed and starts LocationService once fine location is
        // granted.
        checkPermissionsAndStartService();
    }

    private void checkPermissionsAndStartService() {
        // On API 29 and above, only the background-location grant is checked. If it is missing,
        // the fine, background and foreground-service-location permissions are requested together,
        // and the answer arrives in onRequestPermissionsResult. If it is granted, or on lower API
        // levels, the service starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // برای Android 10+
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{
                                android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                android.Manifest.permission.FOREGROUND_SERVICE_LOCATION
                        },
                        LOCATION_PERMISSION_REQUEST_CODE);
            } else {
                startLocationService();
            }
        } else {
            // برای Android 9 و پایین‌تر
            startLocationService();
        }
    }
    private void startLocationService() {
        Intent serviceIntent = new Intent(this, LocationService.class);
        // startForegroundService exists only from API 26, which is why the SDK version is checked
        // before the helper is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceApiHelper.startForegroundService(this,serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults decides whether the service starts, and that entry
        // is fine location as listed in the request. A denial shows a toast and the request is not
        // repeated.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationService();
            } else {
                Toast.makeText(this, "Location permission required", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Kept distinct from REQUEST_CODE, which identifies the settings-resolution activity result.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;


    @Override
    protected void onDestroy() {
        // Shuts down everything that could call back into the destroyed activity: the three polls,
        // GPS updates, the countdown, queued requests and, last, the media player.
        super.onDestroy();

        // لغو offerTimer
        if (offerTimer != null) {
            offerTimer.cancel();
            // purge drops the cancelled tasks from the timer's queue. Nulling the field lets the
            // null checks elsewhere skip it.
            offerTimer.purge();
            offerTimer = null;
        }

        stopTravelTimer();

        // لغو locationTimer
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer.purge();
            locationTimer = null;
        }
        // Stops GPS updates and marks the activity invalid, which also stops the countdown ticks.
        stopLocationUpdates();
        isActivityValid = false;
        // Replies still on their way are dropped, as they would play the released horn.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
        mediaPlayer.release();
    }

    /**
     * Stops only the accepted-trip poll; called once a trip is active so the view is not rebuilt
     * every 10 seconds, and while offers are shown so their markers stay.
     */
    protected void stopTravelTimer() {

        // لغو travelTimer
        if (travelTimer != null) {
            // The timer cannot be restarted after cancel, and the field stays null for the rest of
            // the activity's life.
            travelTimer.cancel();
            travelTimer.purge();
            travelTimer = null;
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // stopapp has to be cleared before initLocation, which does nothing while it is 1. The
        // Dexter grant then starts updates, and onResume also calls startLocationUpdates, so the
        // settings check can run twice per start.
        stopapp = 0;
        initLocation();
        startReceivingLocationUpdates();
        map.setMapStyle(3);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // isActivityValid is restored, but a countdown that cancelled itself during the pause is
        // not restarted here.
        isActivityValid = true;
        stopapp = 0;
        startLocationUpdates();
    }
    private boolean isActivityValid = true;


    @Override
    protected void onPause() {
        // Marks the activity paused before removing GPS updates. The countdown cancels itself on
        // its next tick, and the polls keep firing but return early.
        isActivityValid = false;
        stopapp = 1;
        stopLocationUpdates();
        super.onPause();
    }


    NavigationView navmenu;
    /**
     * initViews binds the map field before initMap uses it.
     */
    private void initLayoutReferences() {

        initViews();
        initMap();
        // Both click handlers are empty, so tapping the map or a marker does nothing.
        map.setOnMapClickListener(lng -> {
        });
        map.setOnMarkerClickListener(marker -> {
        });
    }
    private void initViews() {
        map = findViewById(R.id.map);

    }

    private void initMap() {
        // Fixed starting view at zoom 14 with the traffic layer on. The first location fix
        // replaces this view.
        LatLng startPosition = new LatLng(35.767234, 51.330743);
        map.moveCamera(startPosition, 0);
        map.setZoom(14, 0);
        map.setTrafficEnabled(true);
    }

    /**
     * This method is used to initialize required location variables and vital
     * objects
     */
    private void initLocation() {
        // While paused the method does nothing, so the previous client, callback and request stay
        // in place.
        if (stopapp == 0) {
            try {
                // Initialize core location components
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                settingsClient = LocationServices.getSettingsClient(this);

                // Create LocationCallback with comprehensive location handling
                locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);

                        // Handle null location result
                        if (locationResult == null) {
                            Log.w("Location", "Received null location result");
                            return;
                        }

                        // Retrieve last location or use last known location if available
                        Location newLocation = locationResult.getLastLocation();

                        // Update user location with the most recent valid location
                        userLocation = newLocation != null ? newLocation : lastKnownLocation;

                        // Only update last known location if new location is valid
                        if (newLocation != null) {
                            lastKnownLocation = newLocation;
                            lastUpdateTime = DateFormat.getTimeInstance().format(new Date());

                            // Log first successful location update
                            if (isInitialLocationUpdate) {
                                Log.d("Location", "First location update received");
                                isInitialLocationUpdate = false;
                            }
                        } else {
                            Log.w("Location", "New location is null, using last known location");
                        }

                        // Handle camera positioning only on first open or explicit request
                        if (firstopenmap == 1 || "go".equals(gotomylocation)) {
                            if (userLocation != null) {
                                try {
                                    LatLng userLatLng = new LatLng(
                                            userLocation.getLatitude(),
                                            userLocation.getLongitude()
                                    );

                                    // Move camera to user's location
                                    map.moveCamera(userLatLng, 0);
                                    // Zoom 18 is reached over 0.25 s.
                                    map.setZoom(18, 0.25f);

                                    // Reset variables to prevent repeated positioning
                                    firstopenmap = 2;
                                    gotomylocation = "set";
                                } catch (Exception e) {
                                    Log.e("Location", "Error updating map position: " + e.getMessage());
                                }
                            }
                        }

                        // Trigger any additional location-related updates
                        onLocationChange();
                    }

                    @Override
                    public void onLocationAvailability(LocationAvailability locationAvailability) {
                        super.onLocationAvailability(locationAvailability);
                        if (!locationAvailability.isLocationAvailable()) {
                            Log.w("Location", "Location services temporarily unavailable");
                        }
                    }
                };

                // Initialize location update tracking variable
                mRequestingLocationUpdates = false;

                // Configure LocationRequest
                try {
                    // The request asks for a 1 s interval and a 1 s fastest interval at
                    // high-accuracy priority. The settings request built from it is what
                    // startLocationUpdates checks.
                    locationRequest = new LocationRequest();
                    locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
                    locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                    // Build location settings request
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                    builder.addLocationRequest(locationRequest);
                    locationSettingsRequest = builder.build();
                } catch (Exception e) {
                    // If configuring fails, locationRequest and locationSettingsRequest keep their
                    // earlier values, or stay null on the first call.
                    Log.e("Location", "Error configuring location request: " + e.getMessage());
                }

            } catch (SecurityException e) {
                Log.e("Location", "Security Exception: " + e.getMessage());
            } catch (Exception e) {
                Log.e("Location", "Error initializing location: " + e.getMessage());
            }
        }
    }

    /**
     * Starts location updates. Checks whether location settings
     * are satisfied and then location updates will be requested
     */
    private void startLocationUpdates() {
        if (stopapp == 0) {
            // The settings check is asynchronous. Its listeners are tied to this activity, so they
            // are dropped if the activity stops before the check completes.
            settingsClient.checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            Log.i("FadeMove", "All location settings are satisfied.");
                            // Task listeners run on the main thread, so Looper.myLooper() is the
                            // main looper here and location callbacks arrive where the map can be
                            // touched.
                            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                            // Draws the car marker at once from any fix already held, before the
                            // first new result arrives.
                            onLocationChange();
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            int statusCode = ((ApiException) e).getStatusCode();
                            switch (statusCode) {
                                // RESOLUTION_REQUIRED opens the system dialog only after the
                                // permission grant has set mRequestingLocationUpdates, and its
                                // answer returns to onActivityResult under REQUEST_CODE. Settings
                                // that cannot be changed from the app are only logged, and neither
                                // failure path requests updates.
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    Log.i("FadeMove", "Location settings are not satisfied. Attempting to upgrade " + "location settings ");
                                    if (mRequestingLocationUpdates) {
                                        try {
                                            ResolvableApiException rae = (ResolvableApiException) e;
                                            rae.startResolutionForResult(Main.this, REQUEST_CODE);
                                        } catch (IntentSender.SendIntentException sie) {
                                            Log.i("FadeMove", "PendingIntent unable to execute request.");
                                        }
                                    }
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    String errorMessage = "Location settings are inadequate, and cannot be " + "fixed here. Fix in Settings.";
                                    Log.e("FadeMove", errorMessage);
                            }
                            // Even on failure, the marker is redrawn from the last fix held.
                            onLocationChange();
                        }
                    });
        }
    }

    /**
     * Removes location updates from the FusedLocationApi
     */
    public void stopLocationUpdates() {
        // Removes whichever callback the field holds at this moment. fusedLocationClient has to
        // have been created by initLocation first. The completion listener does nothing.
        fusedLocationClient.removeLocationUpdates(locationCallback)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

    public void startReceivingLocationUpdates() {
        // Dexter checks fine location and asks for it if needed. A grant starts updates, a
        // permanent denial opens the app's system settings page, and an ordinary denial does
        // nothing.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        mRequestingLocationUpdates = true;
                        startLocationUpdates();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            openSettings();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues the request straight away instead of showing a rationale
                        // first.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check for the integer request code originally supplied to startResolutionForResult().
        switch (requestCode) {
            case REQUEST_CODE:
                switch (resultCode) {
                    case RESULT_OK:
                        Log.e("FadeMove", "User agreed to make required location settings changes.");
                        break;
                    case RESULT_CANCELED:
                        Log.e("FadeMove", "User chose not to make required location settings changes.");
                        mRequestingLocationUpdates = false;
                        break;
                }
                break;
        }
    }

    private void openSettings() {
        // Opens this app's details page in system settings, where a permanently denied permission
        // can be granted by hand.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void onLocationChange() {
        // Nothing is drawn before the first fix.
        if (userLocation != null) {
            // add user marker with it's location
            addUserMarker(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
        }
    }

    private void addUserMarker(LatLng loc) {

        // Only one car marker is kept, because the previous one is removed before a new one is
        // built. The bitmap is decoded from resources on every fix, about once a second. Poll
        // replies that clear the map also remove this marker until the next fix.
        if (marker != null) {
            map.removeMarker(marker);
        }
        MarkerStyleBuilder markStCr = new MarkerStyleBuilder();
        markStCr.setSize(30);
        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mycar)));
        MarkerStyle markSt = markStCr.buildStyle();
        marker = new Marker(loc, markSt);

        map.addMarker(marker);
    }

    public void focusOnUserLocation(View view) {
        // Recentres immediately on the last fix at zoom 18 without touching firstopenmap or
        // gotomylocation. It does nothing before the first fix.
        if (userLocation != null) {

            LatLng newPos = new LatLng(
                    userLocation.getLatitude(),
                    userLocation.getLongitude()
            );

            map.moveCamera(newPos, 0);
            map.setZoom(18, 0.25f);

        }

    }


    /**
     * createStartMarker, createEndMarker and createFinishMarker differ only in icon and size: start
     * point, destination, and the optional final stop (size 40). Each call overwrites the shared
     * animSt field.
     */
    private Marker createStartMarker(LatLng loc) {

        // The fade eases in with smoothstep and the size springs, with each phase lasting 0.5 s.
        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(0.5f);
        animStBl.setPhaseOutDuration(0.5f);
        animSt = animStBl.buildStyle();

        MarkerStyleBuilder markStCr = new MarkerStyleBuilder();
        markStCr.setSize(30);
        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.startlocation)));
        markStCr.setAnimationStyle(animSt);
        MarkerStyle markSt = markStCr.buildStyle();

        return new Marker(loc, markSt);
    }
    private Marker createEndMarker(LatLng loc) {

        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(0.5f);
        animStBl.setPhaseOutDuration(0.5f);
        animSt = animStBl.buildStyle();

        MarkerStyleBuilder markStCr = new MarkerStyleBuilder();
        markStCr.setSize(30);
        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.endlocation)));
        markStCr.setAnimationStyle(animSt);
        MarkerStyle markSt = markStCr.buildStyle();

        return new Marker(loc, markSt);
    }
    private Marker createFinishMarker(LatLng loc) {

        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(0.5f);
        animStBl.setPhaseOutDuration(0.5f);
        animSt = animStBl.buildStyle();

        MarkerStyleBuilder markStCr = new MarkerStyleBuilder();
        markStCr.setSize(40);
        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.finishlocation)));
        markStCr.setAnimationStyle(animSt);
        MarkerStyle markSt = markStCr.buildStyle();

        return new Marker(loc, markSt);
    }
    public void Sendrequest() throws JSONException {
        // Fetches pending offers unless paused. The map is cleared and zoomed to 15 before the
        // request goes out, so the car marker disappears until the next fix. A reply longer than 5
        // characters is parsed as a JSON array of offers shown one at a time from the first, and
        // anything shorter counts as no offers.
        if (stopapp == 0){
            map.clearMarkers();
            map.setZoom(15,0);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Sel_req,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    public void onResponse(String response) {
                        // For example, "0" or "[]" is 1 or 2 characters long and takes the
                        // no-offer branch.
                        if (response.length() > 5) {

                            mediaPlayer.start();


                            // The offer panel replaces the menu and the profile box, and btnonoff2
                            // becomes the switch that closes it.
                            btnonoff2.setVisibility(View.VISIBLE);
                            btnonoff2.setImageResource(R.drawable.btnon);
                            profbox.setVisibility(View.GONE);
                            travel.setVisibility(View.VISIBLE);
                            menu.setVisibility(View.GONE);
                            // Stops the offer poll and the trip poll while offers are shown, as
                            // each poll clears the map; the position upload and GPS updates go on.
                            if (offerTimer != null) {
                                offerTimer.cancel();
                            }
                            stopTravelTimer();
                            try {
                                // Each array is sized to the reply, so indexes 0 to length-1
                                // follow the JSON order.
                                jsonArray = new JSONArray(response);
                                // indicate data type for json array
                                idsafar = new String[jsonArray.length()];
                                startlang = new String[jsonArray.length()];
                                startlat = new String[jsonArray.length()];
                                endlang = new String[jsonArray.length()];
                                endlat = new String[jsonArray.length()];
                                price = new String[jsonArray.length()];
                                userid = new String[jsonArray.length()];
                                startaddress = new String[jsonArray.length()];
                                endaddress = new String[jsonArray.length()];
                                finishaddress = new String[jsonArray.length()];
                                finishlat = new String[jsonArray.length()];
                                finishlang = new String[jsonArray.length()];
                                gocome  = new String[jsonArray.length()];
                                // items is rebuilt from scratch on each reply so stale offers from
                                // an earlier reply do not remain, and the offers start again from
                                // the first.
                                items.clear();
                                nextsafar = 0;
                                /**** get each json object by it's index from json array
                                 *  separately and add each object data into it's dedicated variable  ****/
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Every key is read with getString, so a missing key throws
                                    // JSONException and the rest of the reply is abandoned.
                                    idsafar[i] = jsonObject.getString("id");
                                    startlang[i] = jsonObject.getString("startlang");
                                    startlat[i] = jsonObject.getString("startlat");
                                    endlang[i] = jsonObject.getString("endlang");
                                    endlat[i] = jsonObject.getString("endlat");
                                    price[i] = jsonObject.getString("userprice");
                                    userid[i] = jsonObject.getString("iduser");
                                    startaddress[i] = jsonObject.getString("startaddress");
                                    endaddress[i] = jsonObject.getString("endaddress");
                                    finishaddress[i] = jsonObject.getString("akharadress");
                                    finishlat[i] = jsonObject.getString("akharnlat");
                                    finishlang[i] = jsonObject.getString("akharlang");
                                    gocome[i] = jsonObject.getString("gocame");

                                    // A final-stop address under 3 characters means there is no
                                    // extra stop. All three fields become "-", which fails the
                                    // later length > 3 tests, so no finish marker is drawn.
                                    if (finishaddress[i].length()<3){
                                        finishaddress[i]="-";
                                        finishlat[i]="-";
                                        finishlang[i]="-";
                                    }

                                    // Each offer is also collected as a Modelsafar, in the same
                                    // order as the arrays.
                                    items.add(new Modelsafar(startlang[i], startlat[i], endlang[i], endlat[i], price[i], userid[i],finishaddress[i],finishlat[i],finishlang[i]));


                                }


                                // A price field of at most 4 characters, while the button reads
                                // accept, means accept at the rider price (level "2"); otherwise
                                // the typed price is sent as a counter-offer (level "1").
                                prog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (chengprice.getText().length() <= 4) {
                                            pricedriver = price[nextsafar];
                                            safarlevel = "2";

                                        } else {
                                            pricedriver = chengprice.getText().toString();
                                            safarlevel = "1";

                                        }

                                        idsafarok = idsafar[nextsafar];
                                        try {
                                            Sendoksafar();
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                });

                                // Moves to the next offer and restarts its countdown. On the last
                                // offer it wraps nextsafar to 0, stops the countdown and fetches a
                                // fresh list. With 3 offers, presses move the index from 0 to 1 to
                                // 2, and a press at 2 fetches again.
                                btnnext.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {


                                        if (nextsafar < jsonArray.length() - 1) {

                                            // Each offer gets 30 s.
                                            TOTAL_TIME = 30 * 1000;

                                            inttime = 1;
                                            nextsafar ++;
                                            // Removes the previous offer's markers, and the car
                                            // marker with them, before this offer is drawn.
                                            map.clearMarkers();
                                            // LatLng takes latitude first, so the lat arrays come
                                            // first.
                                            mabda = new LatLng(Double.parseDouble(startlat[nextsafar]), Double.parseDouble(startlang[nextsafar]));
                                            maghsad = new LatLng(Double.parseDouble(endlat[nextsafar]), Double.parseDouble(endlang[nextsafar]));
                                            map.addMarker(createStartMarker(mabda));
                                            map.addMarker(createEndMarker(maghsad));
                                            // This tests the latitude string, whereas the first
                                            // offer tests the address. With the "-" placeholders
                                            // both tests fail alike.
                                            if (finishlat[nextsafar].length()>3){
                                                maghsad2 = new LatLng(Double.parseDouble(finishlat[nextsafar]), Double.parseDouble(finishlang[nextsafar]));
                                                map.addMarker(createFinishMarker(maghsad2));

                                            }
                                            // format the price like 200,000
                                            NumberFormat formatter = new DecimalFormat("#,###");
                                            String originalString = price[nextsafar].replaceAll("[,.]", ""); // حذف . و ,
                                            Number number = null;
                                            try {
                                                number = formatter.parse(originalString);
                                            } catch (ParseException e) {
                                                throw new RuntimeException(e);
                                            }
                                            String formattedNumber = formatter.format(number.doubleValue());
                                            // The formatted number is followed by a fixed suffix.
                                            priceview.setText(formattedNumber +" \u0631\u06cc\u0627\u0644 ");

                                            viewstart.setText(startaddress[nextsafar]);
                                            viewend.setText(endaddress[nextsafar]);
                                            viewend2.setText(finishaddress[nextsafar]);

                                            // "1" shows the txtgm label and any other value hides
                                            // it, so a label from an earlier offer does not carry
                                            // over.
                                            if (gocome[nextsafar].equals("1")){
                                                txtgm.setVisibility(View.VISIBLE);
                                            }else {
                                                txtgm.setVisibility(View.GONE);
                                            }

                                            startCountDownTimer();
                                        } else {
                                            nextsafar = 0;
                                            // The countdown stops before the fresh fetch, whose
                                            // reply starts a new one when it has offers.
                                            countDownTimer.cancel();
                                            Toast.makeText(Main.this, "\u067e\u0627\u06cc\u0627\u0646 \u0633\u0641\u0631 \u0647\u0627\u06cc \u0634\u0645\u0627 \u0648 \u062a\u0627\u0632\u0647 \u0633\u0627\u0632\u06cc \u0633\u0641\u0631 \u0647\u0627" , Toast.LENGTH_SHORT).show();
                                            try {
                                                Sendrequest();
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }

                                    }
                                });

                                // nextsafar was set to 0 just above, so every reply that parses
                                // without error takes this branch and shows the first offer with
                                // its countdown.
                                if (nextsafar == 0) {

                                    mabda = new LatLng(Double.parseDouble(startlat[nextsafar]), Double.parseDouble(startlang[nextsafar]));
                                    maghsad = new LatLng(Double.parseDouble(endlat[nextsafar]), Double.parseDouble(endlang[nextsafar]));
                                    // maghsad2 is reassigned only when the first offer has a final
                                    // stop.
                                    if (finishaddress[nextsafar].length()>3){
                                        maghsad2 = new LatLng(Double.parseDouble(finishlat[nextsafar]), Double.parseDouble(finishlang[nextsafar]));
                                    }
                                    TOTAL_TIME = 30 *1000;
                                    inttime = 1;
                                    map.addMarker(createStartMarker(mabda));
                                    map.addMarker(createEndMarker(maghsad));
                                    if (finishaddress[nextsafar].length()>3){
                                        map.addMarker(createFinishMarker(maghsad2));
                                    }

                                    // format the price like 200,000
                                    NumberFormat formatter = new DecimalFormat("#,###");
                                    String originalString = price[nextsafar].replaceAll("[,.]", ""); // حذف . و ,
                                    // DecimalFormat.parse throws ParseException when the stripped
                                    // string does not start with a digit. That exception is
                                    // rethrown unchecked below.
                                    double amount = formatter.parse(originalString).doubleValue();
                                    String formattedNumber = formatter.format(amount);
                                    priceview.setText(formattedNumber +" \u0631\u06cc\u0627\u0644 ");


                                    viewstart.setText(startaddress[nextsafar]);
                                    viewend.setText(endaddress[nextsafar]);
                                    viewend2.setText(finishaddress[nextsafar]);
                                    if (gocome[nextsafar].equals("1")){
                                        txtgm.setVisibility(View.VISIBLE);
                                    }else {
                                        txtgm.setVisibility(View.GONE);
                                    }
                                    startCountDownTimer();

                                }
                            } catch (JSONException e) {
                                // A malformed reply is only printed. By then the panel is already
                                // shown, both polls are stopped, and no new countdown is started.
                                e.printStackTrace();
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }



                        } else {
                            // No offers: the panel switch hides and the profile box returns, while
                            // offerTimer, if switched on, keeps polling every 5 s.
                            btnonoff2.setVisibility(View.GONE);
                            profbox.setVisibility(View.VISIBLE);
                            Toast.makeText(Main.this, "\u062f\u0631\u062d\u0627\u0644 \u062d\u0627\u0638\u0631 \u0633\u0641\u0631\u06cc \u0628\u0631\u0627\u06cc \u0646\u0645\u0627\u06cc\u0634 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f", Toast.LENGTH_SHORT).show();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors show the VolleyError text as a long toast, and the next poll
                // tries again.
                Toast.makeText(Main.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            // No form fields are sent with this request.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        requestQueue.add(stringRequest);
        }
    }

    /**
     * Counts down TOTAL_TIME in 1 s ticks for the offer on screen. At the end it moves to the next
     * offer by itself, so an unanswered list cycles through every offer and is then fetched again.
     */
    private void startCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(TOTAL_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // After onPause the countdown cancels itself on its next tick, and onResume does
                // not restart it.
                if (!isActivityValid) {
                    countDownTimer.cancel();
                    return;
                }

                // محاسبه درصد پیشرفت
                double progressPercentage = (TOTAL_TIME - millisUntilFinished) * 100 / TOTAL_TIME;

                // بروزرسانی RoundedProgressBar
                prog.setProgressPercentage(progressPercentage, true); // فعال شدن انیمیشن
                // Whole seconds left, truncated: 21999 ms shows 21.
                timetext.setText(""+millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {

                    // CountDownTimer calls back on the thread that created it, so this Handler
                    // binds to the main looper, and the bar is set to 100% one second after the
                    // finish.
                    new Handler().postDelayed(() -> {
                        prog.setProgressPercentage(100, true); // تنظیم آخرین مقدار با انیمیشن
                    }, 1000);


                // Reset for the next offer's countdown.
                TOTAL_TIME = 30 *1000;
                inttime = 1;
                // Follows the same advance-or-wrap rule as the next button, so the list keeps
                // cycling without the driver's input.
                if (nextsafar < jsonArray.length() - 1) {
                    nextsafar++;
                    map.clearMarkers();
                    mabda = new LatLng(Double.parseDouble(startlat[nextsafar]), Double.parseDouble(startlang[nextsafar]));
                    maghsad = new LatLng(Double.parseDouble(endlat[nextsafar]), Double.parseDouble(endlang[nextsafar]));
                    map.addMarker(createStartMarker(mabda));
                    map.addMarker(createEndMarker(maghsad));
                    if (finishaddress[nextsafar].length()>3){
                        maghsad2 = new LatLng(Double.parseDouble(finishlat[nextsafar]), Double.parseDouble(finishlang[nextsafar]));
                        map.addMarker(createFinishMarker(maghsad2));
                    }
                    // format the price like 200,000
                    NumberFormat formatter = new DecimalFormat("#,###");
                    String originalString = price[nextsafar].replaceAll("[,.]", ""); // حذف . و ,
                    Number number = null;
                    try {
                        number = formatter.parse(originalString);
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                    String formattedNumber = formatter.format(number.doubleValue());
                    priceview.setText(formattedNumber +" \u0631\u06cc\u0627\u0644 ");
                    viewstart.setText(startaddress[nextsafar]);
                    viewend.setText(endaddress[nextsafar]);
                    viewend2.setText(finishaddress[nextsafar]);
                    txtgm.setVisibility(gocome[nextsafar].equals("1") ? View.VISIBLE : View.GONE);
                    // The old countdown has finished, and a new one starts for this offer.
                    startCountDownTimer();
                } else {
                    nextsafar = 0;
                    countDownTimer.cancel();
                    Toast.makeText(Main.this, "\u067e\u0627\u06cc\u0627\u0646 \u0633\u0641\u0631 \u0647\u0627\u06cc \u0634\u0645\u0627 \u0648 \u062a\u0627\u0632\u0647 \u0633\u0627\u0632\u06cc \u0633\u0641\u0631 \u0647\u0627" , Toast.LENGTH_SHORT).show();
                    try {
                        Sendrequest();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }.start();
    }

    /**
     * Posts the chosen price, driver id, offer id and level. A trimmed reply of "0" shows one
     * fixed message and nothing else, while any other reply shows a second message and reloads the
     * trip at once. The trip poll was stopped when the offers appeared, so this direct call is
     * what brings up the accepted trip.
     */
    public void Sendoksafar() throws JSONException {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Ok_safar,
                new Response.Listener<String>() {
                    public void onResponse(String response) {

                        if (response.trim().equals("0")) {
                            Toast.makeText(Main.this, "\u0627\u06cc\u0646 \u0633\u0641\u0631 \u0642\u0628\u0644\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Main.this, "\u0627\u06cc\u0646 \u0633\u0641\u0631 \u0628\u0647 \u0644\u06cc\u0633\u062a \u0633\u0641\u0631 \u0647\u0627\u06cc \u0634\u0645\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f", Toast.LENGTH_SHORT).show();
                            try {
                                view_travel();

                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Main.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("price", pricedriver);
                params.put("iddriver", codedriver);
                params.put("idsafar", idsafarok);
                params.put("level", safarlevel);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the driver's current trip unless paused, after clearing the map and zooming to 15. A
     * trimmed reply of "0" means there is no trip. Any other reply is a JSON array whose first
     * element alone drives the trip box, the markers and the step and break buttons.
     */
    public void view_travel() throws JSONException {
        if (stopapp == 0) {

        map.clearMarkers();
        map.setZoom(15,0);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, view_safar,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        if (response.trim().equals("0")) {

                            // A "0" reply while a trip was on screen means the trip has ended, so
                            // the controls return and offers are fetched again. While no trip was
                            // shown, "0" changes nothing.
                            if (startsafar == 1) {
                                startsafar = 0;
                                btnonoff.setEnabled(true);
                                btnonoff2.setEnabled(true);
                                box_user.setVisibility(View.GONE);
                                profbox.setVisibility(View.VISIBLE);
                                menu.setVisibility(View.VISIBLE);
                                Toast.makeText(Main.this, "\u0631\u0648\u0632 \u062e\u0648\u0628\u06cc \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f", Toast.LENGTH_SHORT).show();
                                try {
                                    Sendrequest();
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            }


                        } else {

                            Toast.makeText(Main.this, "\u0633\u0641\u0631 \u0634\u0645\u0627 \u0641\u0639\u0627\u0644 \u0634\u062f", Toast.LENGTH_SHORT).show();


                                // Recorded so that a later "0" reply is recognised as the end of
                                // this trip.
                                startsafar = 1;

                                // From here the trip is refreshed only by the calls in
                                // Sendoksafar, nextstep and Startbreak, because the poll is not
                                // created again.
                                stopTravelTimer();

                            // The switch is forced on, and both switches stay disabled while the
                            // trip is shown.
                            locstep = 1;
                            btnonoff.setImageResource(R.drawable.btnon);

                            btnonoff.setEnabled(false);
                            btnonoff2.setEnabled(false);
                            travel.setVisibility(View.GONE);
                            // The offers' countdown would go on moving through the offers and
                            // redraw the map under the trip.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            menu.setVisibility(View.VISIBLE);
                            profbox.setVisibility(View.GONE);
                            box_user.setVisibility(View.VISIBLE);

                            try {
                                // The same jsonArray field is read by the offer countdown and the
                                // next button for their length checks, and it now holds the trip
                                // reply.
                                jsonArray = new JSONArray(response);
                                // indicate data type for json array
                                ok_startlat = new String[jsonArray.length()];
                                ok_startlang = new String[jsonArray.length()];
                                ok_startaddress = new String[jsonArray.length()];
                                ok_endlat = new String[jsonArray.length()];
                                ok_endlang = new String[jsonArray.length()];
                                ok_endaddress = new String[jsonArray.length()];
                                ok_level = new String[jsonArray.length()];
                                ok_phone = new String[jsonArray.length()];
                                ok_fullname = new String[jsonArray.length()];
                                ok_price = new String[jsonArray.length()];
                                ok_date = new String[jsonArray.length()];
                                ok_step = new String[jsonArray.length()];
                                ok_idsafar = new String[jsonArray.length()];
                                ok_newname = new String[jsonArray.length()];
                                ok_newphone = new String[jsonArray.length()];
                                ok_tavaghof = new String[jsonArray.length()];
                                ok_timetavaghof = new String[jsonArray.length()];
                                ok_finishadress = new String[jsonArray.length()];
                                ok_finishlang = new String[jsonArray.length()];
                                ok_finishlat = new String[jsonArray.length()];
                                ok_gocome = new String[jsonArray.length()];
                                // items is only cleared here, and the trip rows are not added to
                                // it.
                                items.clear();
                                /**** get each json object by it's index from json arry
                                 *  separately and add each object data into it's dedicated variable  ****/
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ok_startlat[i] = jsonObject.getString("startlat");
                                    ok_startlang[i] = jsonObject.getString("startlang");
                                    ok_startaddress[i] = jsonObject.getString("startaddress");
                                    ok_endlat[i] = jsonObject.getString("endlat");
                                    ok_endlang[i] = jsonObject.getString("endlang");
                                    ok_endaddress[i] = jsonObject.getString("endaddress");
                                    ok_level[i] = jsonObject.getString("level");
                                    ok_phone[i] = jsonObject.getString("phone");
                                    ok_fullname[i] = jsonObject.getString("fullname");
                                    ok_price[i] = jsonObject.getString("price");
                                    ok_date[i] = jsonObject.getString("date");
                                    ok_step[i] = jsonObject.getString("step");
                                    ok_idsafar[i] = jsonObject.getString("idsafar");
                                    ok_newname[i] = jsonObject.getString("fullnamenew");
                                    ok_newphone[i] = jsonObject.getString("phonenew");
                                    ok_tavaghof[i] = jsonObject.getString("tavaghf");
                                    ok_timetavaghof[i] = jsonObject.getString("tavaghoftime");
                                    ok_finishadress[i] = jsonObject.getString("akharadress");
                                    ok_finishlat[i] = jsonObject.getString("akharnlat");
                                    ok_finishlang[i] = jsonObject.getString("akharlang");
                                    ok_gocome[i] = jsonObject.getString("gocame");

                                }


                                // Only the first trip in the reply is used.
                                step_travel = ok_step[0];
                                idsafarview = ok_idsafar[0];

                                if (ok_gocome[0].trim().equals("1")){
                                    txtgocome.setVisibility(View.VISIBLE);
                                }else {
                                    txtgocome.setVisibility(View.GONE);
                                }
                                // if safar cancel or finished
                                if (Integer.parseInt(ok_level[0]) > 4) {
                                    btnonoff.setEnabled(true);
                                    btnonoff2.setEnabled(true);
                                    box_user.setVisibility(View.GONE);
                                    menu.setVisibility(View.VISIBLE);
                                    Toast.makeText(Main.this, "\u0633\u0641\u0631 \u0634\u0645\u0627 \u062a\u0648\u0633\u0637 \u0645\u0633\u0627\u0641\u0631 \u0644\u063a\u0648 \u0634\u062f", Toast.LENGTH_SHORT).show();
                                    Sendrequest();
                                    SELECT_DRIVER();
                                    return;
                                }

                                // Shows seconds as mm:ss, so 125 shows 02:05, then reschedules
                                // itself once a second while isRunning holds.
                                runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // محاسبه مدت زمان پیشرفت کرده
                                        int minutes = seconds / 60;
                                        int remainingSeconds = seconds % 60;

                                        // به روز کردن متن دکمه
                                        String timeText = String.format("\u0632\u0645\u0627\u0646 \u0633\u067e\u0631\u06cc \u0634\u062f\u0647: %02d:%02d", minutes, remainingSeconds);
                                        btntavaghf.setText(timeText);

                                        if (isRunning) {
                                            seconds++;
                                            handler.postDelayed(this, 1000);
                                        }
                                    }
                                };
                                btntavaghf.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The server's break state decides the action: "0" or "1"
                                        // starts the stopwatch and sends "2", while "2" stops it
                                        // and sends "1". Any other value makes the button do
                                        // nothing.
                                        if (ok_tavaghof[0].trim().equals("1") || ok_tavaghof[0].trim().equals("0")) {
                                            // شروع زمان سنجی
                                            isRunning = true;
                                            // "0" starts from zero. Any other value resumes from
                                            // the stored seconds, so "90" shows 01:30 first.
                                            if (ok_timetavaghof[0].trim().equals("0")) {
                                                seconds = 0; // شروع از ابتدا
                                            } else {
                                                seconds = Integer.parseInt(ok_timetavaghof[0]);
                                            }
                                            // post runs the first update immediately, and the
                                            // runnable keeps itself going from there.
                                            handler.post(runnable);
                                            try {
                                                // Startbreak sends the seconds value current when
                                                // the request body is built and then reloads the
                                                // trip, which rebinds this button for the new state.
                                                Startbreak("2");
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                        } else if (ok_tavaghof[0].trim().equals("2")) {
                                            // قطع زمان سنجی
                                            isRunning = false;

                                            // The label is replaced by a fixed text once the
                                            // stopwatch stops.
                                            btntavaghf.setText("\u0634\u0631\u0648\u0639 \u0645\u062c\u062f\u062f");
                                            try {
                                                Startbreak("1");
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }

                                    }
                                });

                                // Steps "0" to "2" only relabel the step button, and step "3" ends
                                // the trip view like a level above 4. Any other step leaves the
                                // label unchanged. A press at step "1" posts step 2 through
                                // nextstep.
                                if (step_travel.equals("0")) {
                                    chengstep.setText("\u0631\u0633\u06cc\u062f\u0646 \u0628\u0647 \u0645\u0628\u062f\u0627");
                                } else if (step_travel.equals("1")) {
                                    chengstep.setText("\u0645\u0633\u0627\u0641\u0631 \u0633\u0648\u0627\u0631 \u0634\u062f");
                                } else if (step_travel.equals("2")) {
                                    chengstep.setText("\u067e\u0627\u06cc\u0627\u0646 \u0633\u0641\u0631");
                                } else if (step_travel.equals("3")) {
                                    btnonoff.setEnabled(true);
                                    btnonoff2.setEnabled(true);
                                    box_user.setVisibility(View.GONE);
                                    menu.setVisibility(View.VISIBLE);

                                    Toast.makeText(Main.this, "\u0631\u0648\u0632 \u062e\u0648\u0628\u06cc \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f", Toast.LENGTH_SHORT).show();
                                    Sendrequest();
                                    SELECT_DRIVER();
                                    return;
                                }


                                // The alternate rider name is used only when it is longer than 3
                                // characters, and the alternate phone below only when it is longer
                                // than 10.
                                if (ok_newname[0].length() > 3) {
                                    fullname_user.setText(ok_newname[0]);
                                } else {

                                    fullname_user.setText(ok_fullname[0]);
                                }


                                startaddressview1.setText(ok_startaddress[0]);
                                endaddressview1.setText(ok_endaddress[0]);
                                endaddressview3.setText(ok_finishadress[0]);
                                btncall.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and does not place the call itself.
                                        Intent it = new Intent(Intent.ACTION_DIAL);

                                        if (ok_newphone[0].length() > 10) {
                                            it.setData(Uri.parse("tel:" + ok_newphone[0]));
                                        } else {
                                            it.setData(Uri.parse("tel:" + ok_phone[0]));
                                        }

                                        startActivity(it);

                                    }
                                });

                                // format the price like 200,000
                                NumberFormat formatter = new DecimalFormat("#,###");
                                // حذف . و ,
                                String originalString = ok_price[0].replaceAll("[,.]", "");
                                // Uses the same separator stripping and "#,###" grouping as the
                                // offer price.
                                double amount = formatter.parse(originalString).doubleValue();
                                String formattedNumber = formatter.format(amount);

                                price_user.setText(formattedNumber + " \u0631\u06cc\u0627\u0644 ");
                                box_user.setVisibility(View.VISIBLE);

                                // Trip coordinates are parsed in (lat, lng) order, the same as for
                                // the offers.
                                LatLng startLatLng = new LatLng(
                                        Double.parseDouble(ok_startlat[0]),
                                        Double.parseDouble(ok_startlang[0])
                                );
                                LatLng endLatLng = new LatLng(
                                        Double.parseDouble(ok_endlat[0]),
                                        Double.parseDouble(ok_endlang[0])
                                );
                                map.addMarker(createStartMarker(startLatLng));
                                map.addMarker(createEndMarker(endLatLng));
                                // The finish marker is drawn only when the final address is longer
                                // than 3 characters.
                                if (ok_finishadress[0].length()>3){
                                    LatLng finishLatLng = new LatLng(Double.parseDouble(ok_finishlat[0]), Double.parseDouble(ok_finishlang[0]));
                                    map.addMarker(createFinishMarker(finishLatLng));
                                }

                                // The screen bounds cover the whole map view, so
                                // moveToCameraBounds fits start and end into the full view with
                                // duration 1. setZoom then switches to zoom 11 at once.
                                ScreenBounds bounds = new ScreenBounds(new ScreenPos(0, 0), new ScreenPos(map.getWidth() + 1, map.getHeight() + 1));
                                map.moveToCameraBounds(new LatLngBounds(startLatLng, endLatLng), bounds, true, 1);
                                map.setZoom(11,0);





                            } catch (JSONException | ParseException e) {
                                // Parse failures are rethrown unchecked from the listener on the
                                // main thread.
                                throw new RuntimeException(e);
                            }


                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored, and no retry is scheduled here.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("iddriver", codedriver);
                return params;
            }
        };
        requestQueue.add(stringRequest);
        }
    }

    /**
     * Uploads the latest fix with the driver id unless paused, and the reply is ignored. Volley
     * calls getParams when it builds the body, so the coordinates are read at that moment, not
     * when the timer fired.
     */
    public void update_location() throws JSONException {
        if (stopapp == 0) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, up_location,
                    new Response.Listener<String>() {
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("iddriver", codedriver);
                    params.put("lat", "" + userLocation.getLatitude());
                    params.put("long", "" + userLocation.getLongitude());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Asks the server to move the trip on one step, so a step_travel of "1" is sent as "2".
     * step_travel and idsafarview have to come from an earlier trip reply. Any reply triggers a
     * trip reload, which relabels the step button or closes the trip view at step 3, and errors
     * are ignored.
     */
    public void nextstep() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, up_step,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        try {
                            view_travel();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("iddriver", codedriver);
                params.put("step", "" + (Integer.parseInt(step_travel) + 1));
                params.put("idsafar", idsafarview);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the break state given by the caller with the stopwatch's seconds and the trip id. The
     * server's reply is shown as a toast, and the trip is reloaded so the break button is rebound
     * to the new state.
     */
    public void Startbreak(String step) throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, startbreak,
                new Response.Listener<String>() {
                    public void onResponse(String response) {

                        Toast.makeText(Main.this, response, Toast.LENGTH_SHORT).show();
                        try {
                            view_travel();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Main.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("step", step);
                params.put("time", "" + seconds);
                params.put("idsafar", idsafarview);
                return params;
            }

        };
        requestQueue.add(stringRequest);

    }

    /**
     * Loads the driver profile. The first element of the JSON reply gives the balance, shown with
     * thousands grouping, and a picture path that is appended to the backend's base address and
     * loaded into picdriver behind an avatar placeholder. Only a successful parse goes on to
     * Poshtibani, and request errors are ignored.
     */
    public void SELECT_DRIVER() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, driver,
                new Response.Listener<String>() {
                    public void onResponse(String response) {

                        try {
                            jsonArraydriver = new JSONArray(response);
                            // indicate data type for json array
                            mojodi = new String[jsonArraydriver.length()];
                            picurldriver = new String[jsonArraydriver.length()];
                            for (int i = 0; i < jsonArraydriver.length(); i++) {
                                JSONObject jsonObject = jsonArraydriver.getJSONObject(i);
                                mojodi[i] = jsonObject.getString("mojodi");
                                picurldriver[i] = jsonObject.getString("picurl");
                            }

                            // ایجاد یک فرمت درست
                            NumberFormat formatter = new DecimalFormat("#,###");
                            String originalString = mojodi[0].replaceAll("[,.]", ""); // حذف . و ,
                            double amount = formatter.parse(originalString).doubleValue();
                            String formattedNumber = formatter.format(amount);

                            mojoditxt.setText("\u0645\u0648\u062c\u0648\u062f\u06cc:\n" + formattedNumber+"\u0631\u06cc\u0627\u0644");
                            Picasso.get().load("https://ride-api.example/" + picurldriver[0]).placeholder(R.drawable.avatar).into(picdriver);
                            Poshtibani();
                        } catch (JSONException  | ParseException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("iddriver", codedriver);

                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the support number with an empty POST. The trimmed reply becomes the tel: number
     * behind the support button, which has no click action until this reply arrives.
     */
    public void Poshtibani() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, sel_phone,
                new Response.Listener<String>() {
                    public void onResponse(String response) {

                        poshtibanibtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent it = new Intent(Intent.ACTION_DIAL);
                                it.setData(Uri.parse("tel:" + response.trim()));
                                startActivity(it);

                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Main.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

}

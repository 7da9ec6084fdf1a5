package com.example.eltaxi_driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.neshan.mapsdk.MapView;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the backend stand-in from its data file before each test and lets the main looper run
 * until what the app posts from Volley and its timers has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;
    protected Application app;
    protected String melicod;
    private final List<ActivityController<Main>> mains = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // Reset so each test starts from the data file's state, not from what the previous test
        // wrote.
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        // Picasso takes its context from this provider, which Robolectric does not create by
        // itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test is a fresh process for the app: Picasso's singleton is bound to the last one's context.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        // Hawk is initialised again on each test's application before any put or get.
        Hawk.init(app).build();
    }

    /** Opens Main for the stored driver, with the host knowing the horn sound it plays. */
    protected Main startMain() {
        // ShadowMediaPlayer rejects a data source it has no info for. This gives the horn a 300 ms
        // length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.car_horn),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        // Kept so closeMains can end it after the test.
        mains.add(main);
        return main.get();
    }

    /** Ends each Main as the system would, so that its poll timers stop with its test. */
    @After
    public void closeMains() {
        for (ActivityController<Main> main : mains) {
            // The lifecycle steps must run in the system's order: pause, stop, destroy.
            main.pause().stop().destroy();
        }
    }

    protected static MapView map(Main main) {
        return main.findViewById(R.id.map);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static void advance(long millis) {
        // idleFor moves the looper's clock forward and runs everything that falls due, so timers
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Hands a location fix to the holder's own LocationCallback, as Play services would. */
    protected static void deliverFix(Object holder, double latitude, double longitude) throws Exception {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // getDeclaredField does not search superclasses, so the holder's own class must declare
        // locationCallback.
        Field callback = holder.getClass().getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(holder)).onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    /** Lets the list lay out until it shows the given number of rows. */
    protected static void waitForRows(RecyclerView list, int rows) throws Exception {
        waitFor(() -> {
            // Each poll adds 50 ms of looper time so layout and posted work can run.
            advance(50);
            return list.getChildCount() == rows;
        });
    }

    /** Stores the driver as a login does. */
    protected void login(String melicod) {
        this.melicod = melicod;
        // This uses the same "user" key that LoginTest shows a successful login stores.
        Hawk.put("user", melicod);
    }

    /** Sends the app's requests to a loopback port where nothing listens, as when the network is down. */
    protected static void networkDown() throws IOException {
        // The socket closes at the end of the try. That leaves a loopback port with nothing
        // listening, so connections are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("backend.port", String.valueOf(closed.getLocalPort()));
        }
    }

    protected interface Condition {
        boolean holds() throws Exception;
    }

    protected static void waitFor(Condition condition) throws Exception {
        // The limit is 10 seconds of real time, after which the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs only work due now, without moving the clock. The sleep gives Volley's
            // threads real time to deliver.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static boolean toastShown(String text) {
        // Only the latest toast counts. A matching toast followed by another does not.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}

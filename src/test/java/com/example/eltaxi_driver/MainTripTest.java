/*
 * Drives the driver's main screen through an assigned trip, using the backend's seeded data for
 * driver 1234567890, who is logged in before every test. startTrip makes trip 102 look accepted by
 * editing the backend's trip record directly. It then opens Main and waits for the passenger box
 * and the ACTIVE toast. After each tap on the step or waiting button, the test waits for that
 * toast again, then checks both the screen and the backend record. The last test needs no trip: it
 * checks the camera, the car marker and the position report.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.neshan.common.model.LatLng;
import org.neshan.mapsdk.model.Marker;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MainTripTest extends AppTestBase {
    /**
     * Toast text that the tests treat as the sign that Main has shown the active trip again after
     * a request.
     */
    private static final String ACTIVE = "\u0633\u0641\u0631 \u0634\u0645\u0627 \u0641\u0639\u0627\u0644 \u0634\u062f";
    private Main main;

    @Before
    public void driver() {
        login("1234567890");
    }

    /** Gives trip 102 to the driver on the stand-in and opens Main, whose trip poll finds it. */
    private void startTrip() throws Exception {
        // These are the same fields the backend's accept writes for a level "2" request: driver,
        // price, level 2, step 0, and both waiting fields set to 0. So the trip looks accepted
        // without going through the offer list.
        backend.trip("102").put("iddriver", melicod).put("price", "220000").put("level", "2").put("step", "0")
                .put("tavaghf", "0").put("tavaghoftime", "0");
        main = startMain();
        waitFor(() -> shown(main, R.id.box_user) && toastShown(ACTIVE));
    }

    private void tapAndWaitForTheTrip(int id) throws Exception {
        // ACTIVE is already among the shown toasts from startTrip. Resetting first means the wait
        // below succeeds only once the toast shows again after this tap.
        ShadowToast.reset();
        main.findViewById(id).performClick();
        waitFor(() -> toastShown(ACTIVE));
    }

    @Test
    public void acceptedTripShowsThePassengerAndMarkers() throws Exception {
        startTrip();
        assertEquals("Parisa Najafi", text(main, R.id.fullname_user));
        assertEquals("Azadi Tower", text(main, R.id.startaddressview1));
        assertEquals("Tajrish", text(main, R.id.endaddressview1));
        assertEquals("Darband Sq.", text(main, R.id.endaddressview3));
        // The stored price 220000 is shown with thousands separators, followed by a unit word and
        // a trailing space.
        assertEquals("220,000 \u0631\u06cc\u0627\u0644 ", text(main, R.id.price_user));
        assertTrue(shown(main, R.id.txtgocome));
        // Three markers are expected while this trip is shown. fixesMoveTheCarAndAreReported,
        // which has no trip, sees a single car marker instead.
        assertEquals(3, map(main).getMarkers().size());
        // While a trip is active, both on/off buttons are disabled. stepsAdvanceUntilTheTripEnds
        // checks that btnonoff is enabled again after the trip ends.
        assertFalse(main.findViewById(R.id.btnonoff).isEnabled() || main.findViewById(R.id.btnonoff2).isEnabled());
        main.findViewById(R.id.btntel).performClick();
        // The call button starts an activity whose data is the trip's phone number as a tel: URI.
        assertEquals("tel:09123334455", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void stepsAdvanceUntilTheTripEnds() throws Exception {
        startTrip();
        // The label follows the trip's step, starting from 0. Each tap writes the next step to the
        // backend, seen as "1" after the first tap.
        assertEquals("\u0631\u0633\u06cc\u062f\u0646 \u0628\u0647 \u0645\u0628\u062f\u0627", text(main, R.id.chengstep));
        tapAndWaitForTheTrip(R.id.chengstep);
        assertEquals("1", backend.trip("102").getString("step"));
        assertEquals("\u0645\u0633\u0627\u0641\u0631 \u0633\u0648\u0627\u0631 \u0634\u062f", text(main, R.id.chengstep));
        tapAndWaitForTheTrip(R.id.chengstep);
        assertEquals("\u067e\u0627\u06cc\u0627\u0646 \u0633\u0641\u0631", text(main, R.id.chengstep));
        // The third tap ends the trip, so the wait is for a different toast rather than ACTIVE.
        // After it, the passenger box is gone and btnonoff can be used again.
        ShadowToast.reset();
        main.findViewById(R.id.chengstep).performClick();
        waitFor(() -> toastShown("\u0631\u0648\u0632 \u062e\u0648\u0628\u06cc \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f"));
        assertFalse(shown(main, R.id.box_user));
        assertTrue(main.findViewById(R.id.btnonoff).isEnabled());
    }

    @Test
    public void tripCancelledByThePassengerReturnsToIdle() throws Exception {
        startTrip();
        // Setting level 5 on the record means the next viewsafardriver.php request marks the trip
        // closed, since the backend closes any trip with a level above 4. The tap makes Main send
        // that request.
        backend.trip("102").put("level", "5");
        ShadowToast.reset();
        main.findViewById(R.id.chengstep).performClick();
        waitFor(() -> toastShown("\u0633\u0641\u0631 \u0634\u0645\u0627 \u062a\u0648\u0633\u0637 \u0645\u0633\u0627\u0641\u0631 \u0644\u063a\u0648 \u0634\u062f"));
        assertFalse(shown(main, R.id.box_user));
        // After a passenger cancellation the menu is shown again.
        assertTrue(shown(main, R.id.menu));
    }

    @Test
    public void waitingTimerStartsFromTheStoredSecondsAndStops() throws Exception {
        startTrip();
        // The first tap starts waiting and the backend's tavaghf becomes "2". The label then
        // counts in mm:ss, so 3500 of advanced time shows 00:03.
        tapAndWaitForTheTrip(R.id.btntavaghf);
        assertEquals("2", backend.trip("102").getString("tavaghf"));
        advance(3500);
        assertTrue(text(main, R.id.btntavaghf).endsWith("00:03"));
        // The second tap stops waiting: tavaghf becomes "1" and tavaghoftime keeps the elapsed
        // seconds. These are at least 3 because 3500 had passed.
        tapAndWaitForTheTrip(R.id.btntavaghf);
        assertEquals("1", backend.trip("102").getString("tavaghf"));
        int stored = backend.trip("102").getInt("tavaghoftime");
        assertTrue(stored >= 3);
        assertEquals("\u0634\u0631\u0648\u0639 \u0645\u062c\u062f\u062f", text(main, R.id.btntavaghf));
        tapAndWaitForTheTrip(R.id.btntavaghf);
        // Restarting resumes from the stored seconds: minutes are stored / 60 and seconds stored %
        // 60, so 75 would show 01:15.
        assertTrue(text(main, R.id.btntavaghf).endsWith(String.format("%02d:%02d", stored / 60, stored % 60)));
    }

    /**
     * Coordinates are doubles, so they are compared within 1e-9 rather than exactly.
     */
    private static void assertAt(LatLng latLng, double latitude, double longitude) {
        assertEquals(latitude, latLng.getLatitude(), 1e-9);
        assertEquals(longitude, latLng.getLongitude(), 1e-9);
    }

    /**
     * Counts the live Volley dispatcher threads. Each request queue runs its own dispatchers, so a
     * rising count would mean a new queue per report.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void fixesMoveTheCarAndAreReported() throws Exception {
        main = startMain();
        deliverFix(main, 35.71, 51.40);
        // The first delivered location moves the camera onto it.
        assertAt(map(main).getCameraTarget(), 35.71, 51.40);
        deliverFix(main, 35.72, 51.41);
        List<Marker> markers = map(main).getMarkers();
        assertEquals(1, markers.size());
        assertAt(markers.get(0).getLatLng(), 35.72, 51.41);
        assertNotNull(markers.get(0).getStyle().getBitmap());
        // A later location only moves the single car marker, which carries a bitmap style. The
        // camera stays on the first position until setmylocation is clicked.
        assertAt(map(main).getCameraTarget(), 35.71, 51.40);
        main.findViewById(R.id.setmylocation).performClick();
        // The thread count after the click is the baseline. Reporting the next location must not
        // raise it.
        long queues = volleyThreads();
        deliverFix(main, 35.73, 51.42);
        assertAt(map(main).getCameraTarget(), 35.73, 51.42);
        // The backend stores lat and long exactly as sent in the form, so the wait ends once the
        // report of 35.73 has arrived.
        waitFor(() -> "35.73".equals(backend.driver(melicod).optString("lat")));
        assertTrue(volleyThreads() <= queues);
        assertEquals("51.42", backend.driver(melicod).optString("long"));
    }
}

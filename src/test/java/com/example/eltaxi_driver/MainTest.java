/*
 * Tests the Main screen for a stored driver: the wallet balance, the side menu and support button,
 * and the trip offers shown once the driver goes online. Each test starts Main through
 * AppTestBase, whose backend holds trips 101 and 102. goOnline presses the on/off button and waits
 * for the offer panel. The tests drive offers with buttons, the countdown by advancing the looper
 * clock, and acceptance by clicking the progress view. They then check texts, map markers and the
 * forms the backend received.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.neshan.mapsdk.model.Marker;

import java.util.List;

public class MainTest extends AppTestBase {
    /**
     * Suffix that priceview shows after the grouped price, so 150000 appears as 150,000 followed
     * by it.
     */
    private static final String RIAL = " \u0631\u06cc\u0627\u0644 ";
    private Main main;

    @Before
    public void open() {
        login("1234567890");
        main = startMain();
    }

    /**
     * Each call takes the next started intent and removes it, so calls must follow the clicks in
     * order.
     */
    private String started() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private void goOnline() throws Exception {
        main.findViewById(R.id.btnonoff).performClick();
        waitFor(() -> shown(main, R.id.travels));
    }

    @Test
    public void startShowsTheWalletAndOpensEachScreen() throws Exception {
        // The balance comes from the server, so the test waits until it shows grouped as
        // 2,500,000.
        waitFor(() -> text(main, R.id.mojodi).contains("2,500,000"));
        assertNotNull(((ImageView) main.findViewById(R.id.picdriver)).getDrawable());
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        waitFor(() -> main.findViewById(R.id.pshtibanibtn).hasOnClickListeners());
        main.findViewById(R.id.pshtibanibtn).performClick();
        assertEquals("tel:02133445566", shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.menubtn).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // The drawer opens by animation, which runs only as frames are drawn. The loop advances
        // the clock 16 ms and draws the window, up to 100 times, until the drawer reports open.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.RIGHT); i++) {
            advance(16);
            main.getWindow().getDecorView().draw(frame);
        }
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        assertEquals(Driver_edit.class.getName(), started());
        nav.getMenu().performIdentifierAction(R.id.nav_pishine, 0);
        assertEquals(Pishin.class.getName(), started());
        main.findViewById(R.id.mojodi).performClick();
        assertEquals(Maly.class.getName(), started());
        // The padash button is checked only through the toast it shows.
        main.findViewById(R.id.padash).performClick();
        assertTrue(toastShown("\u067e\u0627\u062f\u0627\u0634 \u06cc\u0627 \u0637\u0631\u062d \u062c\u062f\u06cc\u062f\u06cc \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a"));
    }

    @Test
    public void aSecondMainInTheSameProcessStarts() throws Exception {
        // A second Main opened while the first is still alive must load the balance as well.
        Main second = startMain();
        waitFor(() -> text(second, R.id.mojodi).contains("2,500,000"));
    }

    @Test
    public void onlineShowsEachOfferWithItsMarkers() throws Exception {
        goOnline();
        assertEquals(R.drawable.btnon, shadowOf(((ImageButton) main.findViewById(R.id.btnonoff)).getDrawable()).getCreatedFromResId());
        assertEquals("150,000" + RIAL, text(main, R.id.priceview));
        assertEquals("Enghelab Sq.", text(main, R.id.startaddressview));
        assertEquals("Vanak Sq.", text(main, R.id.endaddressview));
        assertFalse(shown(main, R.id.txtgm));
        List<Marker> markers = map(main).getMarkers();
        assertEquals(2, markers.size());
        // The two markers carry the offer's coordinates: the first at latitude 35.7001, the second
        // at longitude 51.4090.
        assertEquals(35.7001, markers.get(0).getLatLng().getLatitude(), 1e-9);
        assertEquals(51.4090, markers.get(1).getLatLng().getLongitude(), 1e-9);

        // The second offer fills endaddressview2, shows txtgm and adds a third marker of size 40.
        main.findViewById(R.id.nextbtn3).performClick();
        assertEquals("220,000" + RIAL, text(main, R.id.priceview));
        assertEquals("Darband Sq.", text(main, R.id.endaddressview2));
        assertTrue(shown(main, R.id.txtgm));
        assertEquals(3, map(main).getMarkers().size());
        assertEquals(40, map(main).getMarkers().get(2).getStyle().getSize(), 0);
        // A fix given to Main's own location callback is posted as well, so the backend's lat
        // becomes 35.73.
        deliverFix(main, 35.73, 51.42);
        waitFor(() -> "35.73".equals(backend.driver(melicod).optString("lat")));
    }

    @Test
    public void withoutOffersTheNoTripToastShows() throws Exception {
        // Both trips are given another driver, so going online shows a toast and the panel stays
        // hidden.
        backend.trip("101").put("iddriver", "0987654321");
        backend.trip("102").put("iddriver", "0987654321");
        main.findViewById(R.id.btnonoff).performClick();
        waitFor(() -> toastShown("\u062f\u0631\u062d\u0627\u0644 \u062d\u0627\u0638\u0631 \u0633\u0641\u0631\u06cc \u0628\u0631\u0627\u06cc \u0646\u0645\u0627\u06cc\u0634 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f"));
        assertFalse(shown(main, R.id.travels));
        // The second press goes offline. After the backend reset, six seconds with no selcard.php
        // form show that no poll is still running.
        main.findViewById(R.id.btnonoff).performClick();
        backend.reset();
        long quiet = System.currentTimeMillis() + 6000;
        waitFor(() -> System.currentTimeMillis() > quiet);
        assertNull(backend.lastForm("selcard.php"));
    }

    @Test
    public void countdownTicksThenMovesOnAndRefetchesAfterTheLast() throws Exception {
        goOnline();
        // After 3 s of a countdown that starts at 30, the progress bar has moved and the text
        // reads 27.
        advance(3000);
        assertTrue(((ProgressBar) main.findViewById(R.id.progress)).getProgress() > 0);
        assertEquals("27", text(main, R.id.timetext));
        // 3 s plus 28 s runs past the countdown, so the second offer, with endaddressview2 and
        // txtgm, takes the first one's place.
        advance(28000);
        assertEquals("Azadi Tower", text(main, R.id.startaddressview));
        assertEquals("Darband Sq.", text(main, R.id.endaddressview2));
        assertTrue(shown(main, R.id.txtgm));
        // When the last offer runs out, a toast shows and the offers are fetched again, so the
        // first offer returns.
        advance(31000);
        assertTrue(toastShown("\u067e\u0627\u06cc\u0627\u0646 \u0633\u0641\u0631 \u0647\u0627\u06cc \u0634\u0645\u0627 \u0648 \u062a\u0627\u0632\u0647 \u0633\u0627\u0632\u06cc \u0633\u0641\u0631 \u0647\u0627"));
        waitFor(() -> text(main, R.id.startaddressview).equals("Enghelab Sq."));
    }

    @Test
    public void acceptAtTheRidersPriceOpensTheTrip() throws Exception {
        goOnline();
        // Clicking the progress view with the price unchanged sends level 2, and trip 101 gets
        // this driver and the price 150000.
        main.findViewById(R.id.progress).performClick();
        waitFor(() -> shown(main, R.id.box_user));
        assertEquals("2", backend.lastForm("oksafardriver.php").get("level"));
        assertEquals("1234567890", backend.trip("101").getString("iddriver"));
        assertEquals("150000", backend.trip("101").getString("price"));
        // Once a trip is taken, 31 s more leave the first marker at latitude 35.7001.
        advance(31000);
        assertEquals(35.7001, map(main).getMarkers().get(0).getLatLng().getLatitude(), 1e-9);
    }

    @Test
    public void afterATakenTripEndsTheOffersStartAgainFromTheFirst() throws Exception {
        goOnline();
        main.findViewById(R.id.nextbtn3).performClick();
        main.findViewById(R.id.progress).performClick();
        waitFor(() -> shown(main, R.id.box_user));
        // Setting trip 102 to level 5 lets chengstep end the taken trip. The panel then returns
        // with the first offer, and accepting it sends idsafar 101.
        backend.trip("102").put("level", "5");
        main.findViewById(R.id.chengstep).performClick();
        waitFor(() -> shown(main, R.id.travels));
        assertEquals("Enghelab Sq.", text(main, R.id.startaddressview));
        main.findViewById(R.id.progress).performClick();
        waitFor(() -> "101".equals(backend.lastForm("oksafardriver.php").get("idsafar")));
    }

    @Test
    public void counterOfferIsSentOnceAtLevelOne() throws Exception {
        goOnline();
        String acceptLabel = text(main, R.id.oksafar);
        ((EditText) main.findViewById(R.id.chengprice)).setText("180000");
        assertFalse(acceptLabel.equals(text(main, R.id.oksafar)));
        main.findViewById(R.id.progress).performClick();
        waitFor(() -> backend.lastForm("oksafardriver.php") != null);
        assertEquals("1", backend.lastForm("oksafardriver.php").get("level"));
        assertEquals("180000", backend.lastForm("oksafardriver.php").get("price"));
        // A second accept of the same trip is answered with a toast, and trip 101 still has no
        // iddriver after the level 1 offer.
        main.findViewById(R.id.progress).performClick();
        waitFor(() -> toastShown("\u0627\u06cc\u0646 \u0633\u0641\u0631 \u0642\u0628\u0644\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a"));
        assertFalse(backend.trip("101").has("iddriver"));
    }

    @Test
    public void offlineClosesTheOfferAndStopsTheCountdown() throws Exception {
        goOnline();
        // The second on/off button goes offline: the panel hides and the menu returns. 40 s later
        // the time text and the start address are unchanged, which shows the countdown has
        // stopped.
        main.findViewById(R.id.btnonoff2).performClick();
        assertFalse(shown(main, R.id.travels));
        assertTrue(shown(main, R.id.menu));
        String left = text(main, R.id.timetext);
        advance(40000);
        assertEquals(left, text(main, R.id.timetext));
        assertEquals("Enghelab Sq.", text(main, R.id.startaddressview));
    }
}

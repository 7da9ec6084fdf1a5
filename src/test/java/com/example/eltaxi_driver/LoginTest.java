/*
 * Tests the Login and Select_App screens against the test backend. typeAndSend opens a fresh
 * Login, fills the phone and password fields and presses send. The tests then check what was
 * posted to driverlogin.php, whether Hawk stores the driver under user, which toast shows and
 * which screen starts next.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {
    private Login typeAndSend(String phone, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.send).performClick();
        return login;
    }

    @Test
    public void knownDriverIsStoredAndSelectAppOpens() throws Exception {
        Login login = typeAndSend("09121111111", "1234567890");
        // The screen finishes only after the server answers, so the test waits on isFinishing
        // before it checks the stored user.
        waitFor(login::isFinishing);
        assertEquals("09121111111", backend.lastForm("driverlogin.php").get("phone"));
        assertEquals("1234567890", backend.lastForm("driverlogin.php").get("pass"));
        assertEquals("1234567890", Hawk.get("user"));
        assertTrue(toastShown("خوش آمدید"));
        assertEquals(Select_App.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownOrMissingCredentialsKeepLogin() throws Exception {
        // An empty password gets its toast at once, with no wait on the looper.
        Login empty = typeAndSend("09121111111", "");
        assertTrue(toastShown("اطلاعات را به صورت کامل وارد نمایید"));
        Login unknown = typeAndSend("09121111111", "1111111111");
        waitFor(() -> toastShown("شخصی با مشخصات فوق ثبت نام نکرده است"));
        assertEquals("1111111111", backend.lastForm("driverlogin.php").get("pass"));
        assertFalse(empty.isFinishing() || unknown.isFinishing());
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertFalse(Hawk.contains("user"));
        // The loading dialog must be closed again after a login the backend rejects.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the port pointing where nothing listens, the request fails, and the test waits
        // until the loading dialog is dismissed on that error path as well.
        networkDown();
        typeAndSend("09121111111", "1234567890");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storedDriverOpensSelectAppAtOnce() {
        // A driver already in Hawk skips the form: Login finishes during setup and opens
        // Select_App.
        login("1234567890");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(Select_App.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void supportButtonDialsTheSupportNumber() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The support button's listener is set only after an asynchronous step, so the click waits
        // for it.
        waitFor(() -> login.findViewById(R.id.poshtibani).hasOnClickListeners());
        login.findViewById(R.id.poshtibani).performClick();
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02133445566", dial.getDataString());
    }

    @Test
    public void selectAppOpensMain() {
        Select_App select = Robolectric.buildActivity(Select_App.class).setup().get();
        select.findViewById(R.id.app).performClick();
        assertEquals(Main.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Tests the Driver_edit profile screen against the test backend, for the driver stored by login.
 * Each test opens the screen and waits until the fullname field holds the stored name. The tests
 * then check how profile fields and the plate parts are shown, how the four tab buttons switch
 * cards and backgrounds, and that a submit sends the edited fields, the rejoined plate and a
 * picked picture. A save that fails gives a different toast.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class DriverEditTest extends AppTestBase {
    private Driver_edit edit;

    @Before
    public void open() throws Exception {
        login("1234567890");
        edit = Robolectric.buildActivity(Driver_edit.class).setup().get();
        // The profile loads asynchronously, so the tests wait for the name to arrive before they
        // read any field.
        waitFor(() -> text(edit, R.id.fullname).equals("Reza Karimi"));
    }

    private void type(int id, String text) {
        ((EditText) edit.findViewById(id)).setText(text);
    }

    /**
     * Clicks the picture view and checks that it asked for an ACTION_PICK result. It then answers
     * that request with the given content Uri, as a gallery would.
     */
    private void pick(int id, Uri picture) {
        edit.findViewById(id).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void openFillsEveryFieldFromTheProfile() throws Exception {
        assertEquals("Reza Karimi", text(edit, R.id.user_name));
        assertEquals("09121111111", text(edit, R.id.phone));
        assertEquals("Peugeot 405", text(edit, R.id.namecar));
        assertEquals("6037991122334455", text(edit, R.id.cart_bank));
        assertEquals("B", text(edit, R.id.pelak2));
        assertEquals("67", text(edit, R.id.pelak4));
        ImageView picture = edit.findViewById(R.id.piccarfor);
        // The taxivector drawable is set asynchronously, so the looper is advanced in 50 ms steps
        // until the picture view holds it.
        waitFor(() -> {
            advance(50);
            return picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.taxivector;
        });
        // A plate with only two comma-separated parts still fills pelak2 from its second part, and
        // pelak3 stays empty.
        backend.driver(melicod).put("pelak", "12,B");
        Driver_edit shortPlate = Robolectric.buildActivity(Driver_edit.class).setup().get();
        waitFor(() -> text(shortPlate, R.id.pelak2).equals("B"));
        assertEquals("", text(shortPlate, R.id.pelak3));
    }

    @Test
    public void eachTabShowsItsCardAndMarksItself() {
        int[] buttons = {R.id.btnkarbary, R.id.btncar, R.id.btnbanki, R.id.btnpic};
        int[] cards = {R.id.cartkarbary, R.id.cartkhodro, R.id.cartbanki, R.id.cartpic};
        for (int tab = 0; tab < 4; tab++) {
            edit.findViewById(buttons[tab]).performClick();
            for (int other = 0; other < 4; other++) {
                assertEquals(tab == other, shown(edit, cards[other]));
                assertEquals(tab == other ? R.drawable.boxorang : R.drawable.boxblue,
                        shadowOf(edit.findViewById(buttons[other]).getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void submitSendsFieldsPlateAndPickedPicture() throws Exception {
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registers a real 4x4 PNG for the Uri, so the screen can decode the picked image into a
        // bitmap.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        pick(R.id.piccarfor, picture);
        assertNotNull(((BitmapDrawable) ((ImageView) edit.findViewById(R.id.piccarfor)).getDrawable()).getBitmap());

        type(R.id.fullname, "Reza K.");
        type(R.id.pelak2, "C");
        edit.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> toastShown("تغییرات با موفقیت ذخیره شد"));
        assertEquals("Reza K.", text(edit, R.id.fullname));
        assertEquals("Reza K.", backend.driver(melicod).getString("fullname"));
        // Only the second plate part was edited, so the plate is rejoined with commas as
        // 12,C,345,67.
        assertEquals("12,C,345,67", backend.driver(melicod).getString("pelak"));
        assertEquals("6037991122334455", backend.driver(melicod).getString("cartbank"));
        assertNotNull(backend.picture(backend.driver(melicod).getString("piccarfor")));
        Driver_edit again = Robolectric.buildActivity(Driver_edit.class).setup().get();
        waitFor(() -> text(again, R.id.fullname).equals("Reza K."));

        // Changing the melicod field to 0000000000 makes the next save fail, which shows the other
        // toast.
        type(R.id.melicod, "0000000000");
        edit.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> toastShown("خطا در ذخیره تغییرات"));
    }
}

/*
 * Checks the driver's finance screen Maly against the backend data for driver 1234567890. Setup
 * opens the screen and waits for the balance text, so every test starts after the finance reply is
 * on screen. The tests cover the balance, the last settlement and transaction rows, a settlement
 * and a refused second one, and the add-balance dialog, which validates the amount before opening
 * the payment page.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MalyTest extends AppTestBase {
    private Maly maly;

    @Before
    public void open() throws Exception {
        login("1234567890");
        maly = Robolectric.buildActivity(Maly.class).setup().get();
        // The backend's finance reply carries balance, last settlement and transactions together.
        // The balance text showing 2,500,000 marks that reply as shown.
        waitFor(() -> text(maly, R.id.textView39).equals("2,500,000 ریال"));
    }

    @Test
    public void openShowsBalanceLastSettlementAndTransactions() throws Exception {
        assertEquals("800,000 ریال - 1403/02/01", text(maly, R.id.textView42));
        RecyclerView list = maly.findViewById(R.id.tarakoneshlist);
        // The list must have laid out two rows before getChildAt can return them.
        waitForRows(list, 2);
        assertEquals("Trip 7", ((TextView) list.getChildAt(0).findViewById(R.id.tv_description)).getText().toString());
        assertEquals("14:21", ((TextView) list.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("done", ((TextView) list.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void settleNowSendsTheBalanceAndARefusalShowsTheError() throws Exception {
        // The first click settles the whole balance: the backend subtracts it (2,500,000 to 0) and
        // records it as last_settlement. The second click asks for 0, which the backend refuses
        // because the amount must be above zero, and its error text appears as a toast.
        maly.findViewById(R.id.button5).performClick();
        waitFor(() -> text(maly, R.id.textView39).equals("0 ریال"));
        assertEquals(2500000, backend.driver(melicod).getJSONObject("last_settlement").getLong("amount"));
        maly.findViewById(R.id.button5).performClick();
        waitFor(() -> toastShown("cannot settle 0 of a balance of 0"));
    }

    @Test
    public void addBalanceChecksTheAmountThenOpensThePaymentPage() {
        maly.findViewById(R.id.addmojodi).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText amount = dialog.findViewById(R.id.amount_input);
        // An empty amount sets an error on the field. 99999 is one below the minimum, so it is
        // also rejected and the dialog stays open.
        dialog.findViewById(R.id.submit_button).performClick();
        assertEquals("لطفا مبلغ را وارد کنید", amount.getError().toString());
        amount.setText("99999");
        dialog.findViewById(R.id.submit_button).performClick();
        assertEquals("حداقل مبلغ ۱۰۰,۰۰۰ ریال می‌باشد", amount.getError().toString());
        assertTrue(dialog.isShowing());
        // An amount beyond int range is accepted and goes into the payment URL as typed, together
        // with the driver's code. The dialog is then dismissed.
        amount.setText("5000000000");
        dialog.findViewById(R.id.submit_button).performClick();
        Intent payment = shadowOf(maly).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        assertEquals("https://taxi-service.example/app/pardakhtdriver.php?amount=5000000000&melicod=1234567890", payment.getDataString());
        assertFalse(dialog.isShowing());
        // The back image button finishes the activity.
        maly.findViewById(R.id.imageButton).performClick();
        assertTrue(maly.isFinishing());
    }
}

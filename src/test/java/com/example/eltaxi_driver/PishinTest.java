package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.app.AppOpsManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;

public class PishinTest extends AppTestBase {
    private Pishin open(String driver) throws Exception {
        login(driver);
        Pishin pishin = Robolectric.buildActivity(Pishin.class).setup().get();
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
        return pishin;
    }

    private View row(Pishin pishin) throws Exception {
        RecyclerView list = pishin.findViewById(R.id.recpishine);
        waitForRows(list, 2);
        return list.getChildAt(0);
    }

    @Test
    public void listShowsEachPastTripAndBackOpensMain() throws Exception {
        Pishin pishin = open("1234567890");
        View row = row(pishin);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Valiasr St. near Park Mellat", ((TextView) row.findViewById(R.id.textmabda)).getText().toString());
        assertEquals("Mina Rahimi", ((TextView) row.findViewById(R.id.textdriver)).getText().toString());
        assertEquals("Peugeot 405", ((TextView) row.findViewById(R.id.textcar)).getText().toString());
        assertEquals("150,000 ریال ", ((TextView) row.findViewById(R.id.texprice)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.texttarikh)).getText().toString().startsWith("1403/02/10"));
        pishin.findViewById(R.id.back).performClick();
        assertEquals(Main.class.getName(), shadowOf(pishin).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pishin.isFinishing());
    }

    @Test
    public void driverWithoutTripsGetsTheNoTripToast() throws Exception {
        open("0987654321");
        waitFor(() -> toastShown("درحال حاظر سفری برای نمایش وجود ندارد"));
    }

    /** Robolectric has no PdfDocument backend ("document is closed!"), so the save is followed up to that call. */
    @Test
    public void invoiceAsksForFileAccessThenGoesOnToThePdf() throws Exception {
        Pishin pishin = open("1234567890");
        View row = row(pishin);
        ShadowEnvironment.addExternalDir("sdcard");
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        row.findViewById(R.id.setfactor).performClick();
        assertTrue(toastShown("نیاز به مجوز مدیریت فایل\u200cها"));
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(pishin).getNextStartedActivityForResult().intent.getAction());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        IllegalStateException noPdfBackend = assertThrows(IllegalStateException.class, () -> row.findViewById(R.id.setfactor).performClick());
        assertTrue(Arrays.stream(noPdfBackend.getStackTrace()).anyMatch(frame -> frame.getMethodName().equals("savePdf")));
    }
}

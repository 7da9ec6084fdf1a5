/*
 * Tests the past-trips screen Pishin. open logs in as the given driver, starts the activity and
 * checks that a dialog is showing. row waits until the list holds two rows. The tests cover the
 * row contents and back navigation to Main, the toast for a driver with no history, the dialog
 * closing even with the network down, and the invoice button. That button asks for all-files
 * access before writing a one-page PDF under eltaxi on external storage.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.app.AppOpsManager;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PishinTest extends AppTestBase {
    private Pishin open(String driver) throws Exception {
        login(driver);
        Pishin pishin = Robolectric.buildActivity(Pishin.class).setup().get();
        // The dialog must be showing right after setup. listShowsEachPastTripAndBackOpensMain
        // checks that it is hidden once rows are listed.
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
        return pishin;
    }

    private View row(Pishin pishin) throws Exception {
        RecyclerView list = pishin.findViewById(R.id.recpishine);
        waitForRows(list, 2);
        // Only the first row is read. Waiting for two rows means the seeded history has been
        // bound.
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
        // The price gets thousands separators, then a unit word and a trailing space.
        assertEquals("150,000 ریال ", ((TextView) row.findViewById(R.id.texprice)).getText().toString());
        // Only the start of the date text is compared.
        assertTrue(((TextView) row.findViewById(R.id.texttarikh)).getText().toString().startsWith("1403/02/10"));
        pishin.findViewById(R.id.back).performClick();
        // Back starts Main and finishes Pishin.
        assertEquals(Main.class.getName(), shadowOf(pishin).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pishin.isFinishing());
    }

    @Test
    public void driverWithoutTripsGetsTheNoTripToast() throws Exception {
        // This driver has no matching history, and for that case the backend answers an empty
        // body. The screen turns this into the no-trip toast.
        open("0987654321");
        waitFor(() -> toastShown("درحال حاظر سفری برای نمایش وجود ندارد"));
        // With the network down, opening again must still end with the dialog hidden rather than
        // left on screen.
        networkDown();
        open("1234567890");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void invoiceAsksForFileAccessThenSavesThePdf() throws Exception {
        Pishin pishin = open("1234567890");
        View row = row(pishin);
        // Gives the test an external storage directory for the PDF to be written into.
        ShadowEnvironment.addExternalDir("sdcard");
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // With the all-files op errored, the first tap only shows the permission toast and opens
        // the settings screen for a result. No file is written yet.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        row.findViewById(R.id.setfactor).performClick();
        assertTrue(toastShown("نیاز به مجوز مدیریت فایل\u200cها"));
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(pishin).getNextStartedActivityForResult().intent.getAction());
        // Allowing the op lets the second tap save the file.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        row.findViewById(R.id.setfactor).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "eltaxi").listFiles();
        assertEquals(1, saved.length);
        // The name is factor_, then eight digits, an underscore, six digits and .pdf.
        assertTrue(saved[0].getName().matches("factor_\\d{8}_\\d{6}\\.pdf"));
        assertTrue(toastShown("PDF ذخیره شد در: " + saved[0].getPath()));
        // The first four bytes, read as ASCII, must be the PDF header. PDFBox then confirms a
        // single page of 300 by 800 points.
        assertEquals("%PDF", new String(Files.readAllBytes(saved[0].toPath()), 0, 4, StandardCharsets.US_ASCII));
        try (PDDocument pdf = Loader.loadPDF(saved[0])) {
            assertEquals(1, pdf.getNumberOfPages());
            PDRectangle page = pdf.getPage(0).getMediaBox();
            assertEquals(300, page.getWidth(), 0);
            assertEquals(800, page.getHeight(), 0);
        }
    }
}

/*
 * Starts LocationService for a stored driver and checks that it runs in the foreground with a
 * notification on location_channel titled Location Service. A fix handed to its locationCallback
 * field by reflection must then reach the test backend as the driver's lat and long, so that field
 * name must stay.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;


public class LocationServiceTest extends AppTestBase {
    @Test
    public void runsInTheForegroundAndPostsEachFix() throws Exception {
        login("1234567890");
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        LocationService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("location_channel", notification.getChannelId());
        assertEquals("Location Service", shadowOf(notification).getContentTitle());

        deliverFix(service, 29.61, 52.53);
        waitFor(() -> "29.61".equals(backend.driver(melicod).optString("lat")));
        assertEquals("52.53", backend.driver(melicod).optString("long"));
        controller.destroy();
    }
}

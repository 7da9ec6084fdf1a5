// Stand-in for the map SDK's BitmapUtils (not served here). The stand-in map draws nothing, so a
// marker keeps the Android bitmap as it is.
package com.carto.utils;

import android.graphics.Bitmap;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap createBitmapFromAndroidBitmap(Bitmap bitmap) {
        return bitmap;
    }
}

// Stand-in for the map SDK's MarkerStyleBuilder (not served here).
package com.carto.styles;

import android.graphics.Bitmap;

public class MarkerStyleBuilder {
    private float size;
    private Bitmap bitmap;
    private AnimationStyle animationStyle;

    public void setSize(float size) {
        this.size = size;
    }

    /**
     * Takes android.graphics.Bitmap; the SDK takes its own Bitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setAnimationStyle(AnimationStyle animationStyle) {
        this.animationStyle = animationStyle;
    }

    public MarkerStyle buildStyle() {
        return new MarkerStyle(size, bitmap, animationStyle);
    }
}

// Stand-in for the map SDK's MarkerStyle (not served here): a marker's size, picture and animation.
package com.carto.styles;

import android.graphics.Bitmap;

public class MarkerStyle {
    private final float size;
    private final Bitmap bitmap;
    private final AnimationStyle animationStyle;

    MarkerStyle(float size, Bitmap bitmap, AnimationStyle animationStyle) {
        this.size = size;
        this.bitmap = bitmap;
        this.animationStyle = animationStyle;
    }

    public float getSize() {
        return size;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public AnimationStyle getAnimationStyle() {
        return animationStyle;
    }
}

// Stand-in for the map SDK's AnimationStyle (not served here): the animation a marker appears with.
package com.carto.styles;

public class AnimationStyle {
    final AnimationType fadeAnimationType;
    final AnimationType sizeAnimationType;
    final float phaseInDuration;
    final float phaseOutDuration;

    AnimationStyle(AnimationType fadeAnimationType, AnimationType sizeAnimationType, float phaseInDuration, float phaseOutDuration) {
        this.fadeAnimationType = fadeAnimationType;
        this.sizeAnimationType = sizeAnimationType;
        this.phaseInDuration = phaseInDuration;
        this.phaseOutDuration = phaseOutDuration;
    }
}

// Stand-in for the map SDK's AnimationStyleBuilder (not served here).
package com.carto.styles;

public class AnimationStyleBuilder {
    private AnimationType fadeAnimationType;
    private AnimationType sizeAnimationType;
    private float phaseInDuration;
    private float phaseOutDuration;

    public void setFadeAnimationType(AnimationType type) {
        fadeAnimationType = type;
    }

    public void setSizeAnimationType(AnimationType type) {
        sizeAnimationType = type;
    }

    public void setPhaseInDuration(float duration) {
        phaseInDuration = duration;
    }

    public void setPhaseOutDuration(float duration) {
        phaseOutDuration = duration;
    }

    public AnimationStyle buildStyle() {
        return new AnimationStyle(fadeAnimationType, sizeAnimationType, phaseInDuration, phaseOutDuration);
    }
}

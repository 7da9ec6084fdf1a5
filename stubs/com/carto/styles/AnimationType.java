// Stand-in for the map SDK's AnimationType (not served here): how a marker fades or grows in.
package com.carto.styles;

public enum AnimationType {
    ANIMATION_TYPE_SMOOTHSTEP,
    ANIMATION_TYPE_SPRING
}

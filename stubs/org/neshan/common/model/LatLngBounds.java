// Stand-in for the map SDK's LatLngBounds (not served here): the box spanned by two corners.
package org.neshan.common.model;

public class LatLngBounds {
    private final LatLng first;
    private final LatLng second;

    public LatLngBounds(LatLng first, LatLng second) {
        this.first = first;
        this.second = second;
    }

    public LatLng getCenter() {
        return new LatLng((first.getLatitude() + second.getLatitude()) / 2, (first.getLongitude() + second.getLongitude()) / 2);
    }
}

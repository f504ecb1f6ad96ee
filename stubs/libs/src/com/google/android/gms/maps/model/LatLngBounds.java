// Stand-in for play-services-maps' LatLngBounds: a type only, as the Places stand-in's
// getAutocompletePredictions names it; no bounds are set.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    private LatLngBounds() {
    }
}

// Stand-in for the legacy Places Place (see Places): a place given to the stand-in, with its id,
// name, address and position.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A class here; the library's Place is an interface.
 */
public class Place {

    final String id;
    final String name;
    final String address;
    private final LatLng latLng;

    public Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}

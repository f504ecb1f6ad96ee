// Stand-in for the legacy Places PlaceBuffer (see Places).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;

public class PlaceBuffer implements Result {

    private final List<Place> places;

    PlaceBuffer(List<Place> places) {
        this.places = places;
    }

    @Override
    public Status getStatus() {
        return Status.RESULT_SUCCESS;
    }

    public int getCount() {
        return places.size();
    }

    public Place get(int index) {
        return places.get(index);
    }

    /**
     * Does nothing here; the library's release frees the buffer.
     */
    public void release() {
    }
}

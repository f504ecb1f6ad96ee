/*
 * Receives the place details for a picked suggestion and writes the first place's coordinates into
 * the activity's static latitude and longitude.
 */
package app.listeners;

import com.dalbenia.diskompally.activity.AddDeliveryAddressActivity;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.maps.model.LatLng;

/**
 * Takes the position of the locality picked from the suggestions, which the address is saved with.
 */
public class AddressLoadCallback implements ResultCallback<PlaceBuffer> {

    public final AddDeliveryAddressActivity activity;

    public AddressLoadCallback(AddDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PlaceBuffer places) {
        // On a failed lookup or an empty buffer, the earlier coordinates stay as they were.
        if (places.getStatus().isSuccess() && places.getCount() > 0) {
            LatLng latLng = places.get(0).getLatLng();
            AddDeliveryAddressActivity.latitude = latLng.latitude;
            AddDeliveryAddressActivity.longitude = latLng.longitude;
        }
        // Released on every path, success or not, because a PlaceBuffer holds its data until it is
        // released.
        places.release();
    }
}

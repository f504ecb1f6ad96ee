/*
 * Handles the result of a location settings check on the bus tracking screen by branching on its
 * status code. Satisfied settings are only logged, a resolvable problem opens the system dialog,
 * and any other code is logged with its value. When the dialog opens, the user's answer returns to
 * the activity's onActivityResult under the request code passed here.
 */
package app.listeners;

import android.content.IntentSender;
import android.util.Log;

import com.dalbenia.diskompally.activity.BusTrackingActivity;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * The answer of the location settings check of the bus tracking screen: when location is off
 * and the user can switch it on, shows the system dialog for it (request code 143).
 */
public class LocationSettingsListener implements ResultCallback<LocationSettingsResult> {
    public final BusTrackingActivity activity;

    public LocationSettingsListener(BusTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Log.i(BusTrackingActivity.getActivityName(), "All location settings are satisfied.");
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // startResolutionForResult launches the status's pending intent; if the intent
                    // can no longer be sent, the failure is only logged and nothing else is tried.
                    status.startResolutionForResult(activity, BusTrackingActivity.getRequestCode(activity));
                } catch (IntentSender.SendIntentException e) {
                    Log.i(BusTrackingActivity.getActivityName(), "PendingIntent unable to execute request.");
                }
                break;
            default:
                // The remaining codes give the user nothing to resolve from here, so they are only
                // recorded.
                Log.i(BusTrackingActivity.getActivityName(), "Location settings cannot be changed here: "
                        + status.getStatusCode());
                break;
        }
    }
}

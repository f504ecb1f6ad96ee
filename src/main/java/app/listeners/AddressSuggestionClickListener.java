package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.dalbenia.diskompally.activity.AddDeliveryAddressActivity;

public class AddressSuggestionClickListener implements AdapterView.OnItemClickListener {

    public final AddDeliveryAddressActivity activity;

    public AddressSuggestionClickListener(AddDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes both locationSuggestions and localities (the place ids), so the two
            // lists must stay in step.
            if (activity.localities.size() > 0) {
                InputMethodManager mgr = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the text is replaced with the chosen suggestion.
                mgr.hideSoftInputFromWindow(activity.locationEdit.getWindowToken(), 0);
                // The place id is read before setText, whose refiltering refills localities.
                String placeId = activity.localities.get(position);
                activity.selectedLocation = AddDeliveryAddressActivity.locationSuggestions.get(position);
                activity.locationEdit.setText(activity.selectedLocation);
                // Cursor goes to the start so the beginning of a long address stays visible.
                activity.locationEdit.setSelection(0);
                // Marked selected before the place details are requested; the result goes to
                // pendingResult.
                activity.locationValid = true;
                com.google.android.gms.location.places.Places.GeoDataApi
                        .getPlaceById(AddDeliveryAddressActivity.getApiClient(activity), placeId).setResultCallback(activity.pendingResult);
            }
        } catch (Exception e) {
        }
    }
}

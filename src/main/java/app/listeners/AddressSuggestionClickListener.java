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
            // position indexes both suggestions and placeIds, so the two lists must stay in step.
            if (AddDeliveryAddressActivity.placeIds.size() > 0) {
                InputMethodManager mgr = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the text is replaced with the chosen suggestion.
                mgr.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
                AddDeliveryAddressActivity.selectedAddress = activity.suggestions.get(position);
                activity.searchInput.setText(AddDeliveryAddressActivity.selectedAddress);
                // Cursor goes to the start so the beginning of a long address stays visible.
                activity.searchInput.setSelection(0);
                // Marked selected before the place details are requested; the result goes to
                // placeFetchListener.
                activity.isPlaceSelected = true;
                c.g.b.c.t.a.k.e
                        .a(AddDeliveryAddressActivity.getPlacesClient(activity), AddDeliveryAddressActivity.placeIds.get(position)).a(activity.placeFetchListener);
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Clears the activity's locationValid flag on every text change, whether the text was typed or set
 * from code.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalbenia.diskompally.activity.AddDeliveryAddressActivity;

/**
 * Typed text is not a chosen locality: the locality is valid again only once a suggestion is
 * picked (AddressSuggestionClickListener marks it after setting the text).
 */
public class LocalityTextWatcher implements TextWatcher {

    public final AddDeliveryAddressActivity activity;

    public LocalityTextWatcher(AddDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Setting the text from a suggestion also lands here, so the code that sets it must mark
        // the locality valid only afterwards; otherwise the flag ends up false.
        activity.locationValid = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

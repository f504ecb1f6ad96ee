// Stand-in for the legacy Places AutocompletePrediction (see Places): a place's name (primary
// text) and address (secondary text); the style is not applied.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;

    AutocompletePrediction(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public CharSequence getFullText(CharacterStyle style) {
        return primaryText + ", " + secondaryText;
    }

    public CharSequence getPrimaryText(CharacterStyle style) {
        return primaryText;
    }

    public CharSequence getSecondaryText(CharacterStyle style) {
        return secondaryText;
    }

    public String getPlaceId() {
        return placeId;
    }
}

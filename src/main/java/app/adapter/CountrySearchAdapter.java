/*
 * Backs the address form's locality autocomplete. CountryFilter, created fresh for every getFilter
 * call, uses fetchPredictions to query the Google Places autocomplete service. It then fills
 * addressList and latLongList, which are shared with the caller and read directly by getCount and
 * getItem.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Locality suggestions for the address form: CountryFilter keeps the predictions in India and fills
 * addressList (shown) and latLongList (their place ids) in step.
 */
public class CountrySearchAdapter extends ArrayAdapter<String> implements Filterable {

    public final GoogleApiClient apiClient;
    /**
     * Holds predictions for code that keeps the latest search results.
     */
    public ArrayList<AutocompletePrediction> countryList = new ArrayList<>();
    public final ArrayList<String> addressList;
    public final ArrayList<String> latLongList;
    /**
     * A bold StyleSpan kept for styling prediction text.
     */
    public final CharacterStyle textStyle = new StyleSpan(Typeface.BOLD);

    public CountrySearchAdapter(Context context, int resource, GoogleApiClient apiClient,
                                ArrayList<String> addressList, ArrayList<String> latLongList) {
        super(context, resource);
        this.apiClient = apiClient;
        this.addressList = addressList;
        this.latLongList = latLongList;
    }

    @Override
    public int getCount() {
        // Counts come from addressList, not from ArrayAdapter's own storage, so the shown rows are
        // exactly what the filter put there.
        return addressList.size();
    }

    @Override
    public String getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public Filter getFilter() {
        return new CountryFilter(this);
    }

    /** The place predictions for the typed text; none when the places service does not answer. */
    public ArrayList<AutocompletePrediction> fetchPredictions(String query) {
        ArrayList<AutocompletePrediction> predictions = new ArrayList<>();
        AutocompletePredictionBuffer buffer = Places.GeoDataApi
                .getAutocompletePredictions(apiClient, query, null, null).await(60, TimeUnit.SECONDS);
        if (buffer.getStatus().isSuccess()) {
            for (AutocompletePrediction prediction : buffer) {
                predictions.add(prediction);
            }
        }
        // The buffer is released whether or not the query succeeded; the predictions were already
        // copied out of it.
        buffer.release();
        return predictions;
    }
}

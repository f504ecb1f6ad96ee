// Stand-in for the legacy Google Places API (play-services-places), which no package registry
// serves: the members the app calls, working over the places it is given (setPlaces) instead of
// Google's service. The GoogleApiClient, Api and PendingResult types are the real ones of
// play-services-base/basement.
package com.google.android.gms.location.places;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.maps.model.LatLngBounds;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class Places {

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API =
            new Api<>("Places.GEO_DATA_API", new LocalClientBuilder(), new Api.ClientKey<LocalClient>());
    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API =
            new Api<>("Places.PLACE_DETECTION_API", new LocalClientBuilder(), new Api.ClientKey<LocalClient>());
    public static final GeoDataApi GeoDataApi = new LocalGeoDataApi();

    private static volatile List<Place> places = new ArrayList<>();

    private Places() {
    }

    /** The places the stand-in knows: it suggests and describes these only. */
    public static void setPlaces(Place... given) {
        places = new ArrayList<>(Arrays.asList(given));
    }

    /** Predictions: the places whose name or address contains the query, ignoring case. */
    private static final class LocalGeoDataApi implements GeoDataApi {
        @Override
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
                String query, LatLngBounds bounds, AutocompleteFilter filter) {
            // Bounds and filter are ignored here, whereas Google's service biases results towards
            // the bounds and narrows them by the filter.
            String q = query.toLowerCase(Locale.ROOT);
            List<AutocompletePrediction> found = new ArrayList<>();
            for (Place place : places) {
                if (place.name.toLowerCase(Locale.ROOT).contains(q) || place.address.toLowerCase(Locale.ROOT).contains(q)) {
                    found.add(new AutocompletePrediction(place.id, place.name, place.address));
                }
            }
            // The status is always success here; Google's service can fail, for example without a
            // network, and reports it in the buffer's status.
            return new Done<>(new AutocompletePredictionBuffer(found));
        }

        @Override
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
            List<Place> found = new ArrayList<>();
            for (String id : placeIds) {
                for (Place place : places) {
                    if (place.id.equals(id)) {
                        found.add(place);
                    }
                }
            }
            return new Done<>(new PlaceBuffer(found));
        }
    }

    /** A result already at hand; a callback gets it on the main thread, as Google's client does. */
    private static final class Done<R extends Result> extends PendingResult<R> {
        private final R result;
        private boolean canceled;

        Done(R result) {
            this.result = result;
        }

        @Override
        public R await() {
            // Returns at once; Google's await blocks until the result arrives and refuses to run
            // on the main thread.
            return result;
        }

        @Override
        public R await(long time, TimeUnit unit) {
            // The timeout is ignored here, since the result is already at hand.
            return result;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!canceled) {
                    callback.onResult(result);
                }
            });
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
            // The timeout is ignored here; Google's client hands the callback a timeout status
            // when the result is late.
            setResultCallback(callback);
        }
    }

    private static final class LocalClientBuilder extends Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions> {
        @Override
        public LocalClient buildClient(Context context, Looper looper, ClientSettings settings,
                Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                GoogleApiClient.OnConnectionFailedListener failedListener) {
            return new LocalClient(looper);
        }
    }

    /** The client GoogleApiClient holds for these APIs: local, so it binds at once (on its looper). */
    private static final class LocalClient implements Api.Client {
        private final Handler handler;
        private volatile boolean connected;

        LocalClient(Looper looper) {
            handler = new Handler(looper);
        }

        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            // Connecting always succeeds here, one turn of the looper later, without binding to
            // any service.
            handler.post(() -> {
                connected = true;
                callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            // Always false here, even between connect and the posted callback; Google's clients
            // report true while connecting.
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            // False here, so no check for Google Play services is made, unlike Google's Places
            // client.
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return "";
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}

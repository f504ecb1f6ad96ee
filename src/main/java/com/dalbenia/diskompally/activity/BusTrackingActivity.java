/*
 * Shows a bus's live position in a WebView. onCreate asks for fine location when neither location
 * permission is held. It then loads the URL from the DeviceId extra with JavaScript, DOM storage
 * and geolocation enabled, and starts a location-settings check. Page geolocation requests go
 * through GeolocationChromeClient, which asks the user each time. TrackingWebViewClient keeps
 * navigation inside the same WebView. WebView timers follow the activity lifecycle, and the back
 * key walks the WebView history before leaving the screen.
 */
package com.dalbenia.diskompally.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.LocationSettingsListener;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

public class BusTrackingActivity extends AppCompatActivity {

    public WebView webView;
    public int requestCode = 143;

    /**
     * Only checks whether the device location settings satisfy a high-accuracy request every 10
     * seconds, at fastest every 5; it does not register for updates. A separate client is built
     * for this, and the outcome goes to LocationSettingsListener with this activity.
     */
    public final void requestLocationUpdates(Context context) {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addApi(LocationServices.API);
        GoogleApiClient locationClient = builder.build();
        locationClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        int priority = LocationRequest.PRIORITY_HIGH_ACCURACY;

        locationRequest.setPriority(priority);
        locationRequest.setInterval(10 * 1000L); //10 seconds, in milliseconds
        locationRequest.setFastestInterval(5 * 1000L); //5 second, in milliseconds

        LocationSettingsRequest.Builder builder1 = new LocationSettingsRequest.Builder();
        builder1.addLocationRequest(locationRequest);
        builder1.setAlwaysShow(true);
        LocationSettingsRequest locationSettingsRequest = builder1.build();

        // Result listener
        LocationServices.SettingsApi.checkLocationSettings(locationClient, locationSettingsRequest).setResultCallback(new LocationSettingsListener(this));
    }
    /**
     * Fully qualified class name, returned by getActivityName.
     */
    public static final String activityName = "com.dalbenia.diskompally.activity.BusTrackingActivity";

    public static String getActivityName() {
        return activityName;
    }

    /**
     * Returns the request code, 143 unless it is changed, for code that holds only the activity
     * instance.
     */
    public static int getRequestCode(BusTrackingActivity activity) {
        return activity.requestCode;
    }

    @Override
    public void onDestroy() {
        // pauseTimers stops JavaScript timers for every WebView in the process, not just this one,
        // which is why onResume must call resumeTimers.
        this.webView.pauseTimers();
        this.webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
         this.webView.resumeTimers();
    }

    /**
     * Back steps through the page history first and leaves the activity only when there is none.
     */
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bustrack);

        //Checking location permission
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 108);
        }

        String url = getIntent().getStringExtra("DeviceId");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        this.webView = (WebView) findViewById(R.id.webview);

        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDomStorageEnabled(true);

        // The clients are installed before loadUrl, so even the first page's navigation and
        // geolocation prompts go through them.
        this.webView.setWebViewClient(new TrackingWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setGeolocationEnabled(true);
        this.webView.setWebChromeClient(new GeolocationChromeClient());
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.loadUrl(url);

        requestLocationUpdates(this);

    }

    private class GeolocationChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(BusTrackingActivity.this)
                    .setMessage(origin + " wants to use your location.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The third argument false means the choice is not remembered, so the
                            // page's origin is asked again on its next request.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Dismissing the dialog without a button counts as a denial, so the page
                        // never waits on an unanswered callback.
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The up arrow calls the superclass back handling directly, so it leaves the screen
        // without walking the WebView history.
        super.onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 108:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if (androidx.core.content.ContextCompat.checkSelfPermission
                            (BusTrackingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && androidx.core.content.ContextCompat.checkSelfPermission
                            (BusTrackingActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public class TrackingWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The platform calls this overload only from API 24, where the version check always
            // passes; returning true means the WebView reloads the URL itself instead of handing
            // it to another app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.loadUrl(request.getUrl().toString());
            }
            return true;
        }
    }
}

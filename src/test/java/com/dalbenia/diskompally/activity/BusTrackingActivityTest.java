/*
 * Checks that the bus tracking screen loads its DeviceId extra as a URL in its WebView with
 * JavaScript on. It also checks that, on start, the screen asks for the fine location permission
 * with request code 108.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class BusTrackingActivityTest extends ServiceTest {

    @Test
    public void opensTheTrackingPageItIsGiven() {
        // The extra TransportFragment puts for a bus with a tracking page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusTrackingActivity.class)
                .putExtra("DeviceId", "http://127.0.0.1/track?bus=5");
        // setup runs create, start and resume, so all start-up work has happened before the
        // checks.
        BusTrackingActivity activity = Robolectric.buildActivity(BusTrackingActivity.class, intent).setup().get();

        assertEquals("http://127.0.0.1/track?bus=5", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(true, activity.webView.getSettings().getJavaScriptEnabled());
        // Location is asked for before the settings check, which goes through GoogleApiClient
        ShadowActivity.IntentForResult permission = shadowOf(activity).getNextStartedActivityForResult();
        // Must equal the request code the activity passes when asking for the permission.
        assertEquals(108, permission.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                permission.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
    }
}

/*
 * Stand-in for the GCM client library's GCMRegistrar, which no package registry serves: the
 * registration state the app keeps, stored in the app's preferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";

    private GCMRegistrar() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean("onServer", flag).apply();
    }

    public static boolean isRegisteredOnServer(Context context) {
        // No expiry here; the library treats the flag as false once its lifespan has passed.
        return prefs(context).getBoolean("onServer", false);
    }

    /** Called from an activity's onDestroy; the library releases its receiver here, the stand-in has none. */
    public static void onDestroy(Context context) {
    }
}

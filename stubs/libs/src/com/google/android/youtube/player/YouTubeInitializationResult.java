// Stand-in for the YouTube Android Player API (not served by any registry): the result a failed
// initialization reports. The stand-in player always initializes, so this is never handed out.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        // Always false here; the library calls SERVICE_MISSING recoverable.
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}

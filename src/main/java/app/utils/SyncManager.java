/*
 * Keeps at most one wake lock in a static field shared by every caller. initialize releases any
 * lock still held before acquiring a new one, so repeated calls do not stack; sync releases and
 * clears it, and does nothing when none is held.
 */
package app.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake while a pushed message is handled: initialize takes the wake lock, sync
 * lets it go.
 */
public final class SyncManager {

    private static PowerManager.WakeLock wakeLock;

    private SyncManager() {
    }

    public static void initialize(Context context) {
        if (wakeLock != null) {
            wakeLock.release();
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "app:SyncManager");
        wakeLock.acquire();
    }

    public static void sync() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}

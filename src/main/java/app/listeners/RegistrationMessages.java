/*
 * Sends the given text as a broadcast on one fixed action, so any receiver registered for that
 * action can show push registration progress.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;

/**
 * Reports the push registration's progress to the screens: a broadcast with the text as its
 * "message" extra, which the login and add account screens receive.
 */
public final class RegistrationMessages {

    public static final String ACTION = "com.dalbenia.diskompally.DISPLAY_MESSAGE";

    private RegistrationMessages() {
    }

    /**
     * Receivers must read the extra under the exact key "message". The intent names no component,
     * so only receivers registered for ACTION get it.
     */
    public static void display(Context context, String message) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }
}

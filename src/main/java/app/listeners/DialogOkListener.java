/*
 * Dialog button handler that only dismisses the dialog; the held activity is neither finished nor
 * otherwise touched.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on a screen's message alert: closes the alert and leaves the user on the screen.
 */
public class DialogOkListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public DialogOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

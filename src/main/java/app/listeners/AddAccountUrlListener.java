/*
 * Dialog button handler owned by the add-account login task. It opens the activity's storeUrl
 * through an ACTION_VIEW intent and then finishes the add-account activity.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalbenia.diskompally.activity.AddAccountActivity;

public class AddAccountUrlListener
        implements DialogInterface.OnClickListener {

    public final AddAccountActivity.LoginTask owner;

    public AddAccountUrlListener(AddAccountActivity.LoginTask owner) {
        this.owner = owner;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // storeUrl must be set before this button is pressed, because Uri.parse throws on null.
        String url = owner.activity.storeUrl;
        intent.setData(Uri.parse(url));
        owner.activity.startActivity(intent);
        // Finishing after the start leaves the store page on top, with the add-account screen
        // gone.
        owner.activity.finish();

    }
}

/*
 * Click handler that opens ProfileTabsActivity from the navigation screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.NavigationActivity;
import com.dalbenia.diskompally.activity.ProfileTabsActivity;

public class NavigationProfileClickListener implements View.OnClickListener {

    public final NavigationActivity activity;

    public NavigationProfileClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity itself serves as the Context, so the new screen starts on top of the
        // navigation screen's task.
        Intent in = new Intent(this.activity, ProfileTabsActivity.class);
        this.activity.startActivity(in);
    }
}

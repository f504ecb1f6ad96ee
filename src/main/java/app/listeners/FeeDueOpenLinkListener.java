/*
 * Opens activity.linkUrl in whatever app handles an ACTION_VIEW intent for that URI.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalbenia.diskompally.activity.FeeDueDetailsActivity;

public class FeeDueOpenLinkListener implements View.OnClickListener {

    public final FeeDueDetailsActivity activity;

    public FeeDueOpenLinkListener(FeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tap does nothing when the link is null, empty, or the literal text "null" in any
        // letter case.
        if (activity.linkUrl!= null && activity.linkUrl.length() > 0 && !activity.linkUrl.equalsIgnoreCase("null")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.linkUrl));
            activity.startActivity(browserIntent);
        }
    }
}

/*
 * Opens the activity's offer URL through an ACTION_VIEW intent when a usable URL is present.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalbenia.diskompally.activity.OfferFeeDueDetailsActivity;

public class OfferLinkClickListener implements View.OnClickListener {

    public final OfferFeeDueDetailsActivity activity;

    public OfferLinkClickListener(OfferFeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skips a null or empty value and the literal text "null" in any case, so a URL stored as
        // "null" or "NULL" opens nothing.
        if ((activity.offerUrl != null)
                && (activity.offerUrl.length() > 0)
                && !activity.offerUrl
                .equalsIgnoreCase("null")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(activity.offerUrl));
            activity.startActivity(intent);
        }
    }
}

package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivity;

/**
 * Every tap hands straight to loadLanguages for this activity and keeps no state of its own.
 */
public class KitCatWiseClickListener implements View.OnClickListener {

    public final SchoolStoreKitCatWiseItemsActivity activity;

    public KitCatWiseClickListener(SchoolStoreKitCatWiseItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SchoolStoreKitCatWiseItemsActivity.loadLanguages(this.activity);
    }
}

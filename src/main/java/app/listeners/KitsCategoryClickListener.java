/*
 * Click handler on the school store kits screen that opens the individual item categories screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.diskompally.activity.SchoolStoreKitsActivity;

public class KitsCategoryClickListener implements View.OnClickListener {

    public final SchoolStoreKitsActivity activity;

    public KitsCategoryClickListener(SchoolStoreKitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the activity's context field and carries no extras, so the new
        // screen is told nothing about which view was clicked.
        Intent intent = new Intent(activity.context,
                SchoolStoreIndividualItemCatsActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Checks the selections on the kit category-wise items screen and opens the bill summary for them.
 * It collects selected items across all sub-categories and stops at the first selected item that
 * needs a size but has selectedSizeId 0. Depending on the outcome, it shows a size prompt, opens
 * SchoolStoreBillSummaryActivity with IsKit true, or asks the user to select items.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.SchoolStoreBillSummaryActivity;
import com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivity;
import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

import java.util.ArrayList;

import app.model.CategoryItem;
import app.utils.ViewUtils;

public class KitCatBillSummaryLaunchListener implements View.OnClickListener {

    public final SchoolStoreKitCatWiseItemsActivity activity;

    public KitCatBillSummaryLaunchListener(SchoolStoreKitCatWiseItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ArrayList<SchoolStoreItemsModelClass> modelClasses = new ArrayList<>();
        // Despite its name, empty becomes false only when a selected item lacks a required size;
        // it does not track whether anything was collected.
        boolean empty = true;
        for (CategoryItem category : activity.subCategories) {
            for (SchoolStoreItemsModelClass schoolStoreItemsModelClass : category.getItems()) {
                if(!schoolStoreItemsModelClass.isSelected()) {
                    continue;
                }

                if (schoolStoreItemsModelClass.isSizeRequired() && schoolStoreItemsModelClass.getSelectedSizeId() == 0) {
                    empty = false;
                    // This break exits only the inner loop; the check after the inner loop also
                    // stops the outer one.
                    break;
                }
                modelClasses.add(schoolStoreItemsModelClass);
            }
            if(!empty) {
                break;
            }
        }
        if (!empty) {
            // Items collected before the failing one are discarded, so no partial summary opens;
            // messages go to the static currentActivity, not the stored activity.
            ViewUtils.showMessage(SchoolStoreKitCatWiseItemsActivity.currentActivity, "Please select size of item");
        } else if (modelClasses.size() > 0) {
            Intent orderIntent = new Intent(activity.getApplicationContext(), SchoolStoreBillSummaryActivity.class);
            orderIntent.putParcelableArrayListExtra("SelectedItems", modelClasses);
            // IsKit true separates this path from BillSummaryLaunchListener, which sends false
            // with the same SelectedItems key.
            orderIntent.putExtra("IsKit",true);
            activity.startActivity(orderIntent);
        } else {
            ViewUtils.showMessage(SchoolStoreKitCatWiseItemsActivity.currentActivity, "Please select items");
        }
    }
}

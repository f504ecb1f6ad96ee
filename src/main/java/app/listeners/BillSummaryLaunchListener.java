/*
 * Checks the item selections on the individual item categories screen and opens the bill summary
 * when they pass. It walks every sub-category's items and collects the selected ones. It stops at
 * the first selected item that needs a size but has selectedSizeId 0. Depending on the outcome, it
 * shows a size prompt, opens SchoolStoreBillSummaryActivity, or asks the user to select items.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.SchoolStoreBillSummaryActivity;
import com.dalbenia.diskompally.activity.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

import java.util.ArrayList;

import app.model.CategoryItem;
import app.utils.ViewUtils;

public class BillSummaryLaunchListener implements View.OnClickListener {

    public final SchoolStoreIndividualItemCatsActivity activity;

    public BillSummaryLaunchListener(SchoolStoreIndividualItemCatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ArrayList<SchoolStoreItemsModelClass> modelClasses = new ArrayList<>();
        // Despite its name, empty turns false only when a selected item lacks a required size; it
        // does not track whether anything was collected.
        boolean empty = true;
        for (CategoryItem category : activity.subCategories) {
            for (SchoolStoreItemsModelClass schoolStoreItemsModelClass : category.getItems()) {
                if(!schoolStoreItemsModelClass.isSelected()) {
                    continue;
                }

                if (schoolStoreItemsModelClass.isSizeRequired() && schoolStoreItemsModelClass.getSelectedSizeId() == 0) {
                    empty = false;
                    // This break leaves only the inner loop; the check after the inner loop also
                    // stops the outer one.
                    break;
                }
                modelClasses.add(schoolStoreItemsModelClass);
            }
            if(!empty) {
                break;
            }
        }
        if(!empty) {
            // Any items collected before the failing one are dropped. For example, sized item A
            // with size 3 followed by sized item B with size 0 gives this message, not a summary
            // containing A.
            ViewUtils.showMessage(SchoolStoreIndividualItemCatsActivity.activity, "Please select size of item");
        } else if (modelClasses.size() > 0) {
            Intent orderIntent = new Intent(activity.context, SchoolStoreBillSummaryActivity.class);
            orderIntent.putParcelableArrayListExtra("SelectedItems", modelClasses);
            // IsKit false separates this path from KitCatBillSummaryLaunchListener, which sends
            // true with the same SelectedItems list key.
            orderIntent.putExtra("IsKit",false);
            activity.startActivity(orderIntent);
        } else {
            ViewUtils.showMessage(SchoolStoreIndividualItemCatsActivity.activity, "Please select items");
        }
    }
}

/*
 * Builds one string from each kit category's chosen size option, closes the selection dialog, and
 * passes the string to submitLanguages.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivity;

import app.models.KitCategorySelection;
import app.models.KitSizeOption;

public class KitCatSelectionConfirmListener implements View.OnClickListener {

    public final SchoolStoreKitCatWiseItemsActivity activity;

    public KitCatSelectionConfirmListener(SchoolStoreKitCatWiseItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The format is categoryId,optionId pairs joined by slashes. For example, categories 4 and
        // 7 with options 12 and 3 give "4,12/7,3".
        String selectionValue = "";

        for (KitCategorySelection kitCategorySelection : activity.languageTypes) {
            // The cast requires each category's spinner to hold KitSizeOption items.
            KitSizeOption option = (KitSizeOption) kitCategorySelection.getSizeSpinner().getSelectedItem();

            String selection = kitCategorySelection.getCategoryId() + "," +option.getId();
            if (selectionValue.length() == 0) {
                selectionValue = selection;
            } else {
                selectionValue += "/" + selection;
            }
        }
        // The dialog closes before submission. When languageTypes is empty, an empty string is
        // still submitted.
        if (this.activity.languageDialog != null && this.activity.languageDialog.isShowing()) {
            this.activity.languageDialog.dismiss();
        }

        SchoolStoreKitCatWiseItemsActivity.submitLanguages(this.activity, selectionValue);
    }
}

/*
 * Handles the buy button on a kit card, reading the kit's position from the button's tag. A kit
 * with order status 0 opens the category-wise item screen with its assigned level and item group.
 * Any other status opens the pay screen when payment status is 0, or the order items screen
 * otherwise, with the transaction id, sale id, date and IsKit set to true.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsActivity;
import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsToPayActivity;
import com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivity;

import app.model.SchoolStoreKit;

public class KitActionClickListener implements View.OnClickListener {

    public final KitAdapter adapter;

    public KitActionClickListener(KitAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is rewritten by KitAdapter.getView on every bind, so it always names the kit the
        // card shows now; it must parse as an int.
        int pos = Integer.parseInt(v.getTag().toString().trim());
        SchoolStoreKit kit = adapter.kits.get(pos);

        Intent intent = null;
        if (kit.getOrderStatus() == 0){
            intent = new Intent(adapter.context, SchoolStoreKitCatWiseItemsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("AssignedLevel", kit.getAssignedLevel());
            intent.putExtra("SchoolStoreItemGroupId", kit.getItemGroupId());
            intent.putExtra("SchoolStoreItemGroupName", kit.getItemGroupName());
        }else{
            // This branch covers every non-zero order status, whereas the card's listener acts
            // only on status 1.
            if(kit.getPaymentStatus() == 0){
                intent = new Intent(adapter.context, MySchoolStoreOrdersItemsToPayActivity.class);
            }else{
                intent = new Intent(adapter.context, MySchoolStoreOrdersItemsActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("TransactionId", kit.getTransactionId());
            intent.putExtra("SchoolStoreSaleId", kit.getSchoolStoreSaleId());
            intent.putExtra("Date", kit.getDate());
            intent.putExtra("IsKit", true);
        }
        adapter.context.startActivity(intent);
    }
}

/*
 * Handles taps on a kit card. Only kits with order status exactly 1 open anything: the pay screen
 * when payment status is 0, otherwise the order items screen. Either way it passes the transaction
 * id, sale id, date and IsKit set to true. Taps on kits with any other status do nothing, so the
 * buy button is the only route to ordering.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsActivity;
import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsToPayActivity;

import app.model.SchoolStoreKit;

public class KitOrderClickListener implements View.OnClickListener {

    public final KitAdapter adapter;

    public KitOrderClickListener(KitAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The card's tag holds the kit position as set by KitAdapter.getView on each bind.
        int pos = Integer.parseInt(v.getTag().toString().trim());
        SchoolStoreKit kit = adapter.kits.get(pos);
        Intent intent = null;

        if (kit.getOrderStatus() == 1){
            if (kit.getPaymentStatus() == 0){
                intent = new Intent(adapter.context, MySchoolStoreOrdersItemsToPayActivity.class);
            }else{
                intent = new Intent(adapter.context, MySchoolStoreOrdersItemsActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("TransactionId", kit.getTransactionId());
            intent.putExtra("SchoolStoreSaleId", kit.getSchoolStoreSaleId());
            intent.putExtra("Date", kit.getDate());
            intent.putExtra("IsKit", true);
            adapter.context.startActivity(intent);
        }
    }
}

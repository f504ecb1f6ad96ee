/*
 * Lists a student's StoreOrder objects with transaction id, date, total and payment status, and
 * opens an order on tap. The adapter is the rows' click listener. getView registers it once when a
 * row is inflated and writes the position into the row's tag on every bind. onClick uses that tag
 * to pick the order and the activity to start.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsActivity;
import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsToPayActivity;
import com.dalbenia.diskompally.activity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.model.StoreOrder;

/**
 * The student's school store orders. A tap opens the order's items: the paid items, or the items to
 * pay while the order is unpaid (as a kit card does).
 */
public class OrdersAdapter extends BaseAdapter implements View.OnClickListener {

    public final Context context;
    public final ArrayList<StoreOrder> orders;
    public final LayoutInflater inflater;

    public OrdersAdapter(Context context, ArrayList<StoreOrder> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_store_order, parent, false);
            // Recycled rows keep this listener, so it is set only on inflation; the tag below
            // still has to be refreshed on each bind.
            convertView.setOnClickListener(this);
        }
        StoreOrder order = orders.get(position);
        convertView.setTag(position);
        ((TextView) convertView.findViewById(R.id.txv_transaction_id)).setText(order.getTransactionId());
        ((TextView) convertView.findViewById(R.id.txv_order_date)).setText(order.getDate());
        ((TextView) convertView.findViewById(R.id.txv_order_amount))
                .setText("Rs." + new DecimalFormat("##.##").format(order.getTotalSaleAmount()));
        ((TextView) convertView.findViewById(R.id.txv_payment_status))
                .setText(order.getPaymentStatus() == 0 ? "Proceed To Pay" : "Paid");
        return convertView;
    }

    @Override
    public void onClick(View v) {
        StoreOrder order = orders.get((Integer) v.getTag());
        // Status 0 means unpaid: the row shows "Proceed To Pay" and a tap opens the to-pay screen.
        // Any other value shows "Paid" and opens the items screen.
        Intent intent = new Intent(context, order.getPaymentStatus() == 0
                ? MySchoolStoreOrdersItemsToPayActivity.class : MySchoolStoreOrdersItemsActivity.class);
        // Starting an activity from a context that is not an Activity requires a new task, so this
        // flag lets any context passed in work.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TransactionId", order.getTransactionId());
        intent.putExtra("SchoolStoreSaleId", order.getSchoolStoreSaleId());
        intent.putExtra("Date", order.getDate());
        intent.putExtra("IsKit", order.isKit());
        context.startActivity(intent);
    }
}

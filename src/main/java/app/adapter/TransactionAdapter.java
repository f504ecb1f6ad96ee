/*
 * Shows each FeeStatusItem as a row of date, transaction id, amount and status. A view holder kept
 * in the row's tag lets recycled rows skip the four findViewById lookups.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.models.FeeStatusItem;

import com.dalbenia.diskompally.activity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Rows of the online payment statuses: date, transaction id, amount and status.
 */
public class TransactionAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * This empty list is always replaced by the constructor's argument.
     */
    public ArrayList<FeeStatusItem> items = new ArrayList<FeeStatusItem>();

    public TransactionAdapter(Context context, ArrayList<FeeStatusItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FeeStatusItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's four text views; one is created per inflated row and stored as that row's
     * tag.
     */
    public static class StatusViewHolder {
        public TextView dateText, transactionText, amountText, statusText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatusViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_fee_status, parent, false);
            holder = new StatusViewHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.txv_date);
            holder.transactionText = (TextView) convertView.findViewById(R.id.txv_transaction_id);
            holder.amountText = (TextView) convertView.findViewById(R.id.txv_amount);
            holder.statusText = (TextView) convertView.findViewById(R.id.txv_status);
            convertView.setTag(holder);
        } else {
            // A recycled row came from the branch above, so its tag is the holder set there.
            holder = (StatusViewHolder) convertView.getTag();
        }
        FeeStatusItem item = getItem(position);
        holder.dateText.setText(item.getTransactionDate());
        holder.transactionText.setText(item.getTransactionId());
        // The pattern drops trailing zeros and rounds to two decimals: 1250.0 shows as Rs.1250,
        // 1250.5 as Rs.1250.5 and 99.456 as Rs.99.46.
        holder.amountText.setText("Rs." + new DecimalFormat("##.##").format(item.getAmount()));
        holder.statusText.setText(item.getStatus());
        return convertView;
    }
}

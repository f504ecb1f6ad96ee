/*
 * Shows each FeeTransaction as one row of date, receipt number and amount. The constructor fetches
 * the LayoutInflater once. getView inflates a row only when none is recycled, caches its three
 * TextViews in a TransactionViewHolder stored as the row's tag, and on reuse reads them back from
 * the tag before writing the item's values.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.models.FeeTransaction;

import com.dalbenia.diskompally.activity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Rows of the fee transactions: date, receipt number and amount.
 */
public class FeeTransactionAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<FeeTransaction> items = new ArrayList<FeeTransaction>();

    public FeeTransactionAdapter(Context context, ArrayList<FeeTransaction> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FeeTransaction getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cache of a row's views, set as the tag of every row this adapter inflates; the cast in
     * getView relies on recycled rows always coming from here.
     */
    public static class TransactionViewHolder {
        public TextView dateText, receiptText, amountText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransactionViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_fee_transaction, parent, false);
            holder = new TransactionViewHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.txv_date);
            holder.receiptText = (TextView) convertView.findViewById(R.id.txv_receipt);
            holder.amountText = (TextView) convertView.findViewById(R.id.txv_amount);
            convertView.setTag(holder);
        } else {
            holder = (TransactionViewHolder) convertView.getTag();
        }
        FeeTransaction transaction = getItem(position);
        holder.dateText.setText(transaction.getTransactionDate());
        holder.receiptText.setText(transaction.getReceiptNo());
        // "##.##" keeps at most two decimals, drops trailing zeros and adds no grouping: 1250.5
        // gives "Rs.1250.5" and 499.999 rounds to "Rs.500".
        holder.amountText.setText("Rs." + new DecimalFormat("##.##").format(transaction.getAmount()));
        return convertView;
    }
}

/*
 * Lists TransportNotification items as rows of message and date. Each row's two text views are
 * cached in a ViewHolder tag, so recycled rows are rebound without new lookups.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.TransportNotification;

import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

/**
 * Transport notifications of the student: the message and its date.
 */
public class TransportNotificationAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * The caller's list itself is held, so the rows reflect it once the list view redraws.
     */
    public ArrayList<TransportNotification> items;

    public TransportNotificationAdapter(Context context, ArrayList<TransportNotification> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a row's message and date views; it is set as the row's tag when the row is first
     * inflated.
     */
    public static class ViewHolder {
        public TextView messageText, dateText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // vi starts as the recycled row and is replaced only when there is none, so the same view
        // is returned whichever branch ran.
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_item_transport_notification, parent, false);
            holder = new ViewHolder();
            holder.messageText = (TextView) vi.findViewById(R.id.txv_message);
            holder.dateText = (TextView) vi.findViewById(R.id.txv_date);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        TransportNotification item = items.get(position);
        holder.messageText.setText(item.getMessage());
        holder.dateText.setText(item.getDate());
        return vi;
    }
}

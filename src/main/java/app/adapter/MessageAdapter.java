/*
 * Binds Announcement objects to message rows. getView inflates a row only if none is recycled,
 * then looks up its heading, text and date views. It fills them from either the SMS fields or the
 * announcement fields, chosen per message by whether the heading is null.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Announcement;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

/**
 * Rows of the messages list: heading, text and date of each message, an unread one (status 0) in
 * bold. An SMS has no heading: its title, message text and created date are shown instead.
 */
public class MessageAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Announcement> messages;
    public LayoutInflater inflater;

    public MessageAdapter(Context context, ArrayList<Announcement> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_messages, parent, false);
        }
        Announcement message = messages.get(position);
        TextView headingText = (TextView) convertView.findViewById(R.id.txv_message_heading);
        TextView descriptionText = (TextView) convertView.findViewById(R.id.txv_message_description);
        TextView dateText = (TextView) convertView.findViewById(R.id.txv_message_date);
        // A null heading is the only test, so an announcement with a heading always shows heading,
        // description and duration, even when title or message are set.
        boolean sms = message.getHeading() == null;
        headingText.setText(ViewUtils.formatText(sms ? message.getTitle() : message.getHeading()));
        descriptionText.setText(ViewUtils.formatText(sms ? message.getMessage() : message.getDescription()));
        // The date is set as it comes, without going through formatText.
        dateText.setText(sms ? message.getCreatedDate() : message.getDuration());
        // The typeface is set in both cases because a recycled row may still be bold from an
        // unread message; every status other than 0 shows as normal.
        headingText.setTypeface(null, message.getStatus() == 0 ? Typeface.BOLD : Typeface.NORMAL);
        return convertView;
    }
}

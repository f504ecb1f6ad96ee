/*
 * Binds a list of CalendarEvent objects to rows, one row per event, in list order. getView reuses
 * the recycled row or inflates a new one, then fills its three text views from the event at that
 * position through ViewUtils.formatText.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.R;

import java.util.List;

import app.model.CalendarEvent;
import app.utils.ViewUtils;

/**
 * Rows of dated calendar entries: the date, the heading and, under it, the class or the
 * description.
 */
public class EventListAdapter extends BaseAdapter {

    public final Context context;
    /**
     * The list is kept by reference, not copied, so later changes to it appear only after the
     * owning view is told to refresh.
     */
    public final List<CalendarEvent> events;

    public EventListAdapter(Context context, List<CalendarEvent> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no view holder, so the three views are looked up again on every bind, for new
        // and recycled rows alike.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.event_list_item, parent, false);
        CalendarEvent event = events.get(position);
        ((TextView) row.findViewById(R.id.txv_event_date)).setText(ViewUtils.formatText(event.getDate()));
        ((TextView) row.findViewById(R.id.txv_event_heading)).setText(ViewUtils.formatText(event.getHeading()));
        // A non-null class name always wins, even when a description is also set; only a null
        // class name falls back to the description.
        String detail = event.getClassName() != null ? event.getClassName() : event.getDescription();
        ((TextView) row.findViewById(R.id.txv_event_detail)).setText(ViewUtils.formatText(detail));
        return row;
    }
}

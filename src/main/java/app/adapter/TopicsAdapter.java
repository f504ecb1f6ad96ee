/*
 * Fills a grid with one cell per TopicItem, showing only its topic name. Cells are inflated once
 * and then reused, and the adapter attaches no click handling of its own.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

import app.model.TopicItem;
import app.utils.ViewUtils;

/**
 * Topic grid of one subject (TopicsFragment); a tap is handled by the grid's TopicItemClickListener.
 */
public class TopicsAdapter extends BaseAdapter {

    public Context context;
    public Activity activity;
    /**
     * getCount and getItem read this list directly, so changes to it appear only after the grid is
     * told to redraw.
     */
    public ArrayList<TopicItem> topics;
    public LayoutInflater inflater;

    public TopicsAdapter(Context context, Activity activity, ArrayList<TopicItem> topics) {
        this.context = context;
        this.activity = activity;
        this.topics = topics;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as it is and only its topic text is rewritten, so no
            // per-item state may be left on the cell.
            convertView = inflater.inflate(R.layout.grid_item_learning_topic, parent, false);
        }
        ViewUtils.setText((TextView) convertView.findViewById(R.id.txv_topic), topics.get(position).getTopicName());
        return convertView;
    }
}

/*
 * Binds each TopicContent in the list to a grid card that shows its file name and type. Every
 * newly inflated card gets one TopicContentOpenListener, which reads the same list through this
 * adapter when the card is tapped.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

import app.model.TopicContent;
import app.utils.ViewUtils;

/**
 * Learning content grid of one topic, one card per file. Tapping a card opens the file
 * (TopicContentOpenListener).
 */
public class TopicContentAdapter extends BaseAdapter {

    public Context context;
    public Activity activity;
    /**
     * The open listener reads this list at tap time, so the list and the shown cards must stay in
     * step; item ids are simply positions.
     */
    public ArrayList<TopicContent> contents;
    public LayoutInflater inflater;

    public TopicContentAdapter(Context context, Activity activity, ArrayList<TopicContent> contents) {
        this.context = context;
        this.activity = activity;
        this.contents = contents;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_topic_content, parent, false);
            // The listener is attached only when a card is first inflated. A recycled card keeps
            // its listener, and only the position tag is rebound below.
            convertView.findViewById(R.id.cv).setOnClickListener(new TopicContentOpenListener(this));
        }
        // The card's tag tells the listener which file it shows; cards are recycled.
        convertView.findViewById(R.id.cv).setTag(position);
        TopicContent content = contents.get(position);
        ViewUtils.setText((TextView) convertView.findViewById(R.id.txv_file_name), content.getTopicFileName());
        ViewUtils.setText((TextView) convertView.findViewById(R.id.txv_type), content.getTypeName());
        return convertView;
    }
}

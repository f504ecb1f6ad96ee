/*
 * Binds Anecdote items to list rows that show the name, the remarks, the author and time, and a 70
 * by 70 photo loaded with Picasso. Each bind stores the row's holder in currentHolder.
 * FallbackImageCallback reads that holder's photo view in its constructor, so the callback is tied
 * to the row being bound at that moment.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Anecdote;

import com.dalbenia.diskompally.activity.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AnecdoteAdapter extends BaseAdapter
{
    public Context context;
    public Activity activity;
    public LayoutInflater inflater;
    public ArrayList<Anecdote> anecdotes = new ArrayList<Anecdote>();
    /**
     * Holds the holder bound most recently. By the time an asynchronous load finishes it may
     * belong to a later row.
     */
    public AnecdoteViewHolder currentHolder = null;
    /**
     * Overwritten by every getView call; it is the position of the row bound last.
     */
    public int lastPosition;

    public AnecdoteAdapter(Context context, Activity activity, ArrayList<Anecdote> anecdotes)
    {
        this.context = context;
        this.activity = activity;
        this.anecdotes = anecdotes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return anecdotes.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        lastPosition = position;

        if (convertView == null)
        {
            currentHolder = new AnecdoteViewHolder();
            convertView = inflater.inflate(R.layout.list_item_anecdotal_details, null);

            currentHolder.nameText = convertView.findViewById(R.id.txv_anecdote_name);
            currentHolder.detailsText = convertView.findViewById(R.id.txv_details);
            currentHolder.remarksText = convertView.findViewById(R.id.txv_remarks);
            currentHolder.photoView = convertView.findViewById(R.id.student_pic);
            convertView.setTag(currentHolder);
        }
        else
        {
            currentHolder = (AnecdoteViewHolder) convertView.getTag();
        }
        Anecdote anecdote = anecdotes.get(lastPosition);

        currentHolder.nameText.setText(anecdote.getName());
        currentHolder.remarksText.setText(anecdote.getRemarks());
        // Example: author "A" and time "10:00" give "By A at 10:00".
        currentHolder.detailsText.setText("By " + anecdote.getCreatedBy() + " at " + anecdote.getCreatedOn());

        String photoPath = anecdotes.get(lastPosition).getPhotoPath();

        // A path containing "gif" anywhere, such as "photo.gif", skips the network load and gets
        // the placeholder, as does a null or empty path.
        if (photoPath != null && photoPath.length() > 0 && !photoPath.contains("gif"))
        {
            com.squareup.picasso.RequestCreator request = Picasso.with(context).load(photoPath);
            request.resize(70, 70);
            request.centerCrop();
            // FallbackImageCallback must be built after currentHolder is assigned above, because
            // its constructor reads currentHolder.photoView; on error it loads the placeholder
            // into that same view.
            request.into(currentHolder.photoView, new FallbackImageCallback(this));
        }
        else
        {
            com.squareup.picasso.RequestCreator request = Picasso.with(context).load(R.drawable.noimage);
            request.resize(70, 70);
            request.centerCrop();
            request.into(currentHolder.photoView);
        }
        return convertView;
    }

    /**
     * Holds the row's views so that recycled rows skip the lookups.
     */
    static class AnecdoteViewHolder {
        public TextView nameText, detailsText, remarksText;
        public ImageView photoView;
    }
}

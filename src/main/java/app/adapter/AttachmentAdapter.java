/*
 * Lists a concern's attachment files as single TextView rows built from customlayout. Each row
 * shows the URL-decoded path field as the label. A tap opens the name field, appended to the
 * payonline_url string, in whatever app handles ACTION_VIEW.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.model.FilePathModelClass;

import java.util.ArrayList;

/**
 * A concern's attachments. The details screen stores each file's own name as its path and the
 * server path as its name; a tap opens the file from the server.
 */
public class AttachmentAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<FilePathModelClass> files;

    public AttachmentAdapter(Activity activity, ArrayList<FilePathModelClass> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // customlayout's root must be a TextView, because the row itself is cast to TextView
            // below.
            view = activity.getLayoutInflater().inflate(R.layout.customlayout, parent, false);
        }
        // Declared final so the click listener created below can capture it.
        final FilePathModelClass file = files.get(position);
        ((TextView) view).setText(Uri.decode(file.getPath()));
        // A fresh listener is set on every bind, so a recycled row always opens the file now shown
        // in it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every "~" in the name is removed before it is appended to the base string. For
                // example, "~/Uploads/a.pdf" becomes "/Uploads/a.pdf".
                String url = activity.getString(R.string.payonline_url) + file.getName().replace("~", "");
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        return view;
    }
}

/*
 * Lists a diary entry's files by decoded name and downloads one when its row is tapped. getView
 * stores the row's position as its tag and makes the adapter itself the click listener. onClick
 * reads that tag back, looks up the file and enqueues a DownloadManager request that saves it
 * under its decoded name in the public Downloads folder, then shows a toast.
 */
package app.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.model.FilePathModelClass;

import java.util.ArrayList;

/**
 * The files of a diary entry by name; a tap downloads the file into Downloads.
 */
public class FilePathAdapter extends BaseAdapter implements View.OnClickListener {

    public final Activity activity;
    public final ArrayList<FilePathModelClass> files;

    public FilePathAdapter(Activity activity, ArrayList<FilePathModelClass> files) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.file_path_list_item, parent, false);
        TextView nameText = row.findViewById(R.id.txv_file_name);
        nameText.setText(Uri.decode(files.get(position).getFileName()));
        // The tag is rewritten on every bind because a recycled row may have shown another
        // position, and onClick depends on it holding the current one.
        row.setTag(position);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View row) {
        FilePathModelClass file = files.get((Integer) row.getTag());
        // Decoding turns escapes back into characters, so "Term%201.pdf" becomes "Term 1.pdf".
        // That name serves as both the notification title and the saved file's name.
        String name = Uri.decode(file.getFileName());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(file.getFilePath()));
        request.setTitle(name);
        // The system notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(activity, "Downloading " + name, Toast.LENGTH_SHORT).show();
    }
}

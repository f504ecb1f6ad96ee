/*
 * Builds one attachment_list_item row per attachment, choosing the row layout by the extension of
 * the attachment's name field. Documents show the decoded path with a download control. Images and
 * videos show a Glide-loaded thumbnail and caption. Each row's views are handed to its
 * FilePathModelClass, so the hosting screen can reach them later. Taps on the controls come back
 * through handleViewClick. That method reads the position stored in the tapped view's tag, then
 * either opens GalleryImageViewPagerActivity with that single image or queues a DownloadManager
 * download into the public Downloads folder.
 */
package app.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.diskompally.activity.GalleryImageViewPagerActivity;
import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.model.FilePathModelClass;
import com.google.android.exoplayer2.ui.PlayerView;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import app.utils.FileExtensionExtractor;

/**
 * The attachments of an announcement, assignment, diary entry or event, one row each: a document
 * shows its file name and downloads on a tap; an image shows its picture and opens the image
 * pager; a video shows its first frame with a play overlay and plays in the row (ExoPlayer).
 * The row's views are kept on the attachment so the screen can stop its players.
 */
public class AttachmentListAdapter extends BaseAdapter {

    public final Context context;
    public final Activity activity;
    public final ArrayList<FilePathModelClass> attachments;
    /**
     * Passed to the image pager as its "title" extra when an image is opened.
     */
    public final String section;

    public AttachmentListAdapter(Context context, Activity activity, ArrayList<FilePathModelClass> attachments, String section) {
        this.context = context;
        this.activity = activity;
        this.attachments = attachments;
        this.section = section;
    }

    public static boolean isVideo(String extension) {
        // String.matches must match the whole extension, ignoring case: "mp4" and "MKV" count as
        // video, but "mp4x" does not.
        return extension.matches("(?i)AVI|MP4|M4P|M4V|WMV|MOV|WEBM|MPG|MP2|MPEG|MPE|MPV|OGG|FLV|MKV");
    }

    public static boolean isImage(String extension) {
        // Only png, jpg and jpeg count as images; any other extension that is not a video is shown
        // as a document.
        return extension.matches("(?i)png|jpg|jpeg");
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are not recycled: each attachment keeps the views of its own row.
        View row = LayoutInflater.from(activity).inflate(R.layout.attachment_list_item, parent, false);
        ViewHolder holder = new ViewHolder(row);
        FilePathModelClass attachment = attachments.get(position);
        // The type is judged by the name field, which holds the server URL, while the displayed
        // text comes from the path field.
        String extension = new FileExtensionExtractor(attachment.getName(), '/', '.').getExtension();

        holder.nameText.setText(Uri.decode(attachment.getPath()));
        // Every tappable view carries its row position, which handleViewClick parses back to find
        // the attachment.
        holder.nameText.setTag(position);
        holder.downloadImage.setTag(position);
        holder.imageView.setTag(position);
        holder.overlayView.setTag(position);
        holder.captionText.setTag(position);

        if (isVideo(extension) || isImage(extension)) {
            holder.documentLayout.setVisibility(View.GONE);
            holder.mediaLayout.setVisibility(View.VISIBLE);
            holder.captionText.setText(Uri.decode(attachment.getPath()));
            attachment.setImageView(holder.imageView);
            // The load source is the name field. The placeholder shows while the thumbnail loads,
            // and error_images shows if the load fails.
            RequestBuilder<Drawable> request = Glide.with(context).load(attachment.getName());
            request.apply(new RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.error_images));
            if (isVideo(extension)) {
                // Only a video gets the player views, so only videos are stopped and reset.
                attachment.setOverlayImage(holder.overlayView);
                attachment.setVideoView(holder.videoView);
                attachment.setPlayerView(holder.playerView);
                // The play overlay shows once the first frame is in.
                request.listener(new ImageLoadListener(this, holder));
                holder.overlayView.setOnClickListener(new VideoPlayClickListener(this));
                holder.imageView.setOnClickListener(new VideoPlayClickListener(this));
            } else {
                holder.imageView.setOnClickListener(new ToggleForwardClickListener(this));
                holder.captionText.setOnClickListener(new FooterForwardClickListener(this));
            }
            // The load starts only here, after the options and the video listener have been
            // attached to the request.
            request.into(holder.imageView);
        } else {
            // Every other extension, including an empty one, gets the document layout with the
            // name and download icon.
            holder.mediaLayout.setVisibility(View.GONE);
            holder.documentLayout.setVisibility(View.VISIBLE);
            holder.nameText.setOnClickListener(new HeaderForwardClickListener(this));
            holder.downloadImage.setOnClickListener(new ActionForwardClickListener(this));
        }
        return row;
    }

    /**
     * A tap on a row's control: an image opens in the image pager, any other file is downloaded
     * into Downloads.
     */
    public static void handleViewClick(AttachmentListAdapter adapter, View view) {
        // The tag holds an Integer row position, set in getView, and toString plus parseInt turns
        // it back into an index.
        FilePathModelClass attachment = adapter.attachments.get(Integer.parseInt(view.getTag().toString()));
        String extension = new FileExtensionExtractor(attachment.getName(), '/', '.').getExtension();
        if (isImage(extension)) {
            // The pager gets a list of just this one image, opened at position 0, so it never
            // pages to the other attachments.
            ArrayList<FilePathModelClass> images = new ArrayList<>();
            images.add(attachment);
            Intent intent = new Intent(adapter.activity, GalleryImageViewPagerActivity.class);
            intent.putParcelableArrayListExtra("array", images);
            intent.putExtra("position", 0);
            intent.putExtra("title", adapter.section);
            adapter.activity.startActivity(intent);
        } else {
            // Downloads from the name field (the URL) and saves the file in the public Downloads
            // folder under the decoded path text.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(attachment.getName()));
            request.setTitle(Uri.decode(attachment.getPath()));
            // Keeps the system notification after the download finishes, so the user can open the
            // file from it.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.decode(attachment.getPath()));
            DownloadManager manager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            Toast.makeText(adapter.context, "Downloading " + Uri.decode(attachment.getPath()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up every view a row may need once. Both the document and the media views are found for
     * every row, whichever layout is made visible.
     */
    public static class ViewHolder {
        public final LinearLayout documentLayout;
        public final View mediaLayout;
        public final TextView nameText, captionText;
        public final ImageView downloadImage, imageView, overlayView;
        public final VideoView videoView;
        public final PlayerView playerView;

        ViewHolder(View row) {
            documentLayout = row.findViewById(R.id.ll_attachment_document);
            mediaLayout = row.findViewById(R.id.fl_attachment_media);
            nameText = row.findViewById(R.id.txv_attachment_name);
            captionText = row.findViewById(R.id.txv_attachment_caption);
            downloadImage = row.findViewById(R.id.img_attachment_download);
            imageView = row.findViewById(R.id.img_attachment_thumbnail);
            overlayView = row.findViewById(R.id.img_attachment_play);
            videoView = row.findViewById(R.id.vv_attachment);
            playerView = row.findViewById(R.id.pv_attachment);
        }
    }
}

/*
 * Fetches imageUrl and saves the picture off the main thread, then, on the main thread, starts a
 * share chooser for the saved file or shows a toast. The URL comes from the constructor; the
 * parameters passed to execute are ignored.
 */
package app.core.common.support;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.diskompally.activity.GalleryImageViewPagerActivity;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image, saves it as a PNG (GalleryImageViewPagerActivity.saveBitmapToUri) and offers
 * it to the share chooser.
 */
public class ShareImageTask extends AsyncTask<String, Void, Uri> {

    public final Context context;
    public final String imageUrl;

    public ShareImageTask(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    protected Uri doInBackground(String... params) {
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = new URL(imageUrl).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; that case ends like a network
            // failure, with null reaching onPostExecute and the toast shown.
            return bitmap == null ? null : GalleryImageViewPagerActivity.saveBitmapToUri(bitmap, context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Uri uri) {
        if (uri == null) {
            Toast.makeText(context, "Image could not be shared, try again", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/png");
        // The read grant lets the app picked in the chooser open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share via..."));
    }
}

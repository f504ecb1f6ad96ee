package app.adapter;

import android.widget.ImageView;

import com.dalbenia.diskompally.activity.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Image callback for AnecdoteAdapter that reacts only to failed loads.
 */
public class FallbackImageCallback implements Callback {
    public final AnecdoteAdapter adapter;
    private final ImageView photoView;

    public FallbackImageCallback(AnecdoteAdapter adapter) {
        this.adapter = adapter;
        this.photoView = adapter.currentHolder.photoView;
    }

    @Override
    public void onSuccess() {
    }

    // Shows the placeholder image when the photo cannot be loaded
    @Override
    public void onError() {
        com.squareup.picasso.RequestCreator request = Picasso.with(adapter.context).load(R.drawable.noimage);
        request.resize(40, 70);
        request.centerCrop();
        // Uses the row that was bound when this callback was created.
        request.into(photoView);
    }
}

package app.adapter;

import com.dalbenia.diskompally.activity.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Image callback for AnecdoteAdapter that reacts only to failed loads.
 */
public class FallbackImageCallback implements Callback {
    public final AnecdoteAdapter adapter;

    public FallbackImageCallback(AnecdoteAdapter adapter) {
        this.adapter = adapter;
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
        // Uses whichever holder the adapter bound last, which may not be the row whose load
        // failed.
        request.into(adapter.currentHolder.photoView);
    }
}

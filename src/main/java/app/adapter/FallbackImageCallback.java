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
        c.k.b.D request = Picasso.a(adapter.context).a(R.drawable.noimage);
        request.a(40, 70);
        request.b();
        // Uses whichever holder the adapter bound last, which may not be the row whose load
        // failed.
        request.a(adapter.currentHolder.photoView);
    }
}

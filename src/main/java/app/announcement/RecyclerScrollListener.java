/*
 * Calls ScrollHostActivity.loadMore when a scroll event's vertical delta differs from the host's
 * stored scrollOffset by more than 10 pixels, and then records that delta.
 */
package app.announcement;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    public final ScrollHostActivity host;

    public RecyclerScrollListener(ScrollHostActivity host) {
        this.host = host;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int pixelsScrolled = 0;
        if (host.scrollOffset > dy)
            pixelsScrolled = host.scrollOffset - dy;
        if (dy > host.scrollOffset)
            pixelsScrolled = dy - host.scrollOffset;
        // For example, with offset 0 and dy 15 the difference is 15, so the offset becomes 15 and
        // loadMore runs; with dy 5 nothing changes.
        if (pixelsScrolled > 10) {
            host.scrollOffset = dy;
            ScrollHostActivity.loadMore(host);
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}

package app.announcement;

import androidx.recyclerview.widget.RecyclerView;

//notifies the fragment once the scroll offset moved by more than 10
public class ListScrollListener extends RecyclerView.OnScrollListener {
    public final AnnouncementFragment listFragment;

    public ListScrollListener(AnnouncementFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // scrolled is the absolute difference between this dy and the last stored one. For
        // example, with a stored 0 and dy 15 the difference is 15.
        int scrolled = 0;

        if (listFragment.searchCount > dy) {
            scrolled = listFragment.searchCount - dy;
        }
        if (dy > listFragment.searchCount) {
            scrolled = dy - listFragment.searchCount;
        }

        // A difference of exactly 10 does not notify. On notify, dy becomes the new reference.
        if (scrolled > 10) {
            listFragment.searchCount = dy;
            listFragment.stopPlayers();
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}

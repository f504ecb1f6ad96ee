package app.announcement;

import androidx.recyclerview.widget.RecyclerView;

//notifies the fragment once the scroll offset moved by more than 10
public class ListScrollListener extends RecyclerView.OnScrollListener {
    public final AnnouncementFragment listFragment;
    private int totalDy = 0;

    public ListScrollListener(AnnouncementFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        totalDy += dy;

        // scrolled is the absolute difference between the accumulated offset and the last stored one. For
        // example, with a stored 0 and an offset of 15 the difference is 15.
        int scrolled = 0;

        if (listFragment.lastScrollOffset > totalDy) {
            scrolled = listFragment.lastScrollOffset - totalDy;
        }
        if (totalDy > listFragment.lastScrollOffset) {
            scrolled = totalDy - listFragment.lastScrollOffset;
        }

        // A difference of exactly 10 does not notify. On notify, the offset becomes the new reference.
        if (scrolled > 10) {
            listFragment.lastScrollOffset = totalDy;
            listFragment.stopPlayers();
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}

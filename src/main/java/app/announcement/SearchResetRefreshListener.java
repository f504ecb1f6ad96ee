/*
 * On a swipe-to-refresh gesture it empties the fragment's search query without submitting it,
 * drops focus and collapses the search view, and only then asks the fragment to refresh.
 */
package app.announcement;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SearchResetRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AnnouncementFragment listFragment;

    public SearchResetRefreshListener(AnnouncementFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void onRefresh() {
        //clear search
        listFragment.searchView.setQuery("", false);
        listFragment.searchView.clearFocus();
        listFragment.searchView.onActionViewCollapsed();
        //reload all
        listFragment.refresh();
    }
}

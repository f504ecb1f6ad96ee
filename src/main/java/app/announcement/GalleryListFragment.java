/*
 * Pages the student's gallery events from the server into a two-column grid, appending each page
 * to a static list that the click listener also reads. onActivityCreated clears that list, binds
 * the adapter to it and requests page 1; a scroll listener then asks for the next page when the
 * user scrolls down to the bottom. The loading and lastPage flags gate that listener, so only one
 * request runs at a time and none follows a short page. pageNo counts the pages already appended
 * and moves only after a page parses.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.diskompally.activity.R;
import com.google.gson.Gson;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import app.adapter.GalleryAdapter;
import app.listeners.SchoolApi;
import app.model.GalleryEntry;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

/**
 * The photo gallery ("gallery"): the school's events as cards in pages of PAGE_SIZE
 * (get_EventsForStudentNew); the next page loads when the grid is scrolled to its end. A tap opens
 * the event's photos (GalleryItemClickListener).
 */
public class GalleryListFragment extends Fragment {

    public static final int PAGE_SIZE = 10;

    /** The cards shown, read by GalleryItemClickListener. */
    public static ArrayList<GalleryEntry> galleryItems = new ArrayList<>();

    public Context context;
    public Activity activity;
    public String userId;
    /**
     * Pages appended so far; each request asks for pageNo + 1, so the first is page 1.
     */
    public int pageNo = 0;
    public boolean loading, lastPage;
    public RecyclerView recyclerView;
    public TextView noDataText;
    public GalleryAdapter adapter;
    public LoadingDialog loadingDialog;

    public GalleryListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        userId = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("UseridKey", "");
        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        noDataText = getView().findViewById(R.id.txv_gallery_no_data);
        recyclerView = getView().findViewById(R.id.rv_gallery);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        galleryItems.clear();
        adapter = new GalleryAdapter(context, galleryItems, new GalleryItemClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) returning
                // false means the grid's end has been reached.
                if (!loading && !lastPage && dy > 0 && !view.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        loadNextPage();
    }

    public final void loadNextPage() {
        if (ViewUtils.isNetworkAvailable(context)) {
            // Set before the task starts so later scroll events do not launch a second request;
            // onPostExecute clears it whatever the outcome. Without a network it stays false, so
            // the next scroll tries again.
            loading = true;
            new GalleryLoader().execute(pageNo + 1);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GalleryLoader extends AsyncTask<Integer, Void, SoapObject> {

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected SoapObject doInBackground(Integer... page) {
            try {
                return SchoolApi.getEventsForStudentNew(context, Integer.parseInt(userId), page[0], PAGE_SIZE);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject response) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared before the error check, so a page that failed to arrive can be requested
            // again by scrolling.
            loading = false;
            if (response == null || response.getProperty("get_EventsForStudentNewResult") == null) {
                ViewUtils.showError(activity);
                return;
            }
            try {
                ArrayList<GalleryEntry> page = new Gson().fromJson(
                        response.getProperty("get_EventsForStudentNewResult").toString(), new GalleryItemTypeToken(this).getType());
                pageNo++;
                // A page shorter than PAGE_SIZE marks the end: 10 items keep paging, 7 stop it.
                // When the total is an exact multiple, one more request that returns fewer items
                // ends paging.
                lastPage = page.size() < PAGE_SIZE;
                galleryItems.addAll(page);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // A reply that fails to parse ends paging, so scrolling does not repeat the same
                // request.
                lastPage = true;
            }
            // The no-data text depends on everything appended so far, not just on this page.
            noDataText.setVisibility(galleryItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Shows the student's library book log as a list. onActivityCreated reads the stored ids from
 * shared preferences, binds the views in initViews, then calls loadBooksIfOnline, which starts
 * LibraryLoadTask only when a network is connected. The task calls SchoolApi.getBooksLogApp off
 * the UI thread and parses the JSON array in the SOAP result into BookItem entries in the static
 * bookList. It then binds those entries through a new BookListAdapter, or shows the empty message
 * when there are none. Tapping a row opens DetailLibraryActivity with that book's fields.
 */
package app.announcement;

import app.utils.ViewUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adapter.BookListAdapter;
import app.listeners.SchoolApi;
import app.model.BookItem;
import app.utils.LoadingDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.diskompally.activity.DetailLibraryActivity;
import com.dalbenia.diskompally.activity.R;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Ids are read from shared preferences as strings; the enrollment, academic year and
     * organization ids are parsed to int only inside LibraryLoadTask.doInBackground.
     */
    public String userId;
    public String classId;
    public String studentEnrollmentId;
    public String academicYearId;
    public String organizationId;

    /**
     * Static, so every instance shares the typeface loaded most recently in onActivityCreated.
     */
    public static Typeface typeface;
    public TextView emptyMessageView;
    public ListView listView;
    public PullToRefreshListView pullToRefreshListView;

    /**
     * Static list shared by every instance and by the load task. Each successful parse clears and
     * refills it, and onItemClick indexes into it, so it must match the adapter's rows.
     */
    public static ArrayList<BookItem> bookList = new ArrayList<>();

    public BookListAdapter bookAdapter;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Context context;
    public Activity activity;

    public ConnectivityManager connectivityManager;
    public LoadingDialog loadingDialog;

    public LibraryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_library, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        // The application context is used for preferences, system services, toasts and the
        // adapter. The activity itself is kept for the dialog, error display and finish().
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);

        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // RetrieveId
        userId = preferences.getString("UseridKey", userId);
        classId = preferences.getString("ClassidKey", classId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey",
                studentEnrollmentId);

        academicYearId = preferences.getString("AcademicyearIdKey",
                academicYearId);

        organizationId = preferences.getString("orgnizationIdKey",
                organizationId);

        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        // initViews must run before loadBooksIfOnline, because that method uses emptyMessageView
        // and the task uses loadingDialog and listView. getView() is non-null here because
        // onCreateView has already returned the root view.
        initViews();

        loadBooksIfOnline();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // Closes a dialog that is still showing so it does not outlive the paused screen.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onPause();
    }

    /**
     * Static accessors let the inner task reach the fragment's fields. setBookAdapter stores the
     * adapter and returns it so the caller can bind it in the same expression.
     */
    public static BookListAdapter setBookAdapter(LibraryFragment fragment, BookListAdapter bookAdapter) {
        fragment.bookAdapter = bookAdapter;
        return fragment.bookAdapter;
    }

    public static LoadingDialog getLoadingDialog(LibraryFragment fragment) {
        return fragment.loadingDialog;
    }
    public static BookListAdapter getBookAdapter(LibraryFragment fragment) {
        return fragment.bookAdapter;
    }
    public static ListView getListView(LibraryFragment fragment) {
        return fragment.listView;
    }
    public static PullToRefreshListView getPullToRefreshListView(LibraryFragment fragment) {
        return fragment.pullToRefreshListView;
    }

    public final void loadBooksIfOnline() {
        // The empty message is hidden before each attempt. When offline, only a toast appears and
        // the current list stays as it was.
        emptyMessageView.setVisibility(View.GONE);
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both available and connected; getActiveNetworkInfo()
        // is checked for null first because the next two calls dereference it.
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new LibraryLoadTask().execute();
        } else {
            Toast.makeText(context,
                    "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public final void initViews() {
        pullToRefreshListView = (PullToRefreshListView) getView().findViewById(
                R.id.listview_library);

        loadingDialog = new LoadingDialog(activity,
                R.drawable.spinner_loading_imag);

        emptyMessageView = (TextView) getView().findViewById(
                R.id.alert_message_text);

        emptyMessageView.setText("No Data Available");
        emptyMessageView.setVisibility(View.GONE);

        // Pulling is disabled, so the list reloads only through loadBooksIfOnline. The refreshable
        // view is the inner ListView that receives the adapter and click events.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pullToRefreshListView.getRefreshableView();
        registerForContextMenu(listView);

        pullToRefreshListView.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(this);
    }

    /**
     * The task takes no arguments and returns null. Its outcome travels in the result field, which
     * doInBackground writes and onPostExecute reads on the UI thread.
     */
    public class LibraryLoadTask extends AsyncTask<String, String, String> {
        public SoapObject result;

        @Override
        public String doInBackground(String... params) {
            try {
                // A null or non-numeric id makes parseInt throw; the catch below leaves result
                // null, and onPostExecute then shows the error view.
                result = SchoolApi.getBooksLogApp(context, Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(academicYearId),
                        Integer.parseInt(organizationId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String response) {
            try {
                // A missing SOAP result, or a missing GetBooksLog_AppResult property, goes to
                // ViewUtils.showError instead of touching the list.
                if (result != null) {
                    if (result.getProperty("GetBooksLog_AppResult") != null) {

                        String data = result.getProperty("GetBooksLog_AppResult")
                                .toString();

                        try {

                            JSONArray jArray = new JSONArray(data);

                            JSONObject jObject;

                            // The shared list is cleared before parsing, so a reload replaces the
                            // earlier books instead of appending to them.
                            bookList.clear();
                            String bookTitle, author, bookStatus, reserveDate, dueDate, returnDate, accessNo;

                            // An empty JSON array hides the list and shows the "No Data Available"
                            // message set in initViews.
                            if (jArray.length() > 0) {

                                for (int pos = 0; pos < jArray.length(); pos++) {

                                    jObject = jArray.getJSONObject(pos);

                                    // getString throws JSONException when any of these seven keys
                                    // is absent from an element. The catch below then toasts and
                                    // finishes the host activity.
                                    bookTitle = jObject.getString("BookTitle");

                                    author = jObject.getString("Author");

                                    bookStatus = jObject.getString("LibraryBookStatus");

                                    reserveDate = jObject.getString("BooksReserveDate");

                                    dueDate = jObject.getString("DueDate");

                                    returnDate = jObject.getString("DateOfreturn");

                                    accessNo = jObject.getString("AccessNo");

                                    BookItem bookItem = new BookItem();
                                    bookItem.setBookTitle(bookTitle);
                                    bookItem.setAuthor(author);
                                    bookItem.setBookStatus(bookStatus);
                                    bookItem.setReserveDate(reserveDate);
                                    bookItem.setDueDate(dueDate);
                                    bookItem.setReturnDate(returnDate);
                                    bookItem.setAccessNo(accessNo);

                                    bookList.add(bookItem);
                                }

                                if (bookList.size() > 0) {
                                    // Each successful load builds a fresh adapter over the shared
                                    // bookList and attaches it to the inner ListView.
                                    setBookAdapter(LibraryFragment.this,new BookListAdapter(context, bookList));
                                    getListView(LibraryFragment.this).setAdapter(getBookAdapter(LibraryFragment.this));
                                    emptyMessageView.setVisibility(View.GONE);
                                } else {
                                    getPullToRefreshListView(LibraryFragment.this).setVisibility(View.GONE);
                                    emptyMessageView.setVisibility(View.VISIBLE);

                                }
                            } else {
                                getPullToRefreshListView(LibraryFragment.this).setVisibility(View.GONE);
                                emptyMessageView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context,
                                    "Something went wrong, Try again",
                                    Toast.LENGTH_SHORT).show();
                            // Malformed JSON closes the whole host activity, not just this
                            // fragment.
                            activity.finish();
                        }

                    } else {
                        ViewUtils.showError(activity);
                    }
                } else {
                    ViewUtils.showError(activity);
                }
            } catch (Exception e) {
                // The outer catch covers any other runtime failure in the block, such as in
                // getProperty. Like the JSON branch, it toasts and finishes the activity.
                e.printStackTrace();
                Toast.makeText(context,
                        "Something went wrong, Try again",
                        Toast.LENGTH_SHORT).show();
                activity.finish();
            }

            // Runs after every branch above, so the dialog opened in onPreExecute closes whether
            // parsing succeeded, failed or showed an error.
            if (getLoadingDialog(LibraryFragment.this) != null && getLoadingDialog(LibraryFragment.this).isShowing()) {
                getLoadingDialog(LibraryFragment.this).dismiss();
            }

        }

        /**
         * Runs on the UI thread before doInBackground, so the spinner is visible for the whole
         * network call.
         */
        @Override
        public void onPreExecute() {
            // display a progress dialog for good user experience

            getLoadingDialog(LibraryFragment.this).show();

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has a pull-to-refresh header row, so positions start at 1
        BookItem bookItem = bookList.get(position - 1);

        // DetailLibraryActivity reads these extras by key; the reserve date travels under
        // "IssueDate".
        Intent intent = new Intent(context, DetailLibraryActivity.class);

        intent.putExtra("BookTitle", bookItem.getBookTitle());

        intent.putExtra("Author", bookItem.getAuthor());

        intent.putExtra("BookStatus", bookItem.getBookStatus());

        intent.putExtra("IssueDate", bookItem.getReserveDate());

        intent.putExtra("ReturnDate", bookItem.getReturnDate());

        intent.putExtra("AccessNumber", bookItem.getAccessNo());

        startActivity(intent);
    }

}

/*
 * Pages the class diary backwards one day per request. diaryDay starts at the current time, and
 * loadDay formats it and runs DiaryLoadTask. onPostExecute appends that day's entries and, when
 * the day was empty, moves diaryDay back and calls loadDay again. RecyclerScrollListener drives
 * loadMore, which steps back one more day once the list cannot scroll further. The shared loading
 * flag and emptyDays keep a single request in flight and cap how many empty days are fetched
 * without a scroll.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.model.FilePathModelClass;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.adapter.AttachmentListAdapter;
import app.adapter.ClassDiaryAdapter;
import app.listeners.SchoolApi;
import app.model.ClassDiaryEntry;
import app.utils.FileExtensionExtractor;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

/**
 * The class diary ("classdiary"), a Fragment despite its name: the diary cards of one day at a
 * time (Get_StudentDairy), newest day first. It opens on today; scrolling to the end of the list
 * loads the day before. Days without entries are passed over, up to a week at a time.
 */
public class ScrollHostActivity extends Fragment {

    /** Days looked back in one go while they bring no entries. */
    public static final int EMPTY_DAYS_SKIPPED = 7;

    public Context context;
    public Activity activity;
    public String userId, academicYearId;
    public int scrollOffset;
    /**
     * True from loadDay until onPostExecute. loadMore checks it, so scroll events cannot start a
     * second task while one is running.
     */
    public boolean loading;
    /**
     * Count of consecutive days fetched with no entries; only a day that has entries resets it to
     * 0.
     */
    public int emptyDays;
    public Calendar diaryDay = Calendar.getInstance();
    /**
     * Locale.US keeps the day in Western digits whatever the device language; the pattern is day,
     * month and four-digit year separated by slashes.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    public ArrayList<ClassDiaryEntry> diaries = new ArrayList<>();
    public ClassDiaryAdapter adapter;
    public RecyclerView recyclerView;
    public TextView noDataText;
    public LoadingDialog loadingDialog;

    public ScrollHostActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_diary, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = preferences.getString("UseridKey", "");
        academicYearId = preferences.getString("AcademicyearIdKey", "");
        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        noDataText = getView().findViewById(R.id.txv_diary_no_data);
        recyclerView = getView().findViewById(R.id.rv_class_diary);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ClassDiaryAdapter(context, activity, diaries);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
        // The first load is for today, because diaryDay was created with the current time.
        loadDay();
    }

    /** Loads the day before the last one loaded, once the list is scrolled to its end. */
    public static void loadMore(ScrollHostActivity host) {
        // canScrollVertically(1) is false once the last item is in view. While loading is true the
        // call does nothing, so repeated scroll events during a load do not step back several
        // days.
        if (!host.loading && !host.recyclerView.canScrollVertically(1)) {
            host.diaryDay.add(Calendar.DAY_OF_MONTH, -1);
            host.loadDay();
        }
    }

    public static Activity getHostActivity(ScrollHostActivity host) {
        return host.activity;
    }

    public final void loadDay() {
        if (ViewUtils.isNetworkAvailable(context)) {
            loading = true;
            new DiaryLoadTask().execute(dateFormat.format(diaryDay.getTime()));
        } else {
            android.widget.Toast.makeText(context, "Check your Network Connection", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** The alert of a failed load; its OK closes the screen. */
    public final void showErrorDialog(String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new FinishOnClickListener(this))
                .show();
    }

    /** One diary entry of the reply, its files split into documents and media. */
    public static ClassDiaryEntry parseEntry(JSONObject object) throws org.json.JSONException {
        ClassDiaryEntry entry = new ClassDiaryEntry();
        entry.setId(object.optString("StaffDairyID"));
        entry.setSubject(object.optString("SubjectName"));
        entry.setDate(object.optString("CreatedDate"));
        entry.setClassWork(object.optString("ClassWork"));
        entry.setHomeWork(object.optString("HomeWork"));
        entry.setProjectWork(object.optString("ProjectWork"));
        entry.setAssignmentWork(object.optString("Assignment"));
        entry.setGeneralWork(object.optString("Title"));
        entry.setDescription(object.optString("Description"));
        entry.setAttachmentFlag(object.optInt("FileStatus"));
        // optJSONArray gives null when DairyFiles is absent or not an array; the loop condition
        // then ends at once and the entry has no files.
        JSONArray files = object.optJSONArray("DairyFiles");
        for (int i = 0; files != null && i < files.length(); i++) {
            // Example: Uploads\Diary\my notes.pdf becomes Uploads/Diary/my%20notes.pdf. setPath
            // then gets my%20notes.pdf, the part after the last slash, and setName gets the whole
            // path. A missing FilePath makes getString throw, which ends the parse of the whole
            // reply.
            String path = files.getJSONObject(i).getString("FilePath").replace("\\", "/").replace(" ", "%20");
            FilePathModelClass file = new FilePathModelClass();
            file.setPath(path.substring(path.lastIndexOf("/") + 1));
            file.setName(path);
            String extension = new FileExtensionExtractor(path, '/', '.').getExtension();
            // Files that the helper treats as images or videos go to the video attachments;
            // everything else goes to the plain attachments.
            if (AttachmentListAdapter.isVideo(extension) || AttachmentListAdapter.isImage(extension)) {
                entry.getVideoAttachments().add(file);
            } else {
                entry.getAttachments().add(file);
            }
        }
        return entry;
    }

    public class DiaryLoadTask extends AsyncTask<String, Void, SoapObject> {

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected SoapObject doInBackground(String... date) {
            try {
                // A non-numeric stored id makes parseInt throw. That, like any failed call,
                // returns null.
                return SchoolApi.getStudentDairy(context, Integer.parseInt(userId), Integer.parseInt(academicYearId), date[0]);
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
            // Cleared before the error check so a failed day does not block later scroll loads.
            loading = false;
            if (response == null || response.getProperty("Get_StudentDairyResult") == null) {
                showErrorDialog("A network error occurred while communicating with the server. Please try again!");
                return;
            }
            int count = 0;
            try {
                JSONArray array = new JSONArray(response.getProperty("Get_StudentDairyResult").toString());
                for (int i = 0; i < array.length(); i++) {
                    diaries.add(parseEntry(array.getJSONObject(i)));
                }
                // count is set only after every row has parsed. A parse error leaves it 0, so that
                // day counts as empty.
                count = array.length();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            // Example: if today and the six days before are empty, emptyDays runs from 1 to 7 and
            // the chain stops at 7. After that, an empty day only adds one without chaining, so
            // each further empty day needs another scroll, until a day with entries resets the
            // count.
            emptyDays = count == 0 ? emptyDays + 1 : 0;
            // Based on all loaded entries, not this day's, so the message shows only while nothing
            // has been found yet.
            noDataText.setVisibility(diaries.isEmpty() ? View.VISIBLE : View.GONE);
            if (count == 0 && emptyDays < EMPTY_DAYS_SKIPPED) {
                diaryDay.add(Calendar.DAY_OF_MONTH, -1);
                loadDay();
            }
        }
    }
}

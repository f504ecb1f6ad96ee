/*
 * Shows the student's profile header and a grid of class subjects. onActivityCreated reads the ids
 * from shared preferences, opens the local database and builds a loading dialog, then initViews
 * fills the header from the stored profile and, when a network is available, starts
 * SubjectsLoadTask. That task fetches the subjects over SOAP off the main thread, decodes the JSON
 * with Gson, and on the main thread installs the grid adapter and chooses between the grid and the
 * no-data label.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adapter.LearningSubjectsAdapter;
import app.db.SchoolDatabaseHelper;
import app.listeners.SchoolApi;
import app.model.Subject;
import app.utils.ImageRetryPolicy;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.google.gson.Gson;
import com.dalbenia.diskompally.utils.MyGridView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

import noman.weekcalendar.R;

//update UI on Fragment creation
public class LearningFragment extends Fragment {

    public Context context;
    public Activity activity;
    public LoadingDialog loadingDialog;

    //data for display
    public ImageView icon;
    public TextView titleView;
    public TextView classNameView;
    public TextView noDataView;
    public MyGridView subjectsGrid;

    public ArrayList<Subject> subjects = new ArrayList<Subject>();

    public String subjectsJson = "";

    /**
     * Set in onActivityCreated; classId and academicYearId must hold integer text, because
     * SubjectsLoadTask parses them with Integer.parseInt.
     */
    public String classId;
    public String academicYearId;
    public String userId;

    //database object
    public SchoolDatabaseHelper database = null;

    public LearningFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();

        //open database
        database = new SchoolDatabaseHelper(context);

        //get entered details
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each lookup falls back to the field's current value, which is null on a fresh instance,
        // when the key is missing.
        classId = pref.getString("ClassidKey", classId);
        academicYearId = pref.getString("AcademicyearIdKey", academicYearId);
        userId = pref.getString("UseridKey", userId);

        //create loading dialog
        loadingDialog = new LoadingDialog(activity, com.dalbenia.diskompally.activity.R.drawable.spinner_loading_imag);

        //initialize views
        initViews();
    }

    /**
     * Must run after onCreateView because it looks up views through getView(), and after the
     * database and ids are set, which loadProfileFromDb and SubjectsLoadTask use.
     */
    public final void initViews() {
        icon = (ImageView) getView().findViewById(R.id.icon);
        titleView = (TextView) getView().findViewById(R.id.title);
        classNameView = (TextView) getView().findViewById(com.dalbenia.diskompally.activity.R.id.profile_classname_text);
        noDataView = (TextView) getView().findViewById(com.dalbenia.diskompally.activity.R.id.txv_no_data);
        subjectsGrid = (MyGridView) getView().findViewById(com.dalbenia.diskompally.activity.R.id.grd_subjects);

        noDataView.setVisibility(View.GONE);
        subjectsGrid.setVisibility(View.GONE);

        //get profile from database
        loadProfileFromDb();

        // Without a network the task is not started, so the grid and the no-data label both stay
        // hidden.
        if (ViewUtils.isNetworkAvailable(context)) {
            //call api - subjects
            new SubjectsLoadTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    //get profile values from database
    public final void loadProfileFromDb() {
        Cursor cursor = null;
        String name = null, mclass = null, section = null, path = null;

        // Rows are matched on the user id and the student enrollment id from shared preferences,
        // with an empty string when the latter is missing.
        cursor = database.queryProfile(userId, context.getSharedPreferences("", Context.MODE_PRIVATE).getString("studentEnrollmentIdKey", ""));

        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    path = cursor.getString(cursor.getColumnIndex("Profile_pic_path"));
                    // A picture is requested only when the path is non-null, non-empty and not the
                    // literal text null in any letter case.
                    if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {
                        RequestCreator requestCreator = Picasso.with(context).load(path);
                        // The request carries the ImageRetryPolicy transform, is resized to 100 by
                        // 100 pixels and center-cropped, and is delivered into icon
                        // asynchronously.
                        requestCreator.transform(new ImageRetryPolicy(100, 2));
                        requestCreator.resize(100, 100);
                        requestCreator.centerCrop();
                        requestCreator.into(icon);
                    }

                    name = cursor.getString(cursor.getColumnIndex("Name"));
                    titleView.setText(name);
                    mclass = cursor.getString(cursor.getColumnIndex("mclass"));
                    section = cursor.getString(cursor.getColumnIndex("sectionname"));
                    // Every matching row overwrites the header, so with several rows the last one
                    // wins; for example mclass 5 and section A show as 5 - A.
                    classNameView.setText(mclass + " - " + section);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(com.dalbenia.diskompally.activity.R.layout.fragment_learning, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //load subjects and display
    public class SubjectsLoadTask extends AsyncTask<String, String, String> {

        /**
         * Written on the background thread and read in onPostExecute; it stays null when the call
         * throws, including when an id fails to parse.
         */
        public SoapObject response;

        /**
         * Runs on the main thread before doInBackground; the dialog shown here is dismissed at the
         * end of onPostExecute.
         */
        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {

            try {
                //call web method
                response = SchoolApi.getClassSubjects(context, Integer.parseInt(classId), Integer.parseInt(academicYearId));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {

            if (response != null) {
                try {
                    //read json values
                    if (response.getProperty("Get_ClassSubjectsResult") != null) {
                        subjectsJson = response.getProperty("Get_ClassSubjectsResult").toString();

                        subjects.clear();
                        Gson gson = new Gson();
                        // Subclassing TypeToken keeps the generic type ArrayList<Subject> at
                        // runtime, so Gson builds Subject objects rather than generic maps.
                        Type resultType = new SubjectsTypeToken(this).getType();
                        subjects = gson.fromJson(subjectsJson, resultType);

                        LearningSubjectsAdapter subjectsLoadListener = new LearningSubjectsAdapter(context, activity, subjects, subjectsJson);
                        subjectsGrid.setAdapter(subjectsLoadListener);

                        // An empty list shows the no-data label; otherwise the grid is shown and
                        // the label hidden.
                        if (subjects.size() > 0) {
                            noDataView.setVisibility(View.GONE);
                            subjectsGrid.setVisibility(View.VISIBLE);
                        } else {
                            noDataView.setVisibility(View.VISIBLE);
                            subjectsGrid.setVisibility(View.GONE);
                        }
                    } else {
                        //no data - show alert
                        ViewUtils.showError(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //show alert
                ViewUtils.showError(activity);
            }

            // Reached on every path, including a null response or an exception while decoding, so
            // the dialog opened in onPreExecute is closed.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

}

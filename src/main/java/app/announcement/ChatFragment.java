/*
 * Loads the staff who teach the signed-in student's section in the background and lists each by
 * name, with a "Type-Subject" second line; tapping a row starts the reply thread activity with
 * that staff member's fields as extras. onActivityCreated reads the user, year and section ids
 * from shared preferences, wires the views and starts LoadStaffTask only when a network is
 * available. The task's onPostExecute fills staffList, and onItemClick later reads it by position,
 * so the rows and the list share one order. The task shows the loading dialog, and either the task
 * or onPause dismisses it.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.listeners.SchoolApi;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.activity.DetailReplyMessageActivity;
import com.dalbenia.diskompally.activity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Chat: lists the class teacher and the subject teachers of the student's section
 * (GeClassTeacherAndSubjectTeachers); tapping one opens the chat thread with that staff member.
 */
public class ChatFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * JSON fields copied from every staff object into its row map. getString throws JSONException
     * when one is missing, which aborts the whole list and shows the "Something went wrong" toast.
     */
    public static final String[] STAFF_KEYS = {"StaffName", "StaffCode", "StaffCode1", "SubjectName", "Type", "UserID"};

    public Activity activity;
    public Context context;
    public SharedPreferences preferences;
    /**
     * Kept as the strings stored in preferences and parsed to int only when a request or intent
     * needs them. Until onActivityCreated runs they are null, and that null is also the default
     * passed to getString.
     */
    public String userId, academicYearId, branchSectionId;
    public Typeface typeface;
    public ListView listView;
    public TextView alertText;
    public LoadingDialog loadingDialog;
    /**
     * Rows in adapter order; onItemClick indexes it by the clicked position, so the list and the
     * adapter built over it must stay in step.
     */
    public ArrayList<HashMap<String, String>> staffList = new ArrayList<>();

    public ChatFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = preferences.getString("UseridKey", userId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        branchSectionId = preferences.getString("BranchSectionIDKey", branchSectionId);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        alertText = (TextView) getView().findViewById(R.id.alert_message_text);
        alertText.setText("No Data Available");
        alertText.setTypeface(typeface);
        // Hidden until a reply arrives, so the empty message does not show while loading.
        alertText.setVisibility(View.GONE);
        listView = (ListView) getView().findViewById(R.id.listview_staff);
        listView.setOnItemClickListener(this);

        // Without a network nothing is requested, and the list stays empty with no alert text.
        if (ViewUtils.isNetworkAvailable(context)) {
            new LoadStaffTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        // The dialog is dismissed when the screen pauses. onPostExecute checks isShowing first, so
        // it skips a second dismiss.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> staff = staffList.get(position);
        Intent intent = new Intent(context, DetailReplyMessageActivity.class);
        intent.putExtra("StaffName", staff.get("StaffName"));
        intent.putExtra("StaffCode", staff.get("StaffCode"));
        intent.putExtra("StaffCode1", staff.get("StaffCode1"));
        intent.putExtra("SubjectName", staff.get("SubjectName"));
        intent.putExtra("Type", staff.get("Type"));
        // UserID and the section id travel as ints; Integer.parseInt throws NumberFormatException
        // if either string is not numeric, for example an empty UserID.
        intent.putExtra("UserID", Integer.parseInt(staff.get("UserID")));
        intent.putExtra("BranchSectionID", Integer.parseInt(branchSectionId));
        startActivity(intent);
    }

    /**
     * Stores the SOAP reply in response instead of returning it; the String result passed on is
     * always null.
     */
    public class LoadStaffTask extends AsyncTask<String, String, String> {
        public SoapObject response;

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // The service reads the section under BranchSectionID and the student's user under
                // StudentUserID.
                response = SchoolApi.getClassTeacherAndSubjectTeachers(context, Integer.parseInt(branchSectionId),
                        Integer.parseInt(academicYearId), Integer.parseInt(userId));
            } catch (Exception e) {
                // Any failure, including a non-numeric id, is swallowed here and leaves response
                // null, so onPostExecute shows the error alert.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A missing reply and a reply without the result property both lead to the shared
            // error alert, and the current list is left as it was.
            if (response == null || response.getProperty("GeClassTeacherAndSubjectTeachersResult") == null) {
                ViewUtils.showError(activity);
                return;
            }
            try {
                JSONArray staffArray = new JSONArray(response.getProperty("GeClassTeacherAndSubjectTeachersResult").toString());
                staffList.clear();
                for (int i = 0; i < staffArray.length(); i++) {
                    JSONObject staffObject = staffArray.getJSONObject(i);
                    HashMap<String, String> staff = new HashMap<>();
                    for (String key : STAFF_KEYS) {
                        staff.put(key, staffObject.getString(key));
                    }
                    // Builds the second text line; for example, Type "Class Teacher" and
                    // SubjectName "Maths" give "Class Teacher-Maths".
                    staff.put("Details", staff.get("Type") + "-" + staff.get("SubjectName"));
                    staffList.add(staff);
                }
                // A new SimpleAdapter is built over staffList on each load; simple_list_item_2
                // shows StaffName in text1 and Details in text2.
                listView.setAdapter(new SimpleAdapter(activity, staffList, android.R.layout.simple_list_item_2,
                        new String[]{"StaffName", "Details"}, new int[]{android.R.id.text1, android.R.id.text2}));
                // Exactly one of the alert and the list is visible; an empty array shows "No Data
                // Available" and hides the list.
                alertText.setVisibility(staffList.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(staffList.isEmpty() ? View.GONE : View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

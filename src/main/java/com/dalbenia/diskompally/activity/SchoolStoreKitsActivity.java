/*
 * Shows the school store kits a student can buy for a chosen academic class, loaded from a SOAP
 * service. On creation it reads the stored user, organization, branch and enrollment ids from
 * shared preferences, fetches the student's classes on a background task and fills the action
 * bar's drop-down list with them. Picking an entry saves that class and year, and each selection
 * and each resume fetches kits for the current pair with a second task. Kits with positive
 * quantity and price go into the grid; otherwise a no-data message is shown. Both tasks share the
 * loading dialog and the id fields.
 */
package com.dalbenia.diskompally.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import app.listeners.KitsCategoryClickListener;
import app.listeners.SchoolStoreCancelListener;
import app.listeners.KitsListLoader;
import app.listeners.SchoolApi;
import app.adapter.KitAdapter;
import app.model.SchoolStoreKit;
import app.model.AcademicClass;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own drop-down navigation listener and as the click listener for the orders menu
 * item.
 */
public class SchoolStoreKitsActivity extends AppCompatActivity implements ActionBar.OnNavigationListener, MenuItem.OnMenuItemClickListener {

    public Context context;
    public Activity activity;
    public ConnectivityManager connectivityManager;
    public SharedPreferences.Editor editor;
    public LoadingDialog loadingDialog;
    /**
     * Ids are kept as strings from preferences and parsed with Integer.parseInt inside the tasks;
     * the "0" defaults remain when a key is absent.
     */
    public String userId = "0", organizationId = "0", branchId = "0", enrollmentId = "0";
    public TextView noDataView, individualView;
    public GridView kitGrid;
    /**
     * Class and year sent with the kit request; they start from the stored values and are replaced
     * whenever a drop-down entry is picked.
     */
    public int academicYearId, academicClassId;
    public static SharedPreferences preferences;
    /**
     * Parallel lists: classNames index i labels classes index i, which onNavigationItemSelected
     * relies on when mapping a position back to a class. Both only grow, since LoadClassesTask
     * appends to them.
     */
    public List<AcademicClass> classes = new ArrayList<>();
    public ArrayList<String> classNames = new ArrayList<>();

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        // The position indexes classes directly because the adapter was built from classNames in
        // the same order; picking the second entry (position 1) takes the year and class id of
        // classes.get(1).
        academicYearId = classes.get(itemPosition).getAcademicYearId();
        academicClassId = classes.get(itemPosition).getClassId();
        editor.putInt("AcademicYearId", academicYearId);
        editor.putInt("AcademicClassId", academicClassId);
        // commit writes synchronously, so the new pair is stored before the reload below starts.
        editor.commit();

        loadKits();

        return true;
    }

    @Override
    public void onBackPressed() {
        // When no MenuHomeActivity instance is recorded in its static field, one is started so
        // there is a home screen after this activity finishes; a recorded NavigationActivity is
        // finished.
        if (MenuHomeActivity.activity == null)
            startActivity(new Intent(SchoolStoreKitsActivity.this, MenuHomeActivity.class));
        if (NavigationActivity.activity != null)
            NavigationActivity.activity.finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_school_store_kits);

        // activity is used where a window is needed (loading and alert dialogs); context is the
        // application context used for toasts, system services and the API calls.
        activity = this;
        context = getApplicationContext();

        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.orders_menu, menu);

        // The orders item is routed through onMenuItemClick rather than onOptionsItemSelected.
        menu.findItem(R.id.action_orders).setOnMenuItemClickListener(this);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in setupViews arrives as android.R.id.home and behaves like
            // back, including the home-screen handling.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_orders) {
            startActivity(new Intent(context, MySchoolStoreOrdersActivity.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so kits are requested at start with the stored
        // ids and again whenever the user returns, for example from the orders screen.
        loadKits();
    }

    public final void loadKits() {
        connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        // The task runs only when active network info exists and is both available and connected;
        // otherwise just a toast is shown and nothing is fetched.
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new LoadKitsTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("NewApi")
    public final void setupViews() {

        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        preferences = context.getSharedPreferences("", context.MODE_PRIVATE);
        editor = preferences.edit();

        userId = preferences.getString("UseridKey", userId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        branchId = preferences.getString("BranchIdKey", branchId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        // Class and year ids are stored as strings, so they are parsed here; absent keys give 0.
        academicClassId = Integer.parseInt(preferences.getString("ClassidKey", "0"));
        academicYearId = Integer.parseInt(preferences.getString("AcademicyearIdKey", "0"));

        noDataView = findViewById(R.id.txv_no_data);
        individualView = findViewById(R.id.txv_individual);
        kitGrid = findViewById(R.id.lst_kit_wise);

        individualView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // All three views start hidden until LoadKitsTask decides which one to show.
        noDataView.setVisibility(View.GONE);
        kitGrid.setVisibility(View.GONE);
        individualView.setVisibility(View.GONE);

        individualView.setOnClickListener(new KitsCategoryClickListener(this ));

        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // list navigation mode
        getSupportActionBar().setNavigationMode(1);

        // Classes are requested last, after the action bar is in list mode, so the task's adapter
        // can be attached to it.
        loadClasses();
    }

    public final void loadClasses() {
        connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new LoadClassesTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class LoadClassesTask extends AsyncTask<String, String, String> {
        /**
         * Filled on the background thread and read in onPostExecute; stays null when the call
         * throws.
         */
        public SoapObject response;

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            try {

                // Any exception, including a failed parse of a stored id, is printed and leaves
                // response null, which onPostExecute reports through ViewUtils.showError.
                response = SchoolApi.getClassesForMakePayment(getApplicationContext(), Integer.parseInt(enrollmentId), Integer.parseInt(branchId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {

            if (response != null) {
                try {
                    // The result property holds a JSON array string; each element becomes an
                    // AcademicClass, with missing keys defaulting to an empty string or 0.
                    if (response.getProperty("Get_ClassesForMakePaymentResult") != null) {
                        String result = response.getProperty("Get_ClassesForMakePaymentResult").toString();

                        JSONArray array = new JSONArray(result);
                        // With an empty array nothing is added and the drop-down is never set, so
                        // kits come only from the onResume load with the stored ids.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                AcademicClass academicClass = new AcademicClass();
                                String acdYear = jsonObject.has("AcademicYear") ? jsonObject.getString("AcademicYear") : "";
                                int acdYearID = jsonObject.has("AcademicYearID") ? jsonObject.getInt("AcademicYearID") : 0;
                                int branchSectionID = jsonObject.has("BranchSectionID") ? jsonObject.getInt("BranchSectionID") : 0;
                                int classID = jsonObject.has("ClassID") ? jsonObject.getInt("ClassID") : 0;
                                String className = jsonObject.has("ClassName") ? jsonObject.getString("ClassName") : "";
                                Double prevBalance = jsonObject.has("PrevBalance") ? jsonObject.getDouble("PrevBalance") : 0;
                                String section = jsonObject.has("Section") ? jsonObject.getString("Section") : "";
                                int sectionID = jsonObject.has("SectionID") ? jsonObject.getInt("SectionID") : 0;

                                academicClass.setAcademicYear(acdYear);
                                academicClass.setAcademicYearId(acdYearID);
                                academicClass.setBranchSectionId(branchSectionID);
                                academicClass.setClassId(classID);
                                academicClass.setClassName(className);
                                academicClass.setPrevBalance(prevBalance);
                                academicClass.setSection(section);
                                academicClass.setSectionId(sectionID);

                                classNames.add(acdYear);
                                classes.add(academicClass);
                            }

                            ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), R.layout.navigation_drop_list, R.id.text1, classNames);
                            // Registering this activity as the callback lets selections reach
                            // onNavigationItemSelected.
                            getSupportActionBar().setListNavigationCallbacks(arrayAdapter, SchoolStoreKitsActivity.this);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    // A parse failure closes the activity after the toast; execution still falls
                    // through to the dialog dismissal below.
                    finish();
                }
            } else {
                ViewUtils.showError(SchoolStoreKitsActivity.this);
            }

            // Reached in every branch, so the dialog shown in onPreExecute is always closed.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public class LoadKitsTask extends AsyncTask<String, String, String> {
        public SoapObject response;

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            try {

                // Sends the organization, branch and enrollment ids plus the class and year fields
                // as they are when the background work runs.
                response = SchoolApi.getSchoolStoreKitsFeeDueCheck(context, Integer.parseInt(organizationId),
                        Integer.parseInt(branchId), Integer.parseInt(enrollmentId),
                        academicClassId, academicYearId, academicYearId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {

            try {
                // The dialog is dismissed first so it closes even if the parsing below throws.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }


                if (response != null) {

                    if (response.getProperty("GET_SchoolStoreKits_FeeDueCheckResult") != null) {
                        String result = response.getProperty("GET_SchoolStoreKits_FeeDueCheckResult").toString();

                        // The result is a JSON object with Status and Message; with status 1
                        // Message itself holds the kit array, deserialised by Gson with the type
                        // from KitsListLoader, while any other status yields an empty list.
                        JSONObject object = new JSONObject(result);
                        int status = object.getInt("Status");
                        String message = object.getString("Message");

                        // on success the message carries the kit list as JSON
                        List<SchoolStoreKit> kits = status == 1 ? (ArrayList<SchoolStoreKit>) new Gson().fromJson(message, new KitsListLoader(this).getType()) : new ArrayList<>();

                        List<SchoolStoreKit> kitList = new ArrayList<>();

                        for (SchoolStoreKit k : kits) {
                            // Kits need both values positive: quantity 5 with price 0 is dropped,
                            // quantity 3 with price 450 is kept.
                            if (k.getTotalQuantity() > 0 && k.getKitPrice() > 0) {
                                kitList.add(k);
                            }
                        }

                        // The adapter is replaced even for an empty list, so kits from a
                        // previously selected class do not linger.
                        KitAdapter adapter = new KitAdapter(context, (ArrayList<SchoolStoreKit>) kitList);
                        kitGrid.setAdapter(adapter);

                        if (kitList.size() > 0) {
                            noDataView.setVisibility(View.GONE);
                            kitGrid.setVisibility(View.VISIBLE);
                            individualView.setVisibility(View.GONE);
                        } else {
                            noDataView.setVisibility(View.VISIBLE);
                            kitGrid.setVisibility(View.GONE);
                            individualView.setVisibility(View.GONE);

                            // Status 0 shows the server's message; any other status, including 1
                            // with every kit filtered out, shows the fixed text.
                            noDataView.setText(status == 0 ? message : "Kits not available");
                        }
                    }

                } else {
                    // A null response, from a failed call, gets a modal dialog instead of a toast.
                    showMessageDialog("A network error occurred while communicating with the server. Please try again!!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setCancelable(false);
        // Because the dialog is not cancelable, back or an outside touch does not dismiss it,
        // leaving this button handled by SchoolStoreCancelListener.
        builder.setPositiveButton(android.R.string.yes, new SchoolStoreCancelListener(this));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }


}

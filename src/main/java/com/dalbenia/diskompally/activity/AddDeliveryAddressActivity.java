/*
 * Lets the user create or edit a delivery address and sends it to the server. onCreate builds a
 * Places API client, reads the address id from the launching intent and the stored user and
 * enrollment ids, then initViews fills the form. It uses the intent extras when editing an
 * existing address, or the cached parent profile when adding a new one. The locality field gets
 * suggestions from an adapter that shares the Places client, and several listener objects receive
 * this activity. Saving runs validateAndSave, then saveAddressIfOnline, then SaveAddressTask,
 * which posts the fields over SOAP and hands the saved address back to the caller as a result
 * intent with code 200.
 */
package com.dalbenia.diskompally.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.CountrySearchAdapter;
import app.db.SchoolDatabaseHelper;
import app.listeners.AddressListTypeToken;
import app.listeners.AddressLoadCallback;
import app.listeners.AddressSuggestionClickListener;
import app.listeners.AddressTypeCheckedListener;
import app.listeners.LocalityTextWatcher;
import app.listeners.SchoolApi;
import app.model.Address;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Places;
import com.google.gson.Gson;

import org.ksoap2.serialization.SoapObject;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class AddDeliveryAddressActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static reference set in onCreate; SaveAddressTask passes it to ViewUtils.showError when the
     * response cannot be used.
     */
    public static Activity currentActivity;
    public EditText titleEdit,firstNameEdit,lastNameEdit,mobileEdit,flatEdit,streetEdit,pincodeEdit;
    public AutoCompleteTextView locationEdit;
    public TextInputLayout titleLayout;
    public RadioGroup titleGroup;
    public RadioButton homeRadio,workRadio,otherRadio;
    /**
     * The -1 default is replaced in onCreate by Bundle.getInt, which returns 0 when the key is
     * absent, so a launcher that omits addressId gets the editing branch of initViews.
     */
    public int userType,addressId = -1;
    /**
     * Static, so the coordinates are shared across instances and sent unchanged by
     * SaveAddressTask; initViews sets them only when editing, otherwise they keep whatever was
     * last assigned.
     */
    public static double latitude;
    public static  double longitude;
    public Typeface typeface;
    public  static String statusMessage="";
    public SchoolDatabaseHelper dbHelper;
    public String placeholder = "";
    public String addressTitle = "Home",firstName,lastName,mobileNo="",selectedLocation,address1="",address2="",flat,street;
    /**
     * Static suggestion list handed to the adapter in initViews, so its contents outlive a single
     * screen.
     */
    public static ArrayList<String> locationSuggestions = new ArrayList<String>();
    public ArrayList<String> localities = new ArrayList<String>();
    /**
     * validateAndSave refuses to save while this is false; initViews sets it true only when a
     * non-empty prefilled locality is shown.
     */
    public boolean locationValid = false;
    public GoogleApiClient apiClient;
    /**
     * Assigned an AddressLoadCallback at the end of initViews.
     */
    public ResultCallback<com.google.android.gms.location.places.PlaceBuffer> pendingResult;
    public LoadingDialog progressDialog;
    public Context appContext;
    public String userId = "0",enrollmentId="0";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Static accessors let code holding only the activity reach its client and loading dialog;
     * SaveAddressTask uses the dialog one.
     */
    public static GoogleApiClient getApiClient(AddDeliveryAddressActivity activityCls) {
        return activityCls.apiClient;
    }

    public static LoadingDialog getProgressDialog(AddDeliveryAddressActivity activityCls) {
        return activityCls.progressDialog;
    }
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Toast.makeText(this, "Could not connect to Google API Client: Error " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery_address);
        currentActivity = AddDeliveryAddressActivity.this;
        appContext = getApplicationContext();
        // Loaded before initViews, which applies it to every text field.
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(Places.GEO_DATA_API);
        builder.addApi(Places.PLACE_DETECTION_API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        // Built here but connected only in onStart and disconnected in onStop, so it is live only
        // while the screen is visible.
        apiClient = builder.build();
        getSupportActionBar().setTitle("Add Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras() must return a bundle; starting this screen with no extras at all throws
        // here.
        addressId = getIntent().getExtras().getInt("addressId");

        dbHelper = new SchoolDatabaseHelper(this);
        prefs = getSharedPreferences("", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Both ids default to "0" and are read before initViews, because loadSavedParents queries
        // the profile table by them.
        userId = prefs.getString("UseridKey", userId);
        enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);

        // Runs last because it needs apiClient, typeface, dbHelper and the ids set above.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save_icon_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Save goes through validation; the up arrow finishes without setting a result.
        switch (id){
            case R.id.action_save:{
                validateAndSave();
                return true;
            }
            case android.R.id.home:{
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop so the Places client connects and disconnects with the screen's
        // visibility.
        apiClient.connect();
    }
    @Override
    public void onStop() {
        apiClient.disconnect();
        super.onStop();
    }
    public final void saveAddressIfOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A save is attempted only when an active network exists and reports both available and
        // connected; otherwise the toast shows and nothing is sent.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            new SaveAddressTask().execute();
        }else{
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * onPreExecute shows the loading dialog, doInBackground makes the SOAP call and keeps the
     * response in result, and onPostExecute reads it on the UI thread. The String return value
     * carries nothing; the response travels through the field.
     */
    public class SaveAddressTask extends AsyncTask<String, String, String> {
        public SoapObject result;
        @Override
        public void onPreExecute() {
            getProgressDialog(AddDeliveryAddressActivity.this).show();
        }
        @Override
        public String doInBackground(String... params) {

                try {
                    // The enrollment id is re-read from preferences; a non-numeric value makes
                    // parseInt throw, which is caught and leaves result null, so onPostExecute
                    // shows the error dialog.
                    String enrollmentId = prefs.getString("studentEnrollmentIdKey", "0");

                    // Zeros and empty strings fill the parameters this screen does not collect;
                    // the remaining values are those validateAndSave copied from the form.
                    result = SchoolApi.saveSchoolStoreStudentAddressNew(appContext, Integer.parseInt(enrollmentId), address1, address2, 0,0, 0,mobileNo ,firstName, lastName, "", userType, addressId,
                            "", latitude, longitude, addressTitle, selectedLocation);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            return null;
        }

        @Override
        public void onPostExecute(String file_url) {

            getProgressDialog(AddDeliveryAddressActivity.this).dismiss();

            // A null result means the call threw or returned nothing, and the generic error is
            // shown.
            if (result != null) {
                try {
                    if (result.getProperty("SAVE_SchoolStoreStudentAddress_NewResult") != null) {
                        String addressResult = result.getProperty("SAVE_SchoolStoreStudentAddress_NewResult").toString();
                        // The result string is read three ways: "0" shows nothing and keeps the
                        // screen open, "-1" means the locality is not served and clears it, and
                        // anything else is parsed as a JSON list of addresses.
                        if (!addressResult.equals("0")) {
                            if(addressResult.equals("-1")) {
                                locationEdit.setText("");
                                Toast.makeText(getApplicationContext(), "Sorry, we are not currently serving in this location. Please choose another delivery location.", Toast.LENGTH_SHORT).show();
                            }else {
                                ArrayList<Address> addressList = new ArrayList<>();
                                // AddressListTypeToken supplies the generic list type Gson needs
                                // to build Address objects.
                                addressList = new Gson().fromJson(addressResult, new AddressListTypeToken(this).getType());

                                if (addressList.size() > 0) {
                                    Toast.makeText(getApplicationContext(), "Address Added Successfully", Toast.LENGTH_SHORT).show();
                                    Address address = addressList.get(0);

                                    // The caller reads these keys from the result intent, so names
                                    // such as "langitude" must stay as they are to match the
                                    // receiving side.
                                    Intent intent=new Intent();
                                    intent.putExtra("addressId",address.getAddressId());
                                    intent.putExtra("title",address.getTitle());
                                    intent.putExtra("name",address.getFirstName()+" "+address.getLastName());
                                    intent.putExtra("mobileNo",address.getMobileNo());
                                    intent.putExtra("address1",address.getAddress1());
                                    intent.putExtra("address2",address.getAddress2());
                                    intent.putExtra("city",address.getCity());
                                    intent.putExtra("state",address.getState());
                                    intent.putExtra("pincode",address.getPincode());
                                    // Concatenating with "" turns whatever getLatitude returns
                                    // into text before parsing; a non-numeric value throws
                                    // NumberFormatException, which lands in the catch and shows
                                    // the error dialog.
                                    intent.putExtra("latitude",Double.parseDouble(address.getLatitude()+""));
                                    intent.putExtra("langitude",Double.parseDouble(address.getLongitude()+""));
                                    intent.putExtra("SelectedLocality",address.getSelectedLocality());

                                    // Set The Result in Intent
                                    setResult(200,intent);
                                    // Only the first address in the list is returned; finish
                                    // follows setResult so the caller receives code 200 with these
                                    // extras.
                                    finish();

                                } else {
                                    Toast.makeText(getApplicationContext(), "Address not saved", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    ViewUtils.showError(currentActivity);
                }
            }else {
                ViewUtils.showError(currentActivity);
            }

        }
    }
    /**
     * Prefills the form for a new address from the locally stored profile. Every row is visited
     * and each one overwrites the fields, so the last row wins. For the name and phone, the
     * father's value falls back to the mother's when it is null, empty or the literal text "null".
     */
    public final void loadSavedParents(){
        Cursor parentResCursor = dbHelper.queryProfile(userId,enrollmentId);
        // An empty cursor leaves the fields as they are, and the cursor is still closed below.
        if (parentResCursor.getCount() != 0) {

            if (parentResCursor.moveToFirst()) {
                do {

                    String fatherName, fatherPhone, motherName, motherPhone;

                    String parentAddress = parentResCursor.getString(parentResCursor.getColumnIndex("Parent_address"));
                    fatherName = parentResCursor.getString(parentResCursor.getColumnIndex("Father_name"));
                    motherName = parentResCursor.getString(parentResCursor.getColumnIndex("Mother_name"));
                    fatherPhone = parentResCursor.getString(parentResCursor.getColumnIndex("Father_phone"));
                    motherPhone = parentResCursor.getString(parentResCursor.getColumnIndex("Mother_phone"));


                            {
                                // The literal text "null" is treated the same as a missing value
                                // and clears the field.
                                if (parentAddress != null && parentAddress.length() > 0) {
                                    if (!parentAddress.equalsIgnoreCase("null")) {
                                        flatEdit.setText(parentAddress);
                                    } else {
                                        flatEdit.setText("");
                                    }
                                } else {
                                    flatEdit.setText("");
                                }

                                // Example: Father_name "null" and Mother_name "M" give a first
                                // name of "M"; if both are "null", the check below writes an empty
                                // string.
                                if (fatherName == null || fatherName.length() == 0 || fatherName.equalsIgnoreCase("null")) {
                                    fatherName = motherName;
                                }
                                if (fatherName != null && fatherName.length() > 0) {
                                    if (!fatherName.equalsIgnoreCase("null")) {
                                        firstNameEdit.setText(fatherName);
                                    } else {
                                        firstNameEdit.setText("");
                                    }
                                } else {
                                    firstNameEdit.setText("");
                                }

                                if (fatherPhone == null || fatherPhone.length() == 0 || fatherPhone.equalsIgnoreCase("null")) {
                                    fatherPhone = motherPhone;
                                }
                                if (fatherPhone != null && fatherPhone.length() > 0) {
                                    if (!fatherPhone.equalsIgnoreCase("null")) {
                                        mobileEdit.setText(fatherPhone);
                                    } else {
                                        mobileEdit.setText("");
                                    }
                                } else {
                                    mobileEdit.setText("");
                                }

                            }

                } while (parentResCursor.moveToNext());

            }
        }
        parentResCursor.close();
    }
    /**
     * Binds the views, applies the typeface, fills the form, and only then attaches the listeners
     * and the suggestion adapter.
     */
    public final void initViews(){
        progressDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
        titleGroup = (RadioGroup) findViewById(R.id.rgp_title_address);
        homeRadio = (RadioButton) findViewById(R.id.rbtn_home);
        workRadio = (RadioButton) findViewById(R.id.rbtn_work);
        otherRadio = (RadioButton) findViewById(R.id.rbtn_other);
        titleLayout = (TextInputLayout) findViewById(R.id.fl_title_address);
        titleEdit = (EditText) findViewById(R.id.edt_title_address);
        firstNameEdit = (EditText) findViewById(R.id.edt_first_name_address);
        lastNameEdit = (EditText) findViewById(R.id.edt_last_name_address);
        mobileEdit = (EditText) findViewById(R.id.edt_mobileno_address);
        flatEdit = (EditText) findViewById(R.id.edt_flat_address);
        streetEdit = (EditText) findViewById(R.id.edt_street_address);
        locationEdit = (AutoCompleteTextView) findViewById(R.id.edt_location_address);
        locationEdit.addTextChangedListener(new LocalityTextWatcher(this));
        pincodeEdit = (EditText) findViewById(R.id.edt_pincode_address);

        titleEdit.setTypeface(typeface);

        firstNameEdit.setTypeface(typeface);
        lastNameEdit.setTypeface(typeface);
        mobileEdit.setTypeface(typeface);
        flatEdit.setTypeface(typeface);
        streetEdit.setTypeface(typeface);
        locationEdit.setTypeface(typeface);
        pincodeEdit.setTypeface(typeface);

        // The title field starts hidden with "Home"; validateAndSave reads the title from this
        // field, so the hidden text is what gets saved unless it is changed.
        titleEdit.setText("Home");
        titleLayout.setVisibility(View.GONE);

            {
                // The editing branch copies every extra into both the fields and the inputs, so a
                // save without changes resends the same values; coordinates arrive under the keys
                // "lat" and "lang".
                if (addressId > -1) {
                    Bundle resultpre = getIntent().getExtras();
                    addressTitle = resultpre.getString("title");
                    firstName = resultpre.getString("firstName");
                    lastName = resultpre.getString("lastName");
                    mobileNo = resultpre.getString("mobileNo");
                    address1 = resultpre.getString("address1");
                    address2 = resultpre.getString("address2");
                    selectedLocation = resultpre.getString("selectedLocation");
                    latitude = resultpre.getDouble("lat");
                    longitude = resultpre.getDouble("lang");
                    titleEdit.setText(addressTitle);
                    flatEdit.setText(address1);
                    streetEdit.setText(address2);
                    firstNameEdit.setText(firstName);
                    lastNameEdit.setText(lastName);
                    mobileEdit.setText(mobileNo);
                    // Titles match case-insensitively; any other title, for example "Office",
                    // checks Other and shows the title field, which already holds "Office".
                    if (addressTitle.equalsIgnoreCase("Home")) {
                        homeRadio.setChecked(true);
                        titleEdit.setText("Home");
                    } else if (addressTitle.equalsIgnoreCase("Work")) {
                        workRadio.setChecked(true);
                        titleEdit.setText("Work");
                    } else {
                        otherRadio.setChecked(true);
                        titleLayout.setVisibility(View.VISIBLE);

                    }
                    // A prefilled locality counts as valid, so an unchanged location can be saved
                    // without picking a suggestion again.
                    if (!selectedLocation.equalsIgnoreCase("null") && !selectedLocation.equalsIgnoreCase(null) && selectedLocation.length() > 0) {
                        locationEdit.setText(selectedLocation);
                        locationValid = true;
                    } else {
                        locationEdit.setText("");
                        locationValid = false;
                    }

                }else{
                    loadSavedParents();
                }
            }
            // Attached after the prefill, so the setChecked calls above do not trigger this
            // listener.
            titleGroup.setOnCheckedChangeListener(new AddressTypeCheckedListener(this));
        // The adapter shares the Places client and the static suggestion list to offer localities
        // as the user types.
        locationEdit.setAdapter(new CountrySearchAdapter(appContext, R.layout.map_item, apiClient, locationSuggestions, localities));
        locationEdit.setOnItemClickListener(new AddressSuggestionClickListener(this));
        pendingResult = new AddressLoadCallback(this);
    }
    /**
     * Trims every input and requires all seven to be non-empty, then requires a valid locality,
     * then a network connection. When something is missing, only one toast appears, checked in the
     * order title, first name, last name, mobile, locality, flat, street. For example, an empty
     * first name and an empty flat give only "Enter First Name".
     */
    public void validateAndSave(){
        addressTitle = titleEdit.getText().toString().trim();
        firstName = firstNameEdit.getText().toString().trim();
        lastName = lastNameEdit.getText().toString().trim();
        mobileNo = mobileEdit.getText().toString().trim();
        flat = flatEdit.getText().toString().trim();
        street = streetEdit.getText().toString().trim();
        selectedLocation = locationEdit.getText().toString().trim();

        if(addressTitle.length()>0&&firstName.length()>0&&lastName.length()>0&&mobileNo.length()>0
                &&flat.length()>0&&street.length()>0&&selectedLocation.length()>0){

            // The flat and street inputs become the two address lines that SaveAddressTask sends.
            address1 = flat;
            address2 = street;
            if(locationValid){
                saveAddressIfOnline();
            }else{
                Toast.makeText(getApplicationContext(), "Enter Valid Nearest Locality", Toast.LENGTH_SHORT).show();
            }
        }else{
            if(addressTitle.length()==0){
                Toast.makeText(getApplicationContext(), "Enter Address Title", Toast.LENGTH_SHORT).show();
            }else if(firstName.length()==0){
                Toast.makeText(getApplicationContext(), "Enter First Name", Toast.LENGTH_SHORT).show();
            }else if(lastName.length()==0){
                Toast.makeText(getApplicationContext(), "Enter Last Name", Toast.LENGTH_SHORT).show();
            }else if(mobileNo.length()==0){
                Toast.makeText(getApplicationContext(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();
            }else if(selectedLocation.length()==0){
                Toast.makeText(getApplicationContext(), "Enter Locality", Toast.LENGTH_SHORT).show();
            }else if(flat.length()==0){
                Toast.makeText(getApplicationContext(), "Enter Flat/House/Office No", Toast.LENGTH_SHORT).show();
            }else if(street.length()==0){
                Toast.makeText(getApplicationContext(), "Enter Street/Society/Office Name", Toast.LENGTH_SHORT).show();
            }

        }

    }
}

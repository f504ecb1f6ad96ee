/*
 * Lets a user edit one group of student profile fields and send the changes to a SOAP service.
 * onCreate reads the user, enrollment and organization ids from preferences and starts a chain.
 * MasterDataLoadTask fills the lookup lists, and only then does EditSettingsLoadTask fetch the
 * field settings and keep the rows for the requested group. buildFieldViews inflates one widget
 * per kept entry and stores that widget back into the entry. The save action makes submitForm read
 * each widget into a JSON array for UpdateStudentDataTask. The date picker and photo picker share
 * calendar, photo and selection state with these methods through the activity's fields.
 */
package com.dalbenia.diskompally.activity;

import app.utils.ViewUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import androidx.appcompat.app.AlertDialog;
import app.listeners.EditProfileCloseListener;
import app.listeners.PhotoClickListener;
import app.listeners.ProfileTagSelectListener;
import app.listeners.SchoolApi;
import app.model.EditSettingEntry;
import com.school.app.model.LookupItem;
import app.utils.LoadingDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.ksoap2.serialization.SoapObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so that showDatePicker can pass the activity itself to
 * DatePickerDialog.newInstance and receive the picked date in onDateSet.
 */
public class EditProfileDetailsActivity extends BaseActivity implements
        DatePickerDialog.OnDateSetListener {
    /**
     * Set in onCreate to the application context. It is used for system services, toasts, the
     * spinner adapters and the SOAP calls, while dialogs use the activity itself.
     */
    public Context context;
    public Activity activity;
    public Typeface typeface;
    /**
     * Holds the stored ids that onCreate copies into userId, studentEnrollmentId and
     * organizationId.
     */
    public SharedPreferences preferences;
    public LinearLayout ll_mainLayout;
    public TextView txv_NoData;
    /**
     * Fetched again before each network call and used only for the connectivity check.
     */
    public ConnectivityManager connectivityManager;
    public LoadingDialog loadingDialog;
    public String tag = "EditProfileDetailsActivity";

    /**
     * The ids are kept as strings and default to "0" if preferences lack them. The background
     * tasks parse them with Integer.parseInt, so a non-numeric value throws inside doInBackground,
     * is caught, and leaves response null, which ends in ViewUtils.showError.
     */
    public String userId = "0", studentEnrollmentId = "0",
            organizationId = "0";
    /**
     * Comes from the launching intent's "EntryGroupType" extra. It filters the settings rows,
     * case-insensitively, and forms the action bar title.
     */
    public String entryGroupType = "";
    /**
     * Shared by showDatePicker, which seeds it from the field text, and onDateSet, which writes
     * the picked day into it before formatting.
     */
    public Calendar calendar = Calendar.getInstance();
    public DatePickerDialog datePickerDialog;
    /**
     * The entry whose EditText receives the picked date in onDateSet. It has to point at the
     * target date field before a date is set.
     */
    public EditSettingEntry dateTILWrapper;
    /**
     * The on-screen date pattern: two-digit day, three-letter English month and four-digit year.
     * It is used to display loaded dates, to seed the picker, and to parse text back before
     * sending.
     */
    public SimpleDateFormat displayDateFormat;
    /**
     * The fields of the current group, in server order. This order sets both the view order and
     * the JSON order. buildFieldViews gives each entry one widget, and submitForm checks them in
     * the order EditText, Spinner, RadioGroup.
     */
    public ArrayList<EditSettingEntry> studentDetailsList = new ArrayList<>();
    /**
     * Captured in onCreateOptionsMenu so that EditSettingsLoadTask can show or hide the save
     * action once it knows whether any fields exist.
     */
    public MenuItem menuItemSave;
    /**
     * Filled by onActivityResult with the picked image as Base64 JPEG and the picked file's name.
     * submitForm sends them for the selected photo column.
     */
    public String photoBase64 = "", fileName;
    /**
     * Set to true only when a decoded image has been shown in an image view. It is set to false on
     * a failed pick and again by submitForm after the photo has been placed in one JSON object.
     */
    public boolean photoChanged;
    /**
     * buildFieldViews points this at each photo field it builds, so it ends on the last one.
     * onActivityResult replaces it with the image view of pendingPhotoEntry when that is set.
     */
    public ImageView profile_image_view;
    /** The photo field last tapped (PhotoClickListener), and the one whose picked image is shown and sent. */
    public EditSettingEntry pendingPhotoEntry;
    /**
     * The entry whose image view received the picked image. submitForm sends the photo only for
     * this entry. While it is null, the first photo column met in the list takes the photo.
     */
    private EditSettingEntry selectedPhotoEntry;
    /**
     * Lookup lists that MasterDataLoadTask fills. buildFieldViews hands a list to a spinner's
     * ArrayAdapter by reference. The contacts list holds four fixed items rather than server data.
     */
    public ArrayList<LookupItem> religionList = new ArrayList<>(), nationalityList = new ArrayList<>(), motherTongueList = new ArrayList<>(), casteList = new ArrayList<>(),
            bloodGroupList = new ArrayList<>(), contactsArray = new ArrayList<>();


    /**
     * Static accessor used by the nested tasks. It returns the dialog created in onCreate, so it
     * is null before onCreate runs.
     */
    public static LoadingDialog getLoadingDialog(EditProfileDetailsActivity activity) {
        return activity.loadingDialog;
    }

    /**
     * Static entry point that forwards to showDatePicker. tag is treated as the current date text
     * of the field, not as a view tag.
     */
    public static void openDatePicker(EditProfileDetailsActivity activity, String tag) {
        activity.showDatePicker(tag);
    }

    /**
     * Static entry point that EditSettingsLoadTask uses to rebuild the form from
     * studentDetailsList.
     */
    public static void populateFields(EditProfileDetailsActivity edit) {
        edit.buildFieldViews();
    }

    /**
     * Static entry point that MasterDataLoadTask uses to start loading the settings once the
     * lookup lists are ready.
     */
    public static void fetchEditSettings(EditProfileDetailsActivity edit) {
        edit.loadEditSettings();
    }

    /**
     * Ignores callbacks from any dialog other than the one created by the latest showDatePicker
     * call. monthOfYear is zero-based, matching Calendar.MONTH.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,
                          int dayOfMonth) {
        if (dialog == datePickerDialog) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The picked date is written in display form. submitForm later converts it to
            // MM/dd/yyyy.
            dateTILWrapper.getEditText().setText(displayDateFormat.format(calendar.getTime()));
        }
    }

    /**
     * Sends the JSON only when an active network reports itself both available and connected.
     * Offline, it shows a toast and nothing is sent.
     */
    public final void updateStudentData(String jsonData) {
        connectivityManager = (ConnectivityManager) context
                .getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new UpdateStudentDataTask(jsonData).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the edited field array in the background and shows the server's reply in a dialog.
     */
    public class UpdateStudentDataTask extends AsyncTask<String, String, String> {
        public SoapObject response;
        public String jsonData;
        /**
         * Kept so that ViewUtils.showError gets the activity when the reply is missing.
         */
        public EditProfileDetailsActivity activity = EditProfileDetailsActivity.this;

        public UpdateStudentDataTask(String jsonData) {
            this.jsonData = jsonData;
        }

        /**
         * Any exception, including a failed id parse, is swallowed here. response then stays null,
         * and onPostExecute reports an error.
         */
        @Override
        public String doInBackground(String... strings) {
            try {
                response = (SchoolApi.updateStudentData(context, Integer
                        .parseInt(studentEnrollmentId), jsonData));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread. It dismisses the loading dialog first so that the reply dialog or
         * error is not hidden behind it.
         */
        @Override
        public void onPostExecute(String s) {
            if (getLoadingDialog(EditProfileDetailsActivity.this) != null
                    && getLoadingDialog(EditProfileDetailsActivity.this).isShowing())
                getLoadingDialog(EditProfileDetailsActivity.this).dismiss();

            if (response != null) {
                try {
                    // A present result property is shown as a message. A missing one, or a null
                    // response, goes to ViewUtils.showError.
                    if (response.getProperty("Update_StudentDataResult") != null) {
                        String responseStr = response.getProperty(
                                "Update_StudentDataResult").toString();
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                new ContextThemeWrapper(EditProfileDetailsActivity.this,
                                        R.style.MyDialogTheme));
                        builder.setMessage(responseStr);
                        // EditProfileCloseListener receives this task and handles the OK button.
                        builder.setPositiveButton("OK",
                                new EditProfileCloseListener(UpdateStudentDataTask.this));
                        // Not cancelable, so the dialog can be left only through OK.
                        builder.setCancelable(false);
                        builder.create().show();
                    } else
                        ViewUtils.showError(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again",
                            Toast.LENGTH_SHORT).show();
                }
            } else
                ViewUtils.showError(activity);


        }

        /**
         * Shows the loading dialog before the background call starts. onPostExecute dismisses it.
         */
        @Override
        public void onPreExecute() {
            getLoadingDialog(EditProfileDetailsActivity.this).show();
        }
    }

    /**
     * Seeds the picker from the field's current text in display format. Empty text, null, the
     * literal "null" or unparseable text resets the calendar to the current time.
     */
    public final void showDatePicker(String dateStr) {
        try {
            if (dateStr != null && dateStr.length() > 0
                    && !dateStr.equalsIgnoreCase("null"))
                calendar.setTimeInMillis(displayDateFormat.parse(dateStr).getTime());
            else
                calendar = Calendar.getInstance();
        } catch (ParseException e) {
            calendar = Calendar.getInstance();
        }

        // The dialog opens on the seeded year, zero-based month and day, and reports back to this
        // activity's onDateSet.
        datePickerDialog = DatePickerDialog.newInstance(
                EditProfileDetailsActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // The maximum date is the moment the picker opens, so future days cannot be chosen.
        Calendar localCalendar = Calendar.getInstance();
        datePickerDialog.setMaxDate(localCalendar);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.setAccentColor(Color.parseColor("#009688"));
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");

    }

    /**
     * Request code that onActivityResult checks. The image picker must be launched with this same
     * value for its result to be handled.
     */
    public int PICK_IMAGE_REQUEST = 6;

    /**
     * Turns a picked gallery image into Base64 JPEG. It resolves the Uri to a file path through
     * the MediaStore DATA column, decodes that file, compresses it at quality 90, and encodes the
     * bytes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Cleared before each attempt so that a failed pick leaves no earlier image data in
            // photoBase64.
            photoBase64 = "";
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            String picturePath = null;
            // A null cursor, an empty result or a missing DATA column leaves picturePath null. The
            // bitmap is then null and the failure path runs.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0)
                        picturePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            Bitmap bitmap = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
            // On failure photoChanged is cleared, so submitForm sends the stored value for every
            // photo column.
            if (bitmap == null) {
                photoChanged = false;
                Toast.makeText(context, "Something went wrong, Try again",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the last path segment is kept as the file name that is sent.
            File file = new File(picturePath);
            fileName = file.getName();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] byteArray = baos.toByteArray();
            // Base64.DEFAULT breaks the output into lines, and the encoded string is sent as is in
            // columndata.
            photoBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
            // The tapped field decides which image view shows the image and which column
            // submitForm sends it under.
            if (pendingPhotoEntry != null) {
                profile_image_view = pendingPhotoEntry.getImageView();
                selectedPhotoEntry = pendingPhotoEntry;
            }
            // photoChanged becomes true only when there is an image view to show the picked image.
            if (profile_image_view != null) {
                photoChanged = true;
                profile_image_view.setImageBitmap(bitmap);
            }
        }

    }

    /**
     * Sets up the screen, reads the stored ids, hides the form until data arrives, and starts the
     * load chain.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit Profile Details");
        context = this.getApplicationContext();
        activity = this;
        // Loaded from assets and applied to the titles and text fields built in buildFieldViews.
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        loadingDialog = new LoadingDialog(activity,
                R.drawable.spinner_loading_imag);

        // Stored values replace the "0" defaults only when the keys exist.
        userId = preferences.getString("UseridKey", userId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey",
                studentEnrollmentId);
        organizationId = preferences
                .getString("orgnizationIdKey", organizationId);
        ll_mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        txv_NoData = (TextView) findViewById(R.id.txv_no_data);
        // Both are hidden until EditSettingsLoadTask decides between the form and the no-data
        // text.
        ll_mainLayout.setVisibility(View.GONE);
        txv_NoData.setVisibility(View.GONE);
        // The launching intent has to carry extras. A missing key yields an empty group, and no
        // settings row would then match except one with an empty group type.
        entryGroupType = getIntent().getExtras().getString("EntryGroupType", "");
        getSupportActionBar().setTitle("Edit " + entryGroupType + " Details");
        // Fixed to Locale.US so that month abbreviations parse the same way on every device
        // language.
        displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // Starts the chain. The lookup lists load first, then the settings, so that spinners have
        // their data when they are built.
        loadMasterData();
        // Runtime permission is requested on API 23 and above, since onActivityResult reads the
        // picked file by path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestStoragePermissions();
    }

    /**
     * If this runs before the settings arrive, the list is empty and the save action starts hidden
     * until EditSettingsLoadTask shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_icon_menu, menu);
        menuItemSave = menu.findItem(R.id.action_save);
        if (studentDetailsList.size() > 0)
            menuItemSave.setVisible(true);
        else
            menuItemSave.setVisible(false);

        return true;
    }

    /**
     * Up finishes the screen, and save builds and sends the form. Both still fall through to the
     * superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_save:
                submitForm();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one JSON object per entry with tablename, columnname, filename and columndata, then
     * sends the whole array in a single update call.
     */
    public final void submitForm() {
        JSONArray postDataArr = new JSONArray();

        try {
            for (EditSettingEntry entry : studentDetailsList) {
                EditText editText = entry.getEditText();
                Spinner spinner = entry.getSpinner();
                RadioGroup radioGroup = entry.getRadioGroup();
                String enteredText = null;
                if (editText != null) {
                    enteredText = editText.getText().toString().trim();
                    String displayText = entry.getDisplayText();
                    // This must match the date test in buildFieldViews, so that every field built
                    // as a date field is converted back here.
                    if (entry.getDataType().equalsIgnoreCase("smalldatetime")
                            || displayText.toLowerCase().contains("date")
                            || displayText.toLowerCase().contains("dob")
                            || displayText.toLowerCase().contains("anniversary")
                            || displayText.toLowerCase().equalsIgnoreCase("Visaexpiry")
                            || displayText.toLowerCase().equalsIgnoreCase("PassportValidity")) {
                        // convert the displayed date back to MM/dd/yyyy before sending
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",
                                Locale.US);
                        // For example, text "05 Mar yyyy" is sent as "03/05/yyyy". Text that does
                        // not parse, such as an empty field, is sent as typed.
                        try {
                            Date date = displayDateFormat.parse(enteredText);
                            enteredText = sdf.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (spinner != null) {
                    // Sends the numeric id of the selected LookupItem, not its name.
                    enteredText = String.valueOf((((LookupItem) spinner
                            .getSelectedItem()).getId()));
                } else if (radioGroup != null) {
                    // Sends the checked button's tag. With no button checked, enteredText stays
                    // null, and JSONObject.put with a null value leaves columndata out of that
                    // object.
                    RadioButton uiRadioButton = (RadioButton) radioGroup
                            .findViewById(radioGroup.getCheckedRadioButtonId());
                    if (uiRadioButton != null)
                        enteredText = uiRadioButton.getTag().toString().trim();
                } else
                    enteredText = "";

                JSONObject postData = new JSONObject();
                postData.put("tablename", entry.getTableName())
                        .put("columnname", entry.getColumnName());
                String columnName = entry.getColumnName();
                // Any column whose name contains "Photo", with that exact capitalization, is
                // treated as a photo column. The explicit names are already covered by that test.
                if (columnName.equalsIgnoreCase("FatherPhoto")
                        || columnName.equalsIgnoreCase("MotherPhoto")
                        || columnName.equalsIgnoreCase("StudentPhoto")
                        || columnName.contains("Photo")) {
                    // Only the photo column whose field was tapped gets the new image. photoChanged
                    // is cleared here, and other photo columns send "".
                    if (photoChanged && (selectedPhotoEntry == null || entry == selectedPhotoEntry)) {
                        // The object carries the picked file name and the Base64 JPEG instead of
                        // the field's stored value.
                        postData.put("filename", fileName).put("columndata", photoBase64);
                        photoChanged = false;
                    } else
                        postData.put("filename", "").put("columndata", enteredText);
                } else
                    postData.put("filename", "").put("columndata", enteredText);
                // Objects are appended in studentDetailsList order, which is also the on-screen
                // order.
                postDataArr.put(postData);
            }
            // Every field is sent, whether or not it was changed.
            updateStudentData(postDataArr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the form from studentDetailsList. The first matching rule sets each widget: bit
     * gives yes/no radios, varchar with "pic" or "photo" gives an image, a date type or date-like
     * label gives a date field, an int type with a lookup keyword gives a spinner, and anything
     * else gives a text field.
     */
    public final void buildFieldViews() {
        // Old views are removed so that a repeated load does not duplicate fields.
        ll_mainLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = null;
        for (EditSettingEntry entry : studentDetailsList) {
            String displayTxt = entry.getDisplayText();
            String dataType = entry.getDataType();
            String actualData = entry.getActualData();


            // "1" or "true" checks Yes and "0" or "false" checks No, case-insensitively. Any other
            // value, including null or empty, leaves both unchecked.
            if (dataType.equalsIgnoreCase("bit")) {
                view = inflater.inflate(R.layout.rgp_yes_no, null);
                TextView txv_yesNo = (TextView) view.findViewById(R.id.txv_title);
                txv_yesNo.setTypeface(typeface);
                txv_yesNo.setText(displayTxt);
                RadioGroup rgp_yesNo = (RadioGroup) view
                        .findViewById(R.id.rgp_yes_no);
                RadioButton rbtn_yes = (RadioButton) view
                        .findViewById(R.id.rbtn_yes);
                RadioButton rbtn_no = (RadioButton) view.findViewById(R.id.rbtn_no);
                rgp_yesNo.clearCheck();
                if (actualData != null && actualData.length() > 0
                        && !actualData.equalsIgnoreCase("null")) {
                    if (actualData.equalsIgnoreCase("1")
                            || actualData.equalsIgnoreCase("true"))
                        rbtn_yes.setChecked(true);
                    else if (actualData.equalsIgnoreCase("0")
                            || actualData.equalsIgnoreCase("false"))
                        rbtn_no.setChecked(true);
                }
                ll_mainLayout.addView(view);
                // The radio group is stored so that submitForm reads the checked button's tag.
                entry.setRadioGroup(rgp_yesNo);
            } else if (dataType.equalsIgnoreCase("varchar")
                    && (displayTxt.toLowerCase().contains("pic") || displayTxt.toLowerCase().contains("photo"))) {
                //create image view
                view = inflater.inflate(R.layout.photo_upload_layout, null);
                // Each photo field gets its own image view, tied to its entry through the click
                // listener and setImageView.
                ImageView imageView = (ImageView) view.findViewById(R.id.profile_image_view);
                // The tapped photo field is remembered. onActivityResult updates that view
                // alone.
                profile_image_view = imageView;
                // The listener is given the activity and this entry, so the tapped field can be
                // told apart from other photo fields.
                imageView.setOnClickListener(new PhotoClickListener(EditProfileDetailsActivity.this, entry));
                // A null or "null" value leaves the layout's own image in place.
                if (actualData != null && !actualData.equalsIgnoreCase("null")) {
                    // Values with "~" are made relative to a configured base URL. The tildes are
                    // removed and each backslash becomes "//", so "~\Photos\a.jpg" becomes
                    // "//Photos//a.jpg" appended to the base.
                    if (actualData.contains("~")) {
                        String photoAcctualName = actualData.replace("~", "").replace("\\", "//");

                        RequestManager builder = Glide.with(EditProfileDetailsActivity.this);
                        actualData = getString(R.string.payonline_url) + photoAcctualName;

                        builder.load(actualData).into(imageView);
                    } else {
                        // Other values are loaded by Glide as given, after the same backslash
                        // replacement.
                        actualData = actualData.replace("\\", "//");
                        if (actualData == null || actualData.equalsIgnoreCase("null")) {
                            imageView.setImageDrawable(getResources().getDrawable(
                                    R.drawable.default_image));
                        } else if (actualData != null) {

                            RequestManager builder = Glide.with(EditProfileDetailsActivity.this);
                            builder.load(actualData).into(imageView);
                        }
                    }
                }
                ll_mainLayout.addView(view);
                // onActivityResult reads this view back through pendingPhotoEntry.
                entry.setImageView(imageView);

            } else if (dataType.equalsIgnoreCase("smalldatetime")
                    || displayTxt.toLowerCase().contains("date")
                    || displayTxt.toLowerCase().contains("dob")
                    || displayTxt.toLowerCase().contains("anniversary")
                    || displayTxt.toLowerCase().equalsIgnoreCase("Visaexpiry")
                    || displayTxt.toLowerCase().equalsIgnoreCase("PassportValidity")) {
                // A date field is chosen when the data type is smalldatetime or the label contains
                // "date", "dob" or "anniversary", or equals "Visaexpiry" or "PassportValidity"
                // ignoring case.
                view = inflater.inflate(R.layout.til_date_edittext, null);
                TextInputLayout til = (TextInputLayout) view;
                EditText editText = (EditText) til.findViewById(R.id.edt_date);
                editText.setTypeface(typeface);
                til.setHint(displayTxt);
                // The entry is stored as the view tag, tying the text box to its settings entry.
                editText.setTag(entry);

                // Taps are handled by ProfileTagSelectListener, which receives this text box.
                editText.setOnClickListener(new ProfileTagSelectListener(EditProfileDetailsActivity.this, editText));
                if (actualData != null && actualData.length() > 0
                        && !actualData.equalsIgnoreCase("null")) {
                    // Four input patterns are tried in turn: "MMM dd yyyy hh:mma", "MM/dd/yyyy",
                    // "MMM dd yyyy" and "dd MMM yyyy". The first that parses is reformatted for
                    // display, and if none parses the raw text is shown.
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "MMM dd yyyy hh:mma", Locale.US);
                        editText.setText(displayDateFormat.format(sdf
                                .parse(actualData)));
                    } catch (ParseException e1) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "MM/dd/yyyy", Locale.US);
                            editText.setText(displayDateFormat.format(sdf
                                    .parse(actualData)));
                        } catch (ParseException e2) {
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat(
                                        "MMM dd yyyy", Locale.US);
                                editText.setText(displayDateFormat.format(sdf
                                        .parse(actualData)));
                            } catch (ParseException e3) {
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat(
                                            "dd MMM yyyy", Locale.US);
                                    editText.setText(displayDateFormat.format(sdf
                                            .parse(actualData)));
                                } catch (ParseException e4) {
                                    editText.setText(actualData);
                                }
                            }
                        }
                    }

                } else
                    editText.setText("");
                ll_mainLayout.addView(view);
                // Date fields are stored as EditText, which lets submitForm apply its date
                // conversion to them.
                entry.setEditText(editText);

            } else {
                // contains("int") also matches types such as smallint or bigint. The label
                // keywords are checked in the order listed, so "cast" also catches a label such as
                // "Caste".
                if (dataType.contains("int")
                        && (displayTxt.toLowerCase().contains("religion")
                        || displayTxt.toLowerCase().contains("national")
                        || displayTxt.toLowerCase().contains("blood")
                        || displayTxt.toLowerCase().contains("tongue")
                        || displayTxt.toLowerCase().contains("cast")
                        || displayTxt.toLowerCase().contains("contact"))) {
                    view = inflater.inflate(R.layout.layout_spinner, null);
                    ((TextView) view.findViewById(R.id.txv_title)).setTypeface(typeface);
                    ((TextView) view.findViewById(R.id.txv_title)).setText(displayTxt);
                    Spinner spinner = (Spinner) view.findViewById(R.id.spn_val);
                    // If no keyword branch assigns a list, the spinner stays backed by this empty
                    // list.
                    ArrayList<LookupItem> tempList = new ArrayList<>();
                    if (displayTxt.toLowerCase().contains("religion"))
                        tempList = religionList;
                    else if (displayTxt.toLowerCase().contains("national"))
                        tempList = nationalityList;
                    else if (displayTxt.toLowerCase().contains("blood"))
                        tempList = bloodGroupList;
                    else if (displayTxt.toLowerCase().contains("tongue"))
                        tempList = motherTongueList;
                    else if (displayTxt.toLowerCase().contains("cast"))
                        tempList = casteList;
                    else if (displayTxt.toLowerCase().contains("contact"))
                        tempList = contactsArray;
                    // The adapter is built over the shared lookup list itself, not over a copy.
                    spinner.setAdapter(new ArrayAdapter<LookupItem>(context,
                            R.layout.customlayout, tempList));
                    // Selects the item whose id string equals the stored value. With no match, or
                    // no value, the first item stays selected. For example, "3" on a contact field
                    // selects "Gaurdian" at index 2.
                    int selectedPosition = 0;
                    if (actualData != null && actualData.length() > 0
                            && !actualData.equalsIgnoreCase("null")) {
                        for (int i = 0; i < tempList.size(); i++) {
                            LookupItem master = tempList.get(i);
                            if (String.valueOf(master.getId()).equalsIgnoreCase(actualData)) {
                                selectedPosition = i;
                                break;
                            }
                        }
                    }
                    spinner.setSelection(selectedPosition);
                    ll_mainLayout.addView(view);
                    entry.setSpinner(spinner);
                } else {
                    view = inflater.inflate(R.layout.til_edittext, null);
                    TextInputLayout til = (TextInputLayout) view;
                    EditText editText = (EditText) til.findViewById(R.id.edt_text);
                    editText.setTypeface(typeface);
                    til.setHint(displayTxt);
                    // Only the exact type "int" gets a numeric keyboard. A non-lookup "bigint"
                    // field, for example, gets the text keyboard.
                    editText.setInputType(dataType.equalsIgnoreCase("int") ? InputType.TYPE_CLASS_NUMBER
                            : InputType.TYPE_CLASS_TEXT);
                    // Null, empty or the literal "null" all show as an empty field.
                    if (actualData != null && actualData.length() > 0
                            && !actualData.equalsIgnoreCase("null")) {
                        editText.setText(actualData);
                    } else
                        editText.setText("");
                    ll_mainLayout.addView(view);
                    entry.setEditText(editText);
                }
            }
        }
    }

    /**
     * Starts MasterDataLoadTask only when an active network is available and connected. Otherwise
     * the chain stops here with a toast.
     */
    public final void loadMasterData() {
        connectivityManager = (ConnectivityManager) context
                .getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new MasterDataLoadTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the lookup lists for the student edit form. On success it triggers the settings
     * load.
     */
    public class MasterDataLoadTask extends AsyncTask<String, String, String> {

        public SoapObject response;

        @Override
        public String doInBackground(String... arg0) {
            try {
                // Both ids are parsed here, so a non-numeric stored id ends in a null response.
                response = SchoolApi.getMasterDataStudentEdit(context, Integer
                        .parseInt(studentEnrollmentId), Integer
                        .parseInt(organizationId));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Dismissed before the result is handled. EditSettingsLoadTask shows the dialog again
            // for its own call.
            if (getLoadingDialog(EditProfileDetailsActivity.this) != null
                    && getLoadingDialog(EditProfileDetailsActivity.this).isShowing())
                getLoadingDialog(EditProfileDetailsActivity.this).dismiss();
            if (response != null) {
                try {
                    // The result string holds one JSON object with five named arrays: Religions,
                    // Nationalities, MotherTongue, Caste and BloodGroups.
                    if (response.getProperty("Get_MasterData_StudentEditResult") != null) {
                        String res = response.getProperty(
                                "Get_MasterData_StudentEditResult").toString();
                        // Cleared before refilling so that a repeated load does not duplicate
                        // items in lists the spinners may still reference.
                        religionList.clear();
                        nationalityList.clear();
                        motherTongueList.clear();
                        casteList.clear();
                        bloodGroupList.clear();
                        contactsArray.clear();
                        JSONObject jsonObject = new JSONObject(res);
                        LookupItem religion;
                        LookupItem nationality;
                        LookupItem motherTongue;
                        LookupItem caste;
                        LookupItem bloodGroup;
                        LookupItem gaurdian;

                        // getJSONArray, getString and getInt throw if a key is missing. The catch
                        // then shows a toast, and the settings load never starts.
                        JSONArray religionsJsonObj = jsonObject.getJSONArray("Religions");
                        for (int i = 0; i < religionsJsonObj.length(); i++) {
                            JSONObject eachJsonObj = religionsJsonObj.getJSONObject(i);
                            religion = new LookupItem();
                            religion.setName(eachJsonObj.getString("Religion1"));
                            religion.setId(eachJsonObj.getInt("ReligionID"));
                            religionList.add(religion);
                        }

                        religionsJsonObj = jsonObject.getJSONArray("Nationalities");
                        for (int i = 0; i < religionsJsonObj.length(); i++) {
                            JSONObject eachJsonObj = religionsJsonObj.getJSONObject(i);
                            nationality = new LookupItem();
                            nationality.setName(eachJsonObj.getString("Nationality1"));
                            nationality.setId(eachJsonObj.getInt("NationalityID"));
                            nationalityList.add(nationality);
                        }

                        religionsJsonObj = jsonObject.getJSONArray("MotherTongue");
                        for (int i = 0; i < religionsJsonObj.length(); i++) {
                            JSONObject eachJsonObj = religionsJsonObj.getJSONObject(i);
                            motherTongue = new LookupItem();
                            motherTongue.setName(eachJsonObj.getString("MotherTongueName"));
                            motherTongue.setId(eachJsonObj.getInt("MotherTongueID"));
                            motherTongueList.add(motherTongue);
                        }

                        religionsJsonObj = jsonObject.getJSONArray("Caste");
                        for (int i = 0; i < religionsJsonObj.length(); i++) {
                            JSONObject eachJsonObj = religionsJsonObj.getJSONObject(i);
                            caste = new LookupItem();
                            caste.setName(eachJsonObj.getString("CasteName"));
                            caste.setId(eachJsonObj.getInt("CasteID"));
                            casteList.add(caste);
                        }

                        religionsJsonObj = jsonObject.getJSONArray("BloodGroups");
                        for (int i = 0; i < religionsJsonObj.length(); i++) {
                            JSONObject eachJsonObj = religionsJsonObj.getJSONObject(i);
                            bloodGroup = new LookupItem();
                            bloodGroup.setName(eachJsonObj.getString("BloodGroup1"));
                            bloodGroup.setId(eachJsonObj.getInt("BloodGroupID"));
                            bloodGroupList.add(bloodGroup);
                        }

                        // Contact types are fixed on the client with ids 1 to 4, which the contact
                        // spinner matches against stored values.
                        gaurdian = new LookupItem();
                        gaurdian.setName("Father");
                        gaurdian.setId(1);
                        contactsArray.add(gaurdian);

                        gaurdian = new LookupItem();
                        gaurdian.setName("Mother");
                        gaurdian.setId(2);
                        contactsArray.add(gaurdian);

                        gaurdian = new LookupItem();
                        gaurdian.setName("Gaurdian");
                        gaurdian.setId(3);
                        contactsArray.add(gaurdian);

                        gaurdian = new LookupItem();
                        gaurdian.setName("Sibling");
                        gaurdian.setId(4);
                        contactsArray.add(gaurdian);


                        // Reached only after every list is filled, so spinners built from the
                        // settings find their data.
                        fetchEditSettings(EditProfileDetailsActivity.this);
                    } else
                        ViewUtils.showError(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again",
                            Toast.LENGTH_SHORT).show();
                }
            } else
                ViewUtils.showError(activity);
        }

        @Override
        public void onPreExecute() {
            getLoadingDialog(EditProfileDetailsActivity.this).show();
        }
    }

    /**
     * Starts EditSettingsLoadTask only when an active network is available and connected.
     */
    public final void loadEditSettings() {
        connectivityManager = (ConnectivityManager) context
                .getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new EditSettingsLoadTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the per-field edit settings, keeps the rows for this screen's group, and then shows
     * the form or the no-data text.
     */
    public class EditSettingsLoadTask extends AsyncTask<String, String, String> {

        public SoapObject response;

        @Override
        public String doInBackground(String... arg0) {
            try {
                response = SchoolApi.getStudentEditSettings(context, Integer
                        .parseInt(studentEnrollmentId), Integer
                        .parseInt(organizationId));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (getLoadingDialog(EditProfileDetailsActivity.this) != null
                    && getLoadingDialog(EditProfileDetailsActivity.this).isShowing())
                getLoadingDialog(EditProfileDetailsActivity.this).dismiss();
            if (response != null) {
                try {
                    if (response.getProperty("Get_StudentEditSettingsResult") != null) {
                        String res = response.getProperty(
                                "Get_StudentEditSettingsResult").toString();
                        // The result is a JSON array with one row per editable column across all
                        // groups.
                        JSONArray jsonArray = new JSONArray(res);
                        // Cleared before refilling so that a repeated load replaces the entries
                        // instead of appending to them.
                        studentDetailsList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String EntryGroup_Type = jsonObject
                                    .getString("EntryGroupType");
                            String ColumnDisplay_Txt = jsonObject
                                    .getString("ColumnDisplayText");
                            // Rows for other groups are skipped. The match ignores case.
                            if (EntryGroup_Type
                                    .equalsIgnoreCase(entryGroupType)) {
                                EditSettingEntry entry = new EditSettingEntry();
                                entry.setActualData(jsonObject
                                        .getString("ActualData"));
                                entry.setColumnName(jsonObject
                                        .getString("ColumnName"));
                                entry.setDataType(jsonObject.getString("data_type"));
                                // Every key is read with getString, which throws if the key is
                                // missing. The whole load then ends in the catch with a toast.
                                entry.setCharacterMaximumLength(jsonObject
                                        .getString("character_maximum_length"));
                                entry.setTableName(jsonObject
                                        .getString("TableName"));
                                entry.setDisplayText(ColumnDisplay_Txt);
                                entry.setEntryGroupType(EntryGroup_Type);
                                studentDetailsList.add(entry);
                            }
                        }
                        // With at least one entry, the form is built and the save action shown.
                        // Otherwise only the no-data text is visible.
                        if (studentDetailsList.size() > 0) {
                            populateFields(EditProfileDetailsActivity.this);
                            menuItemSave.setVisible(true);
                            ll_mainLayout.setVisibility(View.VISIBLE);
                            txv_NoData.setVisibility(View.GONE);
                        } else {
                            menuItemSave.setVisible(false);
                            ll_mainLayout.setVisibility(View.GONE);
                            txv_NoData.setVisibility(View.VISIBLE);
                        }

                    } else
                        ViewUtils.showError(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again",
                            Toast.LENGTH_SHORT).show();
                }
            } else
                ViewUtils.showError(activity);
        }

        @Override
        public void onPreExecute() {
            getLoadingDialog(EditProfileDetailsActivity.this).show();
        }
    }
}

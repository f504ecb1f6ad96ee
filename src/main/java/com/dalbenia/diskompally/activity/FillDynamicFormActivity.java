/*
 * Builds a form screen from column definitions fetched from the server and sends the filled-in
 * values back. onCreate reads ids from shared preferences and the FormId and FormName extras, then
 * ColumnsLoadTask fetches the columns, parses them with Gson into fields and calls buildFields.
 * buildFields inflates one TextInputLayout per FormField and stores its EditText on the field.
 * Columns with options get a read-only input with a FormFieldClickListener, and showOptionsDialog
 * builds the picking dialog for selectedField. Save reads every field's EditText, so buildFields
 * must run first; the Save button stays hidden until it has.
 */
package com.dalbenia.diskompally.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listeners.FillFormDismissListener;
import app.listeners.FormDoneClickListener;
import app.listeners.FormFieldClickListener;
import app.listeners.FormItemClickListener;
import app.listeners.SchoolApi;
import app.models.FormField;
import app.models.FormOption;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

/**
 * Lets the parent fill in a school-defined form (extras FormId, FormName): one input per column
 * from Get_DynamicFormColumnsData; a column with options is filled by picking them in the options
 * dialog. Save sends every column's value with Save_StudentDynamicFormData.
 */
public class FillDynamicFormActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The "0" defaults stay when a key is missing, so parseInt gets 0 rather than null.
     */
    public String userId = "0", studentEnrollmentId = "0", organizationId = "0", academicYearId = "0";
    public String formName = "";
    /**
     * Stays 0 when the FormId extra is absent.
     */
    public int formId;
    public ArrayList<FormField> fields = new ArrayList<>();
    /** The column whose options are being picked. */
    public FormField selectedField;
    /**
     * A new dialog is built on every showOptionsDialog call.
     */
    public Dialog optionsDialog;
    public LinearLayout fieldsLayout;
    public TextView noDataText;
    public Button saveButton;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_dynamic_form);
        // Missing keys keep the defaults: an empty title and form 0.
        Bundle bundle = getIntent().getExtras();
        formName = bundle.getString("FormName", formName);
        formId = bundle.getInt("FormId", formId);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(formName);
        SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        userId = preferences.getString("UseridKey", userId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
        fieldsLayout = findViewById(R.id.ll_form_fields);
        noDataText = findViewById(R.id.txv_no_data);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        // Hidden until buildFields has attached an EditText to every field, because onClick reads
        // them all.
        saveButton.setVisibility(View.GONE);
        if (ViewUtils.isNetworkAvailable(this))
            new ColumnsLoadTask().execute();
        else
            Toast.makeText(this, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The texts of the picked options, joined by commas in the options' order. */
    public static String getSelectedOptionsText(FillDynamicFormActivity activity, ArrayList items) {
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            FormOption option = (FormOption) item;
            if (option.isSelected())
                text.append(text.length() > 0 ? "," : "").append(option.getText());
        }
        return text.toString();
    }

    /** Opens the options dialog of the selected column with the options of its value picked. */
    public static void applyFieldValue(FillDynamicFormActivity activity, String value) {
        activity.showOptionsDialog(value);
    }

    public final void showOptionsDialog(String value) {
        // Splits on commas and any whitespace around them: "A , C" gives ["A","C"]. Options are
        // then matched by exact, case-sensitive text.
        List<String> picked = Arrays.asList(value.split("\\s*,\\s*"));
        ArrayList<FormOption> options = new ArrayList<>();
        // Options keep the column's order, and each is marked picked if its text appears in the
        // value.
        for (String text : selectedField.getOptions())
            options.add(new FormOption(text, picked.contains(text)));
        optionsDialog = new Dialog(this);
        optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionsDialog.setContentView(R.layout.dialog_form_options);
        ((TextView) optionsDialog.findViewById(R.id.txv_title)).setText(selectedField.getName());
        ListView optionsList = optionsDialog.findViewById(R.id.lst_options);
        optionsList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        optionsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, options));
        // The check marks are set from the parsed value so the list opens with the earlier picks
        // shown.
        for (int i = 0; i < options.size(); i++)
            optionsList.setItemChecked(i, options.get(i).isSelected());
        // The item and Done listeners both get this same options list; Done also gets the column's
        // EditText.
        optionsList.setOnItemClickListener(new FormItemClickListener(this, options));
        optionsDialog.findViewById(R.id.btn_done).setOnClickListener(new FormDoneClickListener(this, options, selectedField.getEditText()));
        optionsDialog.findViewById(R.id.btn_cancel).setOnClickListener(new FillFormDismissListener(this));
        optionsDialog.show();
    }

    /** One input per column; a column with options opens the options dialog instead of typing. */
    public final void buildFields() {
        // Cleared first so a rebuild doesn't duplicate the inputs.
        fieldsLayout.removeAllViews();
        for (FormField field : fields) {
            // Inflated with attachToRoot false so it takes fieldsLayout's layout params; it is
            // added explicitly below.
            TextInputLayout til = (TextInputLayout) getLayoutInflater().inflate(R.layout.til_edittext, fieldsLayout, false);
            EditText editText = til.findViewById(R.id.edt_text);
            til.setHint(field.getName());
            // Prefilled with the value the server sent for this column.
            editText.setText(field.getValue());
            // Options take precedence over type, so a Number column that has options still gets
            // the picker.
            if (field.getOptions().length > 0) {
                // Not focusable, so a tap opens the picker rather than the keyboard; the tag holds
                // the field for the click listener.
                editText.setFocusable(false);
                editText.setTag(field);
                editText.setOnClickListener(new FormFieldClickListener(this, editText));
            } else if (field.getType().equalsIgnoreCase("Number")) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // onClick and the options dialog reach each input through its field.
            field.setEditText(editText);
            fieldsLayout.addView(til);
        }
        // When there are no columns, Save is hidden and the no-data text is shown.
        saveButton.setVisibility(fields.isEmpty() ? View.GONE : View.VISIBLE);
        noDataText.setVisibility(fields.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Save: every column's value, as [{DynamicFormID, DynamicFormColumnID, ColumnValue}]. */
    @Override
    public void onClick(View v) {
        try {
            JSONArray values = new JSONArray();
            for (FormField field : fields) {
                // For form 5, column 12 and input " yes ", this adds
                // {"DynamicFormID":5,"DynamicFormColumnID":12,"ColumnValue":"yes"}. Empty inputs
                // are still sent, as "".
                values.put(new JSONObject().put("DynamicFormID", formId).put("DynamicFormColumnID", field.getId())
                        .put("ColumnValue", field.getEditText().getText().toString().trim()));
            }
            // The JSON is built before the network check; with no network nothing is sent and the
            // inputs keep their text.
            if (ViewUtils.isNetworkAvailable(this))
                new SaveFormTask(values.toString()).execute();
            else
                Toast.makeText(this, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // A JSONException from put is only logged; nothing is sent and no message is shown.
            e.printStackTrace();
        }
    }

    public class ColumnsLoadTask extends AsyncTask<String, String, String> {
        public SoapObject response;

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // A non-numeric enrollment id throws here, leaving response null, and
                // onPostExecute then shows the error.
                response = SchoolApi.getDynamicFormColumnsData(FillDynamicFormActivity.this, Integer.parseInt(studentEnrollmentId), formId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            if (response == null || response.getProperty("Get_DynamicFormColumnsDataResult") == null) {
                ViewUtils.showError(FillDynamicFormActivity.this);
                return;
            }
            try {
                // The field list is replaced as a whole; buildFields then rebuilds the inputs and
                // links each new field to its EditText.
                fields = new Gson().fromJson(response.getProperty("Get_DynamicFormColumnsDataResult").toString(),
                        new TypeToken<ArrayList<FormField>>() {
                        }.getType());
                buildFields();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(FillDynamicFormActivity.this, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class SaveFormTask extends AsyncTask<String, String, String> {
        /**
         * The JSON text is fixed when the task is created, so edits made after Save don't change
         * what is sent.
         */
        public final String values;
        public SoapObject response;

        public SaveFormTask(String values) {
            this.values = values;
        }

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // All ids are parsed here; any failure leaves response null, which is reported
                // through ViewUtils.showError.
                response = SchoolApi.saveStudentDynamicFormData(FillDynamicFormActivity.this, Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(organizationId), Integer.parseInt(academicYearId), Integer.parseInt(userId), values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            if (response == null || response.getProperty("Save_StudentDynamicFormDataResult") == null) {
                ViewUtils.showError(FillDynamicFormActivity.this);
                return;
            }
            // Whatever text the server returns is shown. The dialog can't be cancelled, and OK
            // finishes the activity.
            new AlertDialog.Builder(FillDynamicFormActivity.this)
                    .setMessage(response.getProperty("Save_StudentDynamicFormDataResult").toString())
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }
}

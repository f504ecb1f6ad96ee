/*
 * Covers the two dynamic-form screens against stubbed service replies. FillDynamicFormActivity
 * builds one input per column from Get_DynamicFormColumnsData, lets a multi-choice column be
 * filled through an options dialog, and posts every value in Save_StudentDynamicFormData.
 * ViewDynamicFormActivity lists a submitted form's column names and values. fill() signs in
 * through ParentConcernRequestsActivityTest and waits for the save button, which the tests treat
 * as the sign that the columns have arrived. Each click on the multi-choice field reopens the
 * options dialog seeded from the field's current comma-separated text.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class DynamicFormActivitiesTest extends ServiceTest {

    /**
     * Returns only after saveButton is visible, so callers can read fields and fieldsLayout
     * straight away.
     */
    private FillDynamicFormActivity fill() {
        ParentConcernRequestsActivityTest.signIn();
        FillDynamicFormActivity activity = Robolectric.buildActivity(FillDynamicFormActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FillDynamicFormActivity.class)
                        .putExtra("FormId", 5).putExtra("FormName", "Health form")).setup().get();
        waitFor(() -> activity.saveButton.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Looks the list up from whichever optionsDialog is current, so it also works after the field
     * has been clicked again.
     */
    private static ListView options(FillDynamicFormActivity activity) {
        return activity.optionsDialog.findViewById(R.id.lst_options);
    }

    @Test
    public void fieldsComeFromTheServiceOptionsArePickedAndSaved() throws Exception {
        serve("concerns-forms.json");
        FillDynamicFormActivity activity = fill();
        assertEquals(3, activity.fieldsLayout.getChildCount());
        assertEquals("5", service.lastRequest("Get_DynamicFormColumnsData").get("FormID"));
        EditText allergies = activity.fields.get(0).getEditText();
        EditText height = activity.fields.get(2).getEditText();
        // The third field starts with the value the service returned for it.
        assertEquals("128", height.getText().toString());

        allergies.performClick();
        ListView options = options(activity);
        assertEquals(3, options.getCount());
        // Ticking positions 0 and 2 of the three options and pressing done writes them joined by
        // commas, in list order: "Dust,Milk".
        options.performItemClick(null, 0, 0);
        options.performItemClick(null, 2, 2);
        activity.optionsDialog.findViewById(R.id.btn_done).performClick();
        assertFalse(activity.optionsDialog.isShowing());
        assertEquals("Dust,Milk", allergies.getText().toString());

        activity.fields.get(1).getEditText().setText("Dr. Rao");
        height.setText("131");
        activity.saveButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("101", service.lastRequest("Save_StudentDynamicFormData").get("StudentEnrollmentID"));
        assertEquals("9", service.lastRequest("Save_StudentDynamicFormData").get("AcademicYearID"));
        // Values is a JSON array in field order. Entry 0 carries the form id 5 from the intent and
        // the picked options. Entry 1 carries column id 2 and the typed name. Entry 2 carries the
        // edited height.
        JSONArray values = new JSONArray(service.lastRequest("Save_StudentDynamicFormData").get("Values"));
        assertEquals(3, values.length());
        assertEquals(5, values.getJSONObject(0).getInt("DynamicFormID"));
        assertEquals("Dust,Milk", values.getJSONObject(0).getString("ColumnValue"));
        assertEquals(2, values.getJSONObject(1).getInt("DynamicFormColumnID"));
        assertEquals("Dr. Rao", values.getJSONObject(1).getString("ColumnValue"));
        assertEquals("131", values.getJSONObject(2).getString("ColumnValue"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void reopenedOptionsShowThePickedOnesAndCancelKeepsThem() throws Exception {
        serve("concerns-forms.json");
        FillDynamicFormActivity activity = fill();
        EditText allergies = activity.fields.get(0).getEditText();
        // Setting the text before the click shows that the dialog is seeded from the field:
        // "Pollen,Milk" ticks positions 1 and 2 and leaves 0 clear.
        allergies.setText("Pollen,Milk");
        allergies.performClick();
        ListView options = options(activity);
        assertFalse(options.isItemChecked(0));
        assertTrue(options.isItemChecked(1));
        assertTrue(options.isItemChecked(2));
        // Unticking position 1 and then cancelling must leave the field as it was.
        options.performItemClick(null, 1, 1);
        activity.optionsDialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(activity.optionsDialog.isShowing());
        assertEquals("Pollen,Milk", allergies.getText().toString());

        // On reopening, the dialog again starts from the field's text. Unticking 1 and 2 therefore
        // clears every choice, and done writes an empty string.
        allergies.performClick();
        options(activity).performItemClick(null, 1, 1);
        options(activity).performItemClick(null, 2, 2);
        activity.optionsDialog.findViewById(R.id.btn_done).performClick();
        assertEquals("", allergies.getText().toString());
    }

    @Test
    public void viewingASubmittedFormShowsItsValues() throws Exception {
        serve("concerns-forms.json");
        ParentConcernRequestsActivityTest.signIn();
        ViewDynamicFormActivity activity = Robolectric.buildActivity(ViewDynamicFormActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewDynamicFormActivity.class)
                        .putExtra("FormName", "Medical").putExtra("EntryDate", "03 Feb 2024").putExtra("FormId", 6)).setup().get();
        // The test treats an adapter on formListView as the sign that the form data has been
        // handled.
        waitFor(() -> activity.formListView.getAdapter() != null);

        assertEquals("Form filled on 03 Feb 2024", activity.getSupportActionBar().getSubtitle());
        assertEquals("2", service.lastRequest("Get_StudentDynamicFormData").get("BranchID"));
        assertEquals(2, activity.formListView.getAdapter().getCount());
        View row = activity.formListView.getAdapter().getView(0, null, activity.formListView);
        assertEquals("Blood group", ((TextView) row.findViewById(R.id.txv_column_name)).getText().toString());
        assertEquals("O+", ((TextView) row.findViewById(R.id.txv_column_value)).getText().toString());
        // A column with no stored value is shown as -NA-.
        row = activity.formListView.getAdapter().getView(1, null, activity.formListView);
        assertEquals("-NA-", ((TextView) row.findViewById(R.id.txv_column_value)).getText().toString());
    }
}

/*
 * Exercises EditProfileDetailsActivity, which builds one editor per column of the chosen
 * EntryGroupType from the service's settings and saves the values with Update_StudentData. open()
 * signs in, starts the activity with the group, and waits for either the field layout or the
 * no-data text. Each EditSettingEntry wraps the widget for its column type: a spinner, a date
 * field, a yes/no radio group or a text field. The save posts one JSON object per entry, in list
 * order.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.EditSettingEntry;
import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class EditProfileDetailsActivityTest extends ServiceTest {

    /**
     * editable must match the fixture, because only one of the two waited-on views is expected to
     * become visible for a group.
     */
    private EditProfileDetailsActivity open(String group, boolean editable) {
        ParentConcernRequestsActivityTest.signIn();
        EditProfileDetailsActivity activity = Robolectric.buildActivity(EditProfileDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditProfileDetailsActivity.class)
                        .putExtra("EntryGroupType", group)).setup().get();
        waitFor(() -> (editable ? activity.ll_mainLayout : activity.txv_NoData).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void fieldsComeFromTheSettingsAndSavingPostsTheChangedValues() throws Exception {
        serve("concerns-profile.json");
        EditProfileDetailsActivity activity = open("Student", true);
        assertEquals("Edit Student Details", activity.getSupportActionBar().getTitle());
        assertEquals(4, activity.ll_mainLayout.getChildCount());
        EditSettingEntry bloodGroup = activity.studentDetailsList.get(0), dob = activity.studentDetailsList.get(1),
                bus = activity.studentDetailsList.get(2), nickName = activity.studentDetailsList.get(3);
        assertEquals("O+", bloodGroup.getSpinner().getSelectedItem().toString());
        assertEquals("05 Mar 2010", dob.getEditText().getText().toString());
        assertEquals(R.id.rbtn_yes, bus.getRadioGroup().getCheckedRadioButtonId());
        assertEquals("Ravi", nickName.getEditText().getText().toString());

        // Selecting spinner position 0 changes the blood group, and the save is expected to send
        // that option's id, 1, rather than its label.
        bloodGroup.getSpinner().setSelection(0);
        dob.getEditText().performClick();
        assertNotNull(activity.datePickerDialog);
        // The month passed to onDateSet is zero-based, so 5 is the sixth month. The field shows
        // day, short month name and year, while the save sends month/day/year.
        activity.onDateSet(activity.datePickerDialog, 2010, 5, 20);
        assertEquals("20 Jun 2010", dob.getEditText().getText().toString());
        ((RadioButton) bus.getRadioGroup().findViewById(R.id.rbtn_no)).setChecked(true);
        nickName.getEditText().setText("Ravi K");
        // Save is a menu item, so the click goes through the shadow's menu dispatch.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        assertEquals("101", service.lastRequest("Update_StudentData").get("StudentEnrollmentID"));
        // jsondata holds one object per field. Each names the table and column and carries
        // columndata; the radio "no" is sent as 0.
        JSONArray sent = new JSONArray(service.lastRequest("Update_StudentData").get("jsondata"));
        assertEquals(4, sent.length());
        assertEquals("StudentDetails", sent.getJSONObject(0).getString("tablename"));
        assertEquals("BloodGroupID", sent.getJSONObject(0).getString("columnname"));
        assertEquals("1", sent.getJSONObject(0).getString("columndata"));
        assertEquals("06/20/2010", sent.getJSONObject(1).getString("columndata"));
        assertEquals("0", sent.getJSONObject(2).getString("columndata"));
        assertEquals("Ravi K", sent.getJSONObject(3).getString("columndata"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void aPickedImageWithNoFileBehindItIsRefused() throws Exception {
        serve("concerns-profile.json");
        EditProfileDetailsActivity activity = open("Father", true);
        // A content URI with no file behind it is refused: the test expects a toast, and
        // photoChanged must stay false.
        activity.onActivityResult(activity.PICK_IMAGE_REQUEST, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.documents/image/5")));
        assertEquals("Something went wrong, Try again", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.photoChanged);
    }

    @Test
    public void onlyTheChosenGroupsColumnsAreEdited() throws Exception {
        serve("concerns-profile.json");
        EditProfileDetailsActivity activity = open("Father", true);
        assertEquals(1, activity.studentDetailsList.size());
        EditText occupation = activity.studentDetailsList.get(0).getEditText();
        assertEquals("Engineer", occupation.getText().toString());
        assertEquals(View.GONE, activity.txv_NoData.getVisibility());

        // A second activity for a group with no editable columns hides the field layout and the
        // save menu item.
        EditProfileDetailsActivity mother = open("Mother", false);
        assertEquals(View.GONE, mother.ll_mainLayout.getVisibility());
        assertFalse(mother.menuItemSave.isVisible());
    }
}

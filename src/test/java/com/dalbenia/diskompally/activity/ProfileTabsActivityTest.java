/*
 * Tests the profile screen against one stored student row: the header, the personal page, the
 * parents page and the editing of a parent's phone and email. storedProfile signs in and inserts
 * the row, and page moves the pager and waits for that fragment's view. An edit goes through a
 * dialog, is checked as a mobile number, and is sent to UpdateParentdetails_App; when that
 * succeeds, the stored row and the page show the new value, and when it fails, both keep the old
 * one.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.db.SchoolDatabaseHelper;
import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabsActivityTest extends ServiceTest {

    /**
     * The row's "7" and "101" are the keys the test later passes to queryProfile, and 101 must
     * also come back as StudentEnrollmentID in the update request.
     */
    static SchoolDatabaseHelper storedProfile() {
        ParentConcernRequestsActivityTest.signIn();
        SchoolDatabaseHelper db = new SchoolDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertProfile("Ravi Kumar", "Hyderabad", "Green Schools", "North Branch", "1 School Lane", "A", "V", "2023-24",
                "ENR-55", "05 Mar 2010", "M", "Bus 4", "Suresh Kumar", "Lata Kumar", "9876543210", "null", "",
                "lata@example.com", "R1", "Science", "12 Park Road", "", "7", "101", "9", "5", "3", "ravi", "pw", "3", "1",
                "2", "9000000000", "Raju", "Mrs Rao", "ADM-1", "1234 5678", "O+", "1", "0", "0", "0", "g1", "g2");
        return db;
    }

    /**
     * Setting the current item lets the pager create that page's fragment, whose view may not
     * exist yet, hence the wait.
     */
    private static View page(ProfileTabsActivity activity, int position) {
        activity.viewPager.setCurrentItem(position);
        waitFor(() -> pageView(activity, position) != null);
        return pageView(activity, position);
    }

    /**
     * getView stays null until the fragment's view is created, which is the condition page waits
     * on.
     */
    private static View pageView(ProfileTabsActivity activity, int position) {
        return ((Fragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, position)).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredStudentAndParentsAndSavesAnEditedPhone() throws Exception {
        serve("concerns-profile.json");
        SchoolDatabaseHelper db = storedProfile();
        ProfileTabsActivity activity = Robolectric.buildActivity(ProfileTabsActivity.class).setup().get();
        assertEquals("Ravi Kumar", activity.titleView.getText().toString());
        // The class line joins class and section from the stored row as V-A.
        assertEquals("V-A", activity.classNameView.getText().toString());
        assertEquals("North Branch", activity.branchView.getText().toString());

        View personal = page(activity, 0);
        // Personal values are shown after a colon and two spaces, while the address is shown bare.
        assertEquals(":  ADM-1", text(personal, R.id.profile_admission_text));
        assertEquals(":  O+", text(personal, R.id.profile_bloodgroup_text));
        assertEquals("12 Park Road", text(personal, R.id.profile_address_text));
        waitFor(() -> personal.findViewById(R.id.txv_edit).getVisibility() == View.VISIBLE);
        personal.findViewById(R.id.txv_edit).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditProfileDetailsActivity.class.getName(), edit.getComponent().getClassName());
        // The student edit link must start EditProfileDetailsActivity with the Student group type.
        assertEquals("Student", edit.getStringExtra("EntryGroupType"));

        View parents = page(activity, 1);
        assertEquals("Suresh Kumar", text(parents, R.id.profile_fathername_text));
        assertEquals("9876543210", text(parents, R.id.profile_father_phone_text));
        // A contact stored without a value is shown as the -NA- placeholder.
        assertEquals("-NA-", text(parents, R.id.profile_father_email_id_text));
        assertEquals("-NA-", text(parents, R.id.profile_mother_phone_text));
        waitFor(() -> parents.findViewById(R.id.img_edit_father_details).getVisibility() == View.VISIBLE);
        // Only the father's edit image must become visible; the mother's stays gone.
        assertEquals(View.GONE, parents.findViewById(R.id.img_edit_mother_details).getVisibility());

        parents.findViewById(R.id.edit_father_phone_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("9876543210", ((EditText) dialog.findViewById(R.id.userInput)).getText().toString());
        ((EditText) dialog.findViewById(R.id.userInput)).setText("912345");
        dialog.findViewById(R.id.dialogOkButton).performClick();
        assertEquals("Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.userInput)).setText("9123456789");
        dialog.findViewById(R.id.dialogOkButton).performClick();
        // Waits for both the request and the dialog closing, since the dialog closes only after
        // the request is sent.
        waitFor(() -> service.lastRequest("UpdateParentdetails_App") != null && !dialog.isShowing());
        assertEquals("9123456789", service.lastRequest("UpdateParentdetails_App").get("FatherPhone"));
        // IsFather is 1 for a father field; the mother's email edit below must send 0.
        assertEquals("1", service.lastRequest("UpdateParentdetails_App").get("IsFather"));
        // Each request carries the whole parent set, unchanged fields included.
        assertEquals("lata@example.com", service.lastRequest("UpdateParentdetails_App").get("MotherEmailID"));
        assertEquals("a missing contact goes as empty, not as its placeholder", "",
                service.lastRequest("UpdateParentdetails_App").get("FatherEmailID"));
        assertEquals("101", service.lastRequest("UpdateParentdetails_App").get("StudentEnrollmentID"));
        // The stored row is written after the reply, so the check polls until column 14 holds the
        // new phone.
        waitFor(() -> {
            try (Cursor row = db.queryProfile("7", "101")) {
                return row.moveToFirst() && "9123456789".equals(row.getString(14));
            }
        });
        assertEquals("9123456789", text(parents, R.id.profile_father_phone_text));

        parents.findViewById(R.id.edit_mother_email_img).performClick();
        Dialog emailDialog = ShadowDialog.getLatestDialog();
        ((EditText) emailDialog.findViewById(R.id.userInput)).setText("lata.k@example.com");
        emailDialog.findViewById(R.id.dialogOkButton).performClick();
        waitFor(() -> "lata.k@example.com".equals(service.lastRequest("UpdateParentdetails_App").get("MotherEmailID")));
        assertEquals("0", service.lastRequest("UpdateParentdetails_App").get("IsFather"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // With the service stopped, the save must end in a Try again toast, the page must fall
        // back to -NA-, and the stored mother's phone must stay empty.
        service.stop();
        parents.findViewById(R.id.edit_mother_phone_img).performClick();
        Dialog failedDialog = ShadowDialog.getLatestDialog();
        ((EditText) failedDialog.findViewById(R.id.userInput)).setText("9000012345");
        failedDialog.findViewById(R.id.dialogOkButton).performClick();
        waitFor(() -> "Try again".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "-NA-".equals(text(parents, R.id.profile_mother_phone_text)));
        try (Cursor row = db.queryProfile("7", "101")) {
            assertTrue(row.moveToFirst());
            assertEquals("a failed save leaves the stored phone", "", row.getString(16));
        }
    }
}

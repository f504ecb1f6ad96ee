/*
 * Tests the student picker. The stored students are listed, and choosing one writes its user and
 * enrollment ids to preferences. It then requests that student's data, stores the returned
 * assignments locally and opens the home menu.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.TextView;

import app.db.SchoolDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.ServiceTest;
import support.Students;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends ServiceTest {

    @Test
    public void choosingAStudentStoresItsPrefsSyncsItsDataAndOpensTheMenu() throws Exception {
        serve("start.json");
        Students.store("10", "20", "Asha Rao", "V", "A", "parent1", "secret");
        Students.store("11", "21", "Kiran Rao", "II", "B", "parent1", "secret");
        ProfileActivity profiles = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        // Two stored students give two rows in insertion order, as the second row's name shows.
        assertEquals(2, profiles.profileListView.getCount());
        TextView name = profiles.profileListView.getAdapter().getView(1, null, profiles.profileListView).findViewById(R.id.txv_name);
        assertEquals("Kiran Rao", name.getText().toString());

        profiles.profileListView.performItemClick(null, 1, 1);
        // peekNextStartedActivity looks without consuming, so the getNextStartedActivity that
        // follows still returns the menu intent.
        waitFor(() -> shadowOf(profiles).peekNextStartedActivity() != null);
        assertEquals(MenuHomeActivity.class.getName(), shadowOf(profiles).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
        assertEquals("11", prefs.getString("UseridKey", ""));
        assertEquals("21", prefs.getString("studentEnrollmentIdKey", ""));
        assertEquals("21", service.lastRequest("Parent_getData_New").get("StudentEnrollmentID"));
        // The two stored assignments are keyed by user 11 and enrollment 21, the chosen student.
        assertEquals(2, new SchoolDatabaseHelper(RuntimeEnvironment.getApplication()).queryAssignments("11", "21").getCount());
    }
}

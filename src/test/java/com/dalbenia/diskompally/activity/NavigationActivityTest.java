/*
 * Checks the navigation drawer of a module page. Its header names the active student and the menu
 * lists the module entries served for it. The enrollment row expands a table of the other stored
 * accounts, and the manage dialog deletes one of them. Tapping a remaining account syncs that
 * student's data, stores them as the active user and restarts navigation on the same module.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import app.db.SchoolDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.ModuleTest;
import support.Students;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest extends ModuleTest {

    @Test
    public void theDrawerShowsTheStudentAndSwitchesOrDeletesTheOtherAccounts() throws Exception {
        serve("start.json");
        // Three stored students: the header shows the first, so the accounts table lists the other
        // two, and the third belongs to a different parent login.
        Students.store("10", "20", "Asha Rao", "V", "A", "parent1", "secret");
        Students.store("11", "21", "Kiran Rao", "II", "B", "parent1", "secret");
        Students.store("12", "22", "Meera Iyer", "VII", "C", "parent2", "secret2");
        NavigationActivity nav = openModule("announcements", "Notices");
        // menuItems fills only after the served response arrives; the fixture yields two entries.
        waitFor(() -> nav.menuItems.size() == 2);

        View header = nav.navigationView.getHeaderView(0);
        assertEquals("Asha Rao", ((TextView) header.findViewById(R.id.title)).getText().toString());
        assertEquals("Notices", nav.navigationView.getMenu().getItem(0).getTitle().toString());
        header.findViewById(R.id.rl_enrollmentid).performClick();
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_accounts).getVisibility());
        assertEquals(2, nav.accountsTable.getChildCount());
        TableRow kiran = (TableRow) nav.accountsTable.getChildAt(0);
        assertEquals("Kiran Rao", ((TextView) kiran.getChildAt(1)).getText().toString());

        header.findViewById(R.id.rl_manageaccount).performClick();
        // Picker item 1 removes the third student: the profile row for 12/22 is gone and the
        // accounts table drops to one row.
        ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.lstv_items);
        picker.performItemClick(null, 1, 1);
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new SchoolDatabaseHelper(RuntimeEnvironment.getApplication()).queryProfile("12", "22").getCount());
        assertEquals(1, nav.accountsTable.getChildCount());

        // a row the last sync left: the switch's sync replaces the student's rows
        new SchoolDatabaseHelper(RuntimeEnvironment.getApplication()).insertAssignment("299", "Old work", "", "", "", "", "", "0", "", "", "11", "21");
        // Row 0 is now the second student. The switch requests data for enrollment 21, stores user
        // 11 and finishes the current screen before restarting it.
        nav.accountsTable.getChildAt(0).performClick();
        waitFor(() -> nav.isFinishing());
        assertEquals("21", service.lastRequest("Parent_getData_New").get("StudentEnrollmentID"));
        assertEquals("11", RuntimeEnvironment.getApplication().getSharedPreferences("", 0).getString("UseridKey", ""));
        // Two rows is the same count ProfileActivityTest gets with no stale row, so the inserted
        // row 299 is not among them.
        assertEquals(2, new SchoolDatabaseHelper(RuntimeEnvironment.getApplication()).queryAssignments("11", "21").getCount());
        Intent reopened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), reopened.getComponent().getClassName());
        // The restarted activity keeps the module key, so the user lands back on the same module.
        assertEquals("announcements", reopened.getStringExtra("ToActivity"));
    }
}

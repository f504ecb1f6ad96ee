/*
 * Robolectric tests of the add-account screen, driven through its public fields. Each test serves
 * a prepared reply through ServiceTest, stores students through Students, then fills the username
 * and password and clicks login. The tests check that a new account is saved and the screen
 * finishes. They check that re-adding a stored login shows a dialog without a second service call,
 * and that eight stored accounts block a ninth before any call. The last checks that the
 * forgot-password link starts its screen.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.db.SchoolDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.ServiceTest;
import support.Students;

@RunWith(RobolectricTestRunner.class)
public class AddAccountActivityTest extends ServiceTest {

    AddAccountActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAccountActivity.class).putExtra("From", "FromAddAccount");
        // setup runs the activity through create, start and resume, so its views exist before the
        // test uses them.
        return Robolectric.buildActivity(AddAccountActivity.class, intent).setup().get();
    }

    void add(AddAccountActivity screen, String username, String password) {
        screen.usernameEdit.setText(username);
        screen.passwordEdit.setText(password);
        screen.loginButton.performClick();
    }

    @Test
    public void aSecondStudentIsAddedButTheSameAccountTwiceIsRefused() throws Exception {
        serve("start.json");
        Students.store("10", "20", "Asha Rao", "V", "A", "parent1", "secret");
        AddAccountActivity screen = open();
        add(screen, "parent2", "secret2");
        // The reply is handled after the click returns, so the test waits for the screen to finish
        // before reading the database.
        waitFor(() -> screen.isFinishing());
        // The new profile is looked up under 12 and 22, not under the stored student's 10 and 20;
        // exactly one matching row must exist.
        assertEquals(1, new SchoolDatabaseHelper(RuntimeEnvironment.getApplication()).queryProfile("12", "22").getCount());

        AddAccountActivity again = open();
        add(again, "parent1", "secret");
        assertEquals("Account already exists!!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Only the first add reached the service; the duplicate login is refused on the device.
        assertEquals(1, service.calls().size());
    }

    @Test
    public void aNinthAccountIsRefused() throws Exception {
        serve("start.json");
        // Eight stored students reach the limit, so the add is refused.
        for (int i = 0; i < 8; i++) {
            Students.store("" + (30 + i), "" + (40 + i), "Student " + i, "I", "A", "user" + i, "pw" + i);
        }
        add(open(), "parent2", "secret2");
        assertEquals("You can not add more than 8 accounts!", ShadowToast.getTextOfLatestToast());
        // The limit is checked before any request is sent.
        assertTrue(service.calls().isEmpty());
    }

    @Test
    public void forgotPasswordOpensItsScreen() {
        open().forgotPasswordText.performClick();
        // Robolectric records started activities instead of launching them; the next one recorded
        // must be ForgotPasswordActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Drives the change-password screen through its form. open seeds a signed-in session and a stored
 * student, then starts the activity, and change fills the three password fields and taps submit.
 * The first test checks that a correct change is written to the service's Accounts table, clears
 * the logged-in flag, routes to the login screen and finishes. The second checks that an empty
 * confirmation is refused on the screen with no service call. It also checks that a wrong current
 * password only raises the alert and leaves the screen open.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.ModuleTest;
import support.Students;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends ModuleTest {

    ChangePasswordActivity open() throws Exception {
        serve("start.json");
        signIn();
        // The last two values are the username and the current password the tests then type; the
        // first test expects the screen's username field to show that username.
        Students.store("10", "20", "Asha Rao", "V", "A", "parent1", "secret");
        return Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    void change(ChangePasswordActivity screen, String old, String fresh, String confirm) {
        screen.oldPasswordField.setText(old);
        screen.newPasswordField.setText(fresh);
        screen.confirmPasswordField.setText(confirm);
        screen.submitButton.performClick();
    }

    @Test
    public void aChangedPasswordAsksForANewLogin() throws Exception {
        ChangePasswordActivity screen = open();
        assertEquals("parent1", screen.usernameField.getText().toString());
        change(screen, "secret", "fresh1", "fresh1");
        // Submission is asynchronous, so the test polls until the result alert is up before
        // reading the stored password back.
        waitFor(() -> screen.alertDialog.isShowing());
        assertEquals("fresh1", service.table("Accounts").get(0).getAsJsonObject().get("Password").getAsString());
        screen.okButton.performClick();
        // The default of true makes this fail if the key was never written, so it proves the flag
        // was set to false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("", 0).getBoolean("isloggedin", true));
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMissingFieldIsRefusedAndAWrongPasswordKeepsTheScreen() throws Exception {
        ChangePasswordActivity screen = open();
        change(screen, "secret", "fresh1", "");
        assertEquals("Enter Confirm New Password", ShadowToast.getTextOfLatestToast());
        // An empty call list shows the check runs before any request is sent.
        assertTrue(service.calls().isEmpty());

        // The same screen is reused: it stays open after the refused attempt, so a second
        // submission with a wrong current password can follow.
        change(screen, "wrong", "fresh1", "fresh1");
        waitFor(() -> screen.alertDialog.isShowing());
        assertEquals("Current password is incorrect", screen.alertTextView.getText().toString());
        screen.okButton.performClick();
        assertFalse(screen.isFinishing());
    }
}

/*
 * Tests the login screen, opened as if from the splash screen after the start fixture is served.
 * logIn fills both fields and clicks the button, and because the answer arrives later, each test
 * then waits for the screen to finish, for a toast or for an alert dialog. Checks cover the
 * request sent to CHK_Parentlogin, the students stored through SchoolDatabaseHelper and the login
 * state in shared preferences.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import app.db.SchoolDatabaseHelper;
import app.listeners.RegistrationMessages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import support.ServiceTest;
import support.Students;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServiceTest {

    Application app;
    LoginActivity login;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        serve("start.json");
        login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("From", "FromSplash")).setup().get();
    }

    void logIn(String username, String password) {
        login.usernameEdit.setText(username);
        login.passwordEdit.setText(password);
        login.loginButton.performClick();
    }

    /**
     * The username has a trailing space and must reach CHK_Parentlogin trimmed; a right login
     * stores the fixture's two students, sets isloggedin and the name, and opens ProfileActivity.
     */
    @Test
    public void theRightLoginStoresTheStudentsAndOpensThem() {
        logIn("parent1 ", "secret");
        waitFor(() -> login.isFinishing());
        assertEquals(ProfileActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("parent1", service.lastRequest("CHK_Parentlogin").get("username"));
        assertEquals(2, new SchoolDatabaseHelper(app).getProfile().getCount());
        SharedPreferences prefs = app.getSharedPreferences("", 0);
        assertTrue(prefs.getBoolean("isloggedin", false));
        assertEquals("Kiran Rao", prefs.getString("Name", ""));
    }

    /**
     * A wrong password must leave the one stored account in place and keep the screen open.
     */
    @Test
    public void aWrongLoginIsRefusedAndAnOldVersionOpensTheStore() {
        Students.store("10", "20", "Asha Rao", "V", "A", "parent1", "secret");
        logIn("parent1", "nope");
        waitFor(() -> "Enter Valid Username/Password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("a refused login keeps the stored accounts", 1, new SchoolDatabaseHelper(app).getProfile().getCount());

        // A usercurrentversion of 2.0 in the Versions table makes the right login show a dialog
        // whose positive button starts an ACTION_VIEW intent and finishes the screen.
        service.table("Versions").get(0).getAsJsonObject().addProperty("usercurrentversion", "2.0");
        logIn("parent1", "secret");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> login.isFinishing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(login).getNextStartedActivity().getAction());
        // Exactly one CHK_Parentlogin call, the refused one, shows that the second attempt stopped
        // at the dialog without logging in.
        assertEquals(1, service.calls().stream().filter(c -> c.equals("CHK_Parentlogin")).count());
    }

    /**
     * After a refused login, the service stops and the toast record is cleared, so the right login
     * must show an alert and no toast rather than the earlier refusal.
     */
    @Test
    public void aLoginThatCannotReachTheServiceIsNotAnsweredByTheLastReply() {
        logIn("parent1", "nope");
        waitFor(() -> "Enter Valid Username/Password".equals(ShadowToast.getTextOfLatestToast()));
        service.stop();
        ShadowToast.reset();
        logIn("parent1", "secret");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * display posts its work to the main looper, so idling the looper runs it; a wake lock must
     * then exist and no longer be held.
     */
    @Test
    public void aRegistrationMessageHoldsTheDeviceAwakeWhileItIsHandled() {
        RegistrationMessages.display(app, "Registered with the server");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(ShadowPowerManager.getLatestWakeLock());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}

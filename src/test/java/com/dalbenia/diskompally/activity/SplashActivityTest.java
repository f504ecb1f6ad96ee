/*
 * Drives the splash screen against the start.json fixture and the service's call log. With no
 * stored login it goes straight to login without calling the service. With a stored login it runs
 * the version check and then the login, saving profiles and the enrollment id before opening the
 * student list. A notification extra syncs data and routes to the named screen, a rejected
 * password returns to login, and a newer published version brings up an upgrade prompt instead.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import app.db.SchoolDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServiceTest {

    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The phone-state permission is granted up front so every test starts with it already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        prefs = app.getSharedPreferences("", 0);
        serve("start.json");
    }

    static Intent startedBy(SplashActivity splash) {
        // The next screen is started as the splash finishes, so the wait on isFinishing comes
        // before reading the started intent.
        waitFor(() -> splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * A null intent lets Robolectric supply a default launch intent.
     */
    SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * These keys are what the splash reads as a saved login.
     */
    void storeLogin(String username, String password) {
        prefs.edit().putBoolean("isloggedin", true).putString("usernamekey", username).putString("passwordkey", password).commit();
    }

    @Test
    public void withoutAStoredLoginOpensLogin() {
        Intent next = startedBy(launch(null));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FromSplash", next.getStringExtra("From"));
        assertTrue(service.calls().isEmpty());
    }

    @Test
    public void aStoredLoginChecksTheVersionLogsInAgainAndOpensTheStudents() {
        storeLogin("parent1", "secret");
        Intent next = startedBy(launch(null));
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        // The call order shows the version check runs before the login.
        assertEquals("[Parent_login_versioncheck, CHK_Parentlogin]", service.calls().toString());
        assertEquals("1.0", service.lastRequest("Parent_login_versioncheck").get("usercurrentversion"));
        // The login reply's two students are written to the local profile table, and enrollment id
        // 21 ends up in preferences.
        assertEquals(2, new SchoolDatabaseHelper(app).getProfile().getCount());
        assertEquals("21", prefs.getString("studentEnrollmentIdKey", ""));
    }

    @Test
    public void aNotificationSyncsAndOpensTheScreenItNames() {
        storeLogin("parent1", "secret");
        prefs.edit().putString("UseridKey", "10").putString("studentEnrollmentIdKey", "20").commit();
        Intent next = startedBy(launch(new Intent(app, SplashActivity.class).putExtra("NotificationType", "Message")));
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("messages", next.getStringExtra("ToActivity"));
        // The sync uses the stored enrollment id 20, and the message it fetches is saved for user
        // 10 and student 20.
        assertEquals("20", service.lastRequest("Parent_getData_New").get("StudentEnrollmentID"));
        assertEquals(1, new SchoolDatabaseHelper(app).findMessage("501", "10", "20").getCount());
    }

    @Test
    public void aWrongStoredPasswordReturnsToLoginAndAnOldVersionAsksForTheUpgrade() {
        storeLogin("parent1", "changed");
        Intent next = startedBy(launch(null));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Enter Valid Username/Password", ShadowToast.getTextOfLatestToast());

        // Editing the fixture's first Versions row makes the version check report 2.0 against the
        // app's 1.0, so the next launch shows the upgrade dialog.
        service.table("Versions").get(0).getAsJsonObject().addProperty("usercurrentversion", "2.0");
        SplashActivity splash = launch(null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = startedBy(splash);
        // OK opens a view intent for the app's store listing.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dalbenia.diskompally", store.getDataString());
    }
}

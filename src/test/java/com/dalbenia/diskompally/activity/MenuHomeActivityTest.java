/*
 * Checks MenuHomeActivity after a signed-in start. Its header shows the stored student, its grid
 * lists the served menu, and a tap starts NavigationActivity for that module. The logout option
 * asks for confirmation, clears the login flag and returns to LoginActivity as if from the splash.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import support.ModuleTest;
import support.Students;

@RunWith(RobolectricTestRunner.class)
public class MenuHomeActivityTest extends ModuleTest {

    @Test
    public void theGridIsTheServicesMenuAndATapOpensItsModule() throws Exception {
        serve("start.json");
        signIn();
        // The stored student's name becomes the title, and its "V" and "A" values are shown joined
        // as "V - A".
        Students.store("10", "20", "Asha Rao", "V", "A", "parent1", "secret");
        MenuHomeActivity home = Robolectric.buildActivity(MenuHomeActivity.class).setup().get();
        waitFor(() -> home.menuGrid.getAdapter() != null);

        assertEquals("Asha Rao", home.titleView.getText().toString());
        assertEquals("V - A", home.enrollmentIdView.getText().toString());
        assertEquals(2, home.menuGrid.getAdapter().getCount());
        assertEquals("Messages", ((TextView) home.menuGrid.getAdapter().getView(1, null, home.menuGrid)).getText().toString());

        // A null view is enough for the item click, because the module is picked by position 1,
        // whose title is Messages.
        home.menuGrid.performItemClick(null, 1, 1);
        Intent module = shadowOf(home).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), module.getComponent().getClassName());
        // The module is chosen by the lowercase ToActivity key, with the menu title passed as a
        // separate extra.
        assertEquals("messages", module.getStringExtra("ToActivity"));
        assertEquals("Messages", module.getStringExtra("MenuTitle"));
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToLogin() throws Exception {
        serve("start.json");
        signIn();
        MenuHomeActivity home = Robolectric.buildActivity(MenuHomeActivity.class).setup().get();
        // Selecting the menu item directly avoids inflating the options menu. The confirmation
        // dialog it raises is then the latest dialog, and its positive button confirms.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> home.isFinishing());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("", 0).getBoolean("isloggedin", true));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The restarted login screen receives From=FromSplash, the same extra the login tests
        // launch it with.
        assertEquals("FromSplash", login.getStringExtra("From"));
    }
}

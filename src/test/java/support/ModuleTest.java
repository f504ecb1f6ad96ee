/*
 * Gives module tests one call that stores a signed-in student and starts NavigationActivity as a
 * home menu tap would, passing the module's name and title as extras. The student must be stored
 * before the activity is built, because the screens read the stored ids while they start;
 * moduleScreen keeps that order on every call.
 */
package support;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.dalbenia.diskompally.activity.NavigationActivity;
import com.dalbenia.diskompally.activity.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the tests that open a module as the home menu opens it: a stored student (the
 * preferences the login writes), then NavigationActivity with MenuItemClickListener's extras.
 */
public abstract class ModuleTest extends ServiceTest {

    /** Stores the student the screens read: user 10, enrollment 20, organisation 1, branch 2. */
    public static SharedPreferences signIn() {
        // Mode 0 is Context.MODE_PRIVATE. This has to be the same preferences file the app reads
        // the student from.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
        // commit writes before it returns, so the values are in place before the activity that
        // reads them is created.
        prefs.edit().putString("UseridKey", "10").putString("studentEnrollmentIdKey", "20")
                .putString("orgnizationIdKey", "1").putString("BranchIdKey", "2").putString("UserTypeIdKey", "3")
                .putString("ClassidKey", "4").putString("BranchSectionIDKey", "5").putString("AcademicyearIdKey", "6")
                .putString("Name", "Asha Rao").putString("Class", "V").putString("EnrollmentCode", "EN20")
                .putString("usernamekey", "parent1").putString("passwordkey", "secret").putBoolean("isloggedin", true)
                .commit();
        return prefs;
    }

    /** Opens the module as a tap on its home menu entry does. */
    public static NavigationActivity openModule(String menuName, String menuTitle) {
        return moduleScreen(menuName, menuTitle).get();
    }

    /** The same, with the screen's controller (to re-create it, say). */
    public static ActivityController<NavigationActivity> moduleScreen(String menuName, String menuTitle) {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("ToActivity", menuName).putExtra("MenuTitle", menuTitle).putExtra("FromActivity", "");
        // setup() drives the activity through create, start, post-create, resume and visible. Work
        // the screen started on background threads may still be running when this returns.
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup();
    }

    /** The module screen NavigationActivity shows. */
    public static Fragment shown(NavigationActivity activity) {
        // Null when no fragment has been placed in the content_navigation container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_navigation);
    }
}

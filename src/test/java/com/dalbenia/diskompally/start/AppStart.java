/*
 * Drives the app from the splash screen to the first module screen against a local stub service
 * that listens on the port of the app's service_url string. start builds the splash activity and
 * keeps passing the current screen to next. next acts on the screen according to its type and asks
 * started for the intent that screen fired, then builds the class that activityClass resolves from
 * it. The loop ends when next returns null: after the module screen is printed, or when started
 * gives up after its timeout. The service is stopped in a finally block even if a screen throws.
 */
package com.dalbenia.diskompally.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.LoginActivity;
import com.dalbenia.diskompally.activity.MenuHomeActivity;
import com.dalbenia.diskompally.activity.NavigationActivity;
import com.dalbenia.diskompally.activity.ProfileActivity;
import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.activity.SplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolservice.SchoolService;
import support.ServiceTest;

/**
 * The start command (README): serves stubs/school-service/data.json, launches the app's launcher
 * activity under Robolectric and follows the start as a user would, with the example account
 * parent1 / secret, printing each screen it reaches (its activity and the texts it shows). Left out
 * of the test run; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the port of the configured URL is used, so the stub must listen where the app's
        // resource points; a URL without a port makes getPort return -1.
        int port = Uri.parse(app.getString(R.string.service_url)).getPort();
        SchoolService service = SchoolService.start(port, new File("stubs/school-service/data.json"));
        // Granted before the splash screen is built, so the permission is already in place when
        // the app first runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // A screen that starts nothing within started's window also yields null and ends the
            // walk.
            while (screen != null) {
                screen = next(screen);
            }
        } finally {
            service.stop();
        }
    }

    /** Shows the screen, does what a user does there, and returns the screen that follows, if any. */
    static Activity next(Activity screen) {
        if (screen instanceof LoginActivity) {
            LoginActivity login = (LoginActivity) screen;
            // The fields are filled before print so the printed login screen shows the entered
            // account, and the click comes last.
            login.usernameEdit.setText("parent1");
            login.passwordEdit.setText("secret");
            print(screen);
            login.loginButton.performClick();
        } else if (screen instanceof ProfileActivity) {
            ProfileActivity profiles = (ProfileActivity) screen;
            print(screen);
            profiles.profileListView.performItemClick(null, 0, 0);
        } else if (screen instanceof MenuHomeActivity) {
            MenuHomeActivity home = (MenuHomeActivity) screen;
            // performItemClick at position 0 needs a filled grid, so this waits until the grid has
            // an adapter.
            ServiceTest.waitFor(() -> home.menuGrid.getAdapter() != null);
            print(screen);
            home.menuGrid.performItemClick(null, 0, 0);
        } else if (screen instanceof NavigationActivity) {
            NavigationActivity module = (NavigationActivity) screen;
            // Waits for the module's menu items, then two more seconds for later replies; this
            // module is the last screen walked, so the method returns null here.
            ServiceTest.waitFor(() -> module.menuItems.size() > 0);
            waitQuietly(2000);
            print(screen);
            return null;
        } else {
            print(screen);
        }
        // Screens of any other type, such as the splash screen, are only printed and then followed
        // to whatever they start.
        Intent intent = started(screen);
        // The new screen is built with the same intent so it receives the extras the previous
        // screen put in.
        return intent == null ? null : Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    static Intent started(Activity screen) {
        // Polls for up to 15 seconds, checking the screen's own queue of started activities first
        // and then the application's, since an activity can be started through either context.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ServiceTest.waitFor(() -> true);
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // getNextStartedActivity removes what it returns, so an intent without a component,
            // which cannot be mapped to a class, is dropped and polling continues.
            if (intent != null && intent.getComponent() != null) {
                return intent;
            }
            waitQuietly(50);
        }
        // On timeout the screen is printed again so its final state shows next to the notice.
        print(screen);
        System.out.println("(no further screen)");
        return null;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class name comes from the intent's component; the cast is unchecked, and a
            // missing class becomes an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void waitQuietly(long millis) {
        // Sleeps in 20 ms steps until the time is up, giving waitFor a pass with an already true
        // condition before each step; an interrupt ends the wait early without rethrowing.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ServiceTest.waitFor(() -> true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        // The title is quoted after the class name when it is non-null, and left out otherwise.
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.getTitle() != null ? " \"" + screen.getTitle() + "\"" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and newlines become spaces so that a two-line label prints as a
        // single output line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        // Walks depth-first in child order, so the texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

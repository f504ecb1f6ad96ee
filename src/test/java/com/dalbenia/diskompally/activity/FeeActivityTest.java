/*
 * Walks the fee dashboard from load to logout. The fee table is filled from the stubbed service.
 * Tapping a fee account row starts FeeDueDetailsActivity with that account's id. Each of four
 * buttons starts its own fee screen. The logout menu clears the signed-in flag and returns to
 * login. Student preferences come from FeesTest.student, and the logged-in flag is set before the
 * activity is built.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class FeeActivityTest extends ServiceTest {

    @Test
    public void showsTheFeesOpensEachFeeScreenAndLogsOut() throws Exception {
        serve("fees.json");
        FeesTest.student("21");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("isloggedin", true).commit();
        FeeActivity activity = Robolectric.buildActivity(FeeActivity.class).setup().get();
        // The test expects three rows, with data in rows 1 and 2; cells are read by row and column
        // through FeesTest.cell.
        waitFor(() -> activity.feeTable.getChildCount() == 3);
        assertEquals("School Fee", FeesTest.cell(activity.feeTable, 1, 0));
        assertEquals("3000", FeesTest.cell(activity.feeTable, 1, 3));
        assertEquals("5", service.lastRequest("GetStudentFeeDetailsForPayOnline_App").get("AcademicYearID"));
        // A paid-up account has no dues to open.
        assertFalse(activity.feeTable.getChildAt(2).hasOnClickListeners());
        activity.feeTable.getChildAt(1).performClick();
        Intent dues = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeeDueDetailsActivity.class.getName(), dues.getComponent().getClassName());
        assertEquals(1, dues.getIntExtra("FeeAccountID", 0));
        View[] buttons = {activity.detailsButton, activity.transactionsButton, activity.statusButton, activity.offerButton};
        Class<?>[] screens = {FeeDetailsActivity.class, FeeTransactionDetailsActivity.class,
                FeeTransactionStatusActivity.class, OfferFeeDueDetailsActivity.class};
        // buttons and screens are parallel arrays: each click must start exactly the screen at the
        // same index, read from the shadow's queue of started activities.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf(activity).clickMenuItem(R.id.action_logout);
        AlertDialog logout = (AlertDialog) ShadowDialog.getLatestDialog();
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        // The default is true, so this assertion also fails if the key was removed rather than set
        // to false.
        assertFalse(prefs.getBoolean("isloggedin", true));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dalbenia.diskompally.activity.LoginActivity", login.getComponent().getClassName());
        assertEquals("FromSplash", login.getStringExtra("From"));
    }
}

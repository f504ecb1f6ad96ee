/*
 * Walks the forgot-username screen through its two requests: a check step on the parent's mobile
 * number and the student's date of birth, then a send step that mails the username. A match fills
 * in the parent's email and swaps the check button for the send button. The send result then shows
 * in an alert whose OK finishes the activity. An unknown pair instead ends in an "Invalid details"
 * alert, with the send button still hidden.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class ForgotUsernameActivityTest extends ServiceTest {

    @Test
    public void findsTheRegisteredEmailAndSendsTheUsername() throws Exception {
        serve("forgot.json");
        ForgotUsernameActivity activity = Robolectric.buildActivity(ForgotUsernameActivity.class).setup().get();

        activity.parentMobileInput.setText("9876543210");
        activity.studentDobInput.setText("05 Mar 2010");
        activity.checkDetailsButton.performClick();
        waitFor(() -> activity.sendUsernameButton.getVisibility() == View.VISIBLE);
        // The displayed date "05 Mar 2010" is sent reformatted as month/day/year, "03/05/2010".
        assertEquals("03/05/2010", service.lastRequest("GetEmailForUserData_App").get("DOB"));
        assertEquals("mother@example.com", activity.parentEmailInput.getText().toString());
        assertEquals(View.GONE, activity.checkDetailsButton.getVisibility());

        activity.sendUsernameButton.performClick();
        waitFor(() -> activity.alertDialog.isShowing());
        assertEquals("Username sent to your email", activity.alertText.getText().toString());
        assertEquals("7", service.lastRequest("SentEmailForUserData_App").get("Userid"));
        // Besides the request fields, the served SentEmails table records the address the username
        // went to.
        assertEquals("mother@example.com", service.table("SentEmails").get(0).getAsJsonObject().get("Email").getAsString());
        activity.okAlertText.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownPairShowsInvalidDetails() throws Exception {
        serve("forgot.json");
        ForgotUsernameActivity activity = Robolectric.buildActivity(ForgotUsernameActivity.class).setup().get();

        // Only the mobile number differs from the passing case, so the refusal comes from this
        // pair not matching.
        activity.parentMobileInput.setText("9000000000");
        activity.studentDobInput.setText("05 Mar 2010");
        activity.checkDetailsButton.performClick();
        waitFor(() -> activity.alertDialog.isShowing());
        assertEquals("Invalid details", activity.alertText.getText().toString());
        assertEquals(View.GONE, activity.sendUsernameButton.getVisibility());
    }
}

/*
 * Drives the forgot-password screen through its two recovery modes against the served forgot
 * fixture. An invalid email is caught on the device with a toast and no request. A valid email, or
 * a mobile number after switching modes, leads to a result dialog whose OK button finishes the
 * activity. The mobile pass also checks which mode flag travels in the GetForgotUserInfo_App
 * request.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest extends ServiceTest {

    @Test
    public void recoversByEmailOrMobileAndRefusesABadEmail() throws Exception {
        serve("forgot.json");
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();

        activity.emailIdEditText.setText("ravi");
        // The address has no at sign, so validation refuses it before any network call, as the
        // empty call list below confirms.
        activity.emailEditText.setText("ravi.example.com");
        activity.requestButton.performClick();
        assertEquals("Enter Valid Email", ShadowToast.getTextOfLatestToast());
        assertTrue(service.calls().isEmpty());

        activity.emailEditText.setText("ravi@example.com");
        activity.requestButton.performClick();
        waitFor(() -> activity.dialog.isShowing());
        assertEquals("Password sent to ravi@example.com", activity.dialogMessageText.getText().toString());
        activity.dialogOkButton.performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity is built because the first one finished when its dialog was dismissed.
        ForgotPasswordActivity byMobile = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        byMobile.searchByMobileButton.performClick();
        assertEquals(View.VISIBLE, byMobile.mobileInputLayout.getVisibility());
        assertEquals(View.GONE, byMobile.emailInputLayout.getVisibility());
        byMobile.emailIdEditText.setText("ravi");
        byMobile.mobileEditText.setText("9876543210");
        byMobile.requestButton.performClick();
        waitFor(() -> byMobile.dialog.isShowing());
        assertEquals("Password sent by SMS to 9876543210", byMobile.dialogMessageText.getText().toString());
        // After switching to mobile mode, the request's rbtntype field carries "1".
        assertEquals("1", service.lastRequest("GetForgotUserInfo_App").get("rbtntype"));
    }
}

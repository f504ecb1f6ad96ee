/*
 * Feeds GCMIntentService the two broadcast kinds it handles, run synchronously through
 * Robolectric's handleIntent. A received message becomes a system notification whose tap opens
 * SplashActivity carrying the push type. A registration id is posted to the served push fixture
 * and marks the app as registered on the server through GCMRegistrar.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest extends ServiceTest {

    @Test
    public void aPushedMessageIsANotificationThatOpensTheSplashWithItsType() {
        // This test serves no fixture; only the notification manager and the notification's intent
        // are inspected.
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(GCMBaseIntentService.ACTION_RECEIVE)
                .putExtra("message", "New assignment posted").putExtra("type", "Assignments").putExtra("ImagePath", "");
        Robolectric.buildIntentService(GCMIntentService.class, push).handleIntent();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first recorded notification is the one just posted, because Robolectric starts each
        // test with an empty notification manager.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New assignment posted", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
        // The content intent is a PendingIntent, and its shadow exposes the wrapped intent, so the
        // target class and the "type" extra, passed on as NotificationType, can be checked.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Assignments", opened.getStringExtra("NotificationType"));
    }

    @Test
    public void aRegistrationIdIsRegisteredOnTheServer() throws Exception {
        serve("push.json");
        Intent registration = new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", "APA91-device");
        Robolectric.buildIntentService(GCMIntentService.class, registration).handleIntent();
        assertEquals("APA91-device", service.table("Devices").get(0).getAsJsonObject().get("regId").getAsString());
        // Both the server-side Devices row and GCMRegistrar's local flag are asserted, so one
        // registration intent has to produce both.
        assertTrue(GCMRegistrar.isRegisteredOnServer(RuntimeEnvironment.getApplication()));
    }
}

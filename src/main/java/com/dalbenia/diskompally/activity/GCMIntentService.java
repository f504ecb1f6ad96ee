/*
 * Handles GCM callbacks: incoming messages and deleted-message counts become system notifications,
 * and registration changes are forwarded to ServerRegistrar. showNotification builds either a
 * big-picture notification, when an image URL is given and the image is downloaded, or a big-text
 * one. Icons are chosen by API level, and tapping opens SplashActivity carrying the message type.
 */
package com.dalbenia.diskompally.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.listeners.ServerRegistrar;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

/**
 * Receives GCM messages and shows them as notifications.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	public static void showNotification(Context context, String msg,String id,String imgUrl) {
		// On Lollipop and later a separate notification icon is used as the small icon plus a
		// large icon; older versions use the login image as the small icon and set no large icon.
		boolean isNew = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;


		NotificationCompat.Builder builder;
		Bitmap largeIcon = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.loginimage);

		// An image URL that is empty or the text "null" in any case selects the big-text style
		// instead; onDeletedMessages passes an empty URL, so it always lands there.
		if (imgUrl != null && imgUrl.length() > 0
				&& !imgUrl.equalsIgnoreCase("null")) {
			NotificationCompat.BigPictureStyle styleinbox = new NotificationCompat.BigPictureStyle();
			styleinbox.setBigContentTitle(context.getString(R.string.app_name));

			if (msg.length() > 0) {
				styleinbox.setSummaryText(msg);
			}

			Bitmap result = null;
			try {
				// The image is fetched synchronously on the calling thread; an IOException leaves
				// result null, and the notification is still posted.
				result = BitmapFactory
						.decodeStream((InputStream) new URL(imgUrl).getContent());
			} catch (IOException ex) {
				ex.printStackTrace();
			}

			// assign the downloaded bitmap to the picture style
			styleinbox.bigPicture((Bitmap) result);
			if (!isNew) {
				builder = new NotificationCompat.Builder(context);
				builder.setSmallIcon(R.drawable.loginimage);
			} else {
				builder = new NotificationCompat.Builder(context);
				builder.setSmallIcon(R.drawable.notification_icon);
				((NotificationCompat.Builder) builder).setLargeIcon(largeIcon);
			}

			builder.setContentTitle(context.getString(R.string.app_name));
			builder.setStyle(styleinbox);

		} else {

			NotificationCompat.BigTextStyle style;

			if (!isNew) {
				builder = new NotificationCompat.Builder(context);
				builder.setSmallIcon(getNotificationIcon());
				builder.setContentTitle(context.getString(R.string.app_name));
				style = new NotificationCompat.BigTextStyle();
			} else {
				builder = new NotificationCompat.Builder(context);
				builder.setSmallIcon(getNotificationIcon());
				((NotificationCompat.Builder) builder).setLargeIcon(largeIcon);
				builder.setContentTitle(context.getString(R.string.app_name));
				style = new NotificationCompat.BigTextStyle();
			}
			style.bigText(msg);
			builder.setStyle(style);
		}

		builder.setContentText(msg);
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_ALL);

		SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		Intent intent1 = new Intent(context, SplashActivity.class);
		intent1.putExtra("NotificationType", id);
		// NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
		// clears the app's existing task so SplashActivity starts fresh.
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Seconds since the epoch fitted into an int range, for example 5,000,999 ms gives id
		// 5,000; notifications posted within the same second share an id, so the later one
		// replaces the earlier one.
		long notificationId = (new Date().getTime() / 1000) % Integer.MAX_VALUE;

		// Each notification uses its own id as the request code, so each keeps its own
		// PendingIntent and NotificationType.
		PendingIntent pIntent = PendingIntent.getActivity(context, (int) notificationId, intent1,
				PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(pIntent);

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		nm.notify((int) notificationId, builder.build());
	}

	@Override
	public void onDeletedMessages(Context context, int total) {
		// Reports how many messages the server dropped, using the formatted gcm_deleted string
		// with no type and no image.
		showNotification(context,
				getString(R.string.gcm_deleted, total),"","");

	}

	@Override
	public void onError(Context context, String errorId) {

	}

	@Override
	public void onMessage(Context context, Intent intent) {
		// Reads the payload keys message, type and ImagePath from the intent extras; type is
		// passed on as the notification's NotificationType extra.
		String msg = intent.getExtras().getString("message");
		String id = intent.getExtras().getString("type");
		String imgUrl = intent.getExtras().getString("ImagePath");
		showNotification(context, msg,id,imgUrl);
	}

	@Override
	public boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	@Override
	public void onRegistered(Context context, String registrationId) {
		ServerRegistrar.register(context, "DIS",
				LoginActivity.lastMessage, registrationId);
	}

	@Override
	public void onUnregistered(Context context, String registrationId) {
		ServerRegistrar.unregister(context, registrationId);
	}

	/**
	 * Small-icon choice for the big-text branch, matching the API split used for the big-picture
	 * branch.
	 */
	public static int getNotificationIcon() {

		boolean isNewAPI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

		if (isNewAPI) {
			// then must be on L devices so just use notification icon
			return R.drawable.notification_icon;
		} else {
			return R.drawable.loginimage;
		}
	}

}

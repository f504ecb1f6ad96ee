/*
 * Static helpers with no state: the two validators reject null before matching, and getPath
 * answers file Uris from their path and all other Uris through a media content query.
 */
package app.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Patterns;

/**
 * Input checks and content look-ups shared by the screens.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A mobile number is ten digits. */
    public static boolean isValidMobile(String mobile) {
        // matches needs the whole text to fit, so "98765 43210" or eleven digits fail.
        return mobile != null && mobile.matches("\\d{10}");
    }

    /** The file path behind a picked content or file Uri, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        // A Uri with no scheme fails this test and goes on to the query.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The cursor closes on every path; a failed query or a missing column is printed and ends
        // in null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

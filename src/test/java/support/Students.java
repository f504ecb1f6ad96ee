/*
 * Lets a test put a student profile into the app's local database in one call, filling the long
 * insertProfile argument list with fixed values except those passed in.
 */
package support;

import app.db.SchoolDatabaseHelper;

import org.robolectric.RuntimeEnvironment;

/**
 * Stores students on the device as a login does (SchoolDatabaseHelper.insertProfile): user id,
 * enrollment id, name, class, section and the login they came with.
 */
public final class Students {

    private Students() {
    }

    public static void store(String userId, String enrollmentId, String name, String className, String section,
            String username, String password) {
        // The enrollment code is EN plus the enrollment id, so enrollment 20 gives EN20.
        new SchoolDatabaseHelper(RuntimeEnvironment.getApplication()).insertProfile(name, "Town", "Green Valley School",
                "Main Campus", "", section, className, "2026-27", "EN" + enrollmentId, "", "", "", "Ravi Rao", "", "9876543210",
                "", "", "", "", "", "", "", userId, enrollmentId, "6", "4", "5", username, password, "1", "7", "2", "", "",
                "", "", "", "", "3", "", "", "", "", "");
    }
}

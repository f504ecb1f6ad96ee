/*
 * Keeps a local SQLite copy of school data for one or more user accounts, each with one or more
 * enrolled students: messages, announcements, assignments, gallery and event entries, lunch menus,
 * and one wide profile row per student. The create statements build thirteen tables on first open,
 * and onUpgrade drops and rebuilds them all. Every content table carries both a User_id and a
 * Student_enrolment_id column, and the insert, query and delete methods take both, so one
 * account's data for one student is read or replaced as a set. Write methods open the shared
 * database, change it and close it, while queries return open cursors that the caller must close.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * As a SQLiteOpenHelper subclass, the database file is opened lazily on the first
 * getReadableDatabase or getWritableDatabase call. At that moment onCreate or onUpgrade runs,
 * chosen by the version stored in the file compared with DATABASE_VERSION.
 */
public class SchoolDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set once in the constructor to the same context that is handed to the superclass.
     */
    public Context context;

    /**
     * This number is stored in the database file. Raising it makes the next open call onUpgrade,
     * which drops every table with its rows before recreating them, so any increase discards all
     * cached data.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * This is the file name inside the app's private databases directory. Changing it makes the
     * helper create and fill a new empty file and leave the old one in place.
     */
    private static final String DATABASE_NAME = "MCBDIS";

    /**
     * No file is touched here; opening happens on first use. The null factory selects the default
     * cursor type.
     */
    public SchoolDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    // COLUMN NAMES -----------------------------------------------------------------------------------------------------------------------
    private static final String TABLE_MESSAGES = "Messages";
    /**
     * Message_id is TEXT with no key or uniqueness rule, so inserting the same id twice stores two
     * rows. The message queries group by this column to return one row per id.
     */
    private static final String MESSAGES_COL_ID = "Message_id";
    private static final String MESSAGES_COL_HEADING = "Message_Heading";
    private static final String MESSAGES_COL_DESC = "Message_Description";
    private static final String MESSAGES_COL_DURATION = "Message_Duration";
    /**
     * This is the only messages column declared INTEGER. insertMessage stores the caller's int
     * here, and markMessageRead overwrites it with 1.
     */
    private static final String MESSAGES_COL_STATUS = "Message_Status";
    private static final String MESSAGES_COL_STUDENT = "Student_enrolment_id";

    /**
     * The PTA messages table records a sender id and a recipient id alongside the usual heading,
     * description, duration and status.
     */
    private static final String TABLE_PTA_MESSAGES = "PTAMessages";
    private static final String PTA_MESSAGES_COL_ID = "PTAMessage_id";
    private static final String PTA_MESSAGES_COL_HEADING = "PTAMessage_Heading";
    private static final String PTA_MESSAGES_COL_DESC = "PTAMessage_Description";
    private static final String PTA_MESSAGES_COL_DURATION = "PTAMessage_Duration";
    private static final String PTA_MESSAGES_COL_STATUS = "PTAMessage_Status";
    private static final String PTA_MESSAGES_COL_FROM = "PTAMessage_FromId";
    private static final String PTA_MESSAGES_COL_TO = "PTAMessage_ToId";
    /**
     * Several tables share the column name Student_enrolment_id, and each of them also gets a
     * User_id column from STUDENT_COL_ID. That is why the same two-key filter works on every
     * content table.
     */
    private static final String PTA_MESSAGES_COL_STUDENT = "Student_enrolment_id";

    private static final String TABLE_ANNOUNCEMENTS = "Announcements";
    private static final String ANNOUNCEMENTS_COL_ID = "Announcements_id";
    private static final String ANNOUNCEMENTS_COL_HEADING = "Announcements_Heading";
    private static final String ANNOUNCEMENTS_COL_DESC = "Announcements_Description";
    /**
     * The constant is named for a date but names the Announcements_Duration column.
     * insertAnnouncement writes its msgDate argument there.
     */
    private static final String ANNOUNCEMENTS_COL_DATE = "Announcements_Duration";
    private static final String ANNOUNCEMENTS_COL_FILEPATH = "Announcements_Filepath";
    private static final String ANNOUNCEMENTS_COL_FILENAME = "Announcements_Filename";
    private static final String ANNOUNCEMENTS_COL_ANNFROM = "Announcements_Announcementfrom";
    /**
     * Receives insertAnnouncement's fileExists argument, stored as text like every other
     * announcement column.
     */
    private static final String ANNOUNCEMENTS_COL_FILESTATUS = "Announcements_FileStatus";
    private static final String ANNOUNCEMENTS_COL_STUDENT = "Student_enrolment_id";

    private static final String TABLE_GALLERY = "Gallery";
    private static final String GALLERY_COL_ID = "Gallery_id";
    private static final String GALLERY_COL_HEADING = "Gallery_Heading";
    private static final String GALLERY_COL_DESC = "Gallery_Description";
    private static final String GALLERY_COL_DATE = "Gallery_Date";
    private static final String GALLERY_COL_TIME = "Gallery_time";
    private static final String GALLERY_COL_FILEPATH = "Gallery_filepath";
    /**
     * insertGallery writes its fileStatus argument into this column, whatever the column name
     * suggests.
     */
    private static final String GALLERY_COL_ISHOLIDAY = "Gallery_isholiday";
    private static final String GALLERY_COL_STUDENT = "Student_enrolment_id";


    private static final String TABLE_EVENTS = "Events";
    private static final String EVENTS_COL_ID = "Events_id";
    private static final String EVENTII_COL_HEADING = "Events_Heading";
    private static final String EVENTII_COL_DESC = "Events_Description";
    private static final String EVENTII_COL_DATE = "Events_Date";
    private static final String EVENTII_COL_TIME = "Events_time";
    private static final String EVENTII_COL_FILEPATH = "Events_filepath";
    private static final String EVENTII_COL_ISHOLIDAY = "Events_isholiday";
    private static final String EVENTII_COL_STUDENT = "Student_enrolment_id";


    /**
     * Synopsis and NewsLetter use identical column names and layouts, each with an id column
     * simply called id. Only their table names differ.
     */
    private static final String TABLE_SYNOPSIS = "Synopsis";
    private static final String SYNOPSIS_COL_ID = "id";
    private static final String SYNOPSIS_COL_HEADING = "Heading";
    private static final String SYNOPSIS_COL_CLASS = "classname";
    private static final String SYNOPSIS_COL_DATE = "Date";
    private static final String SYNOPSIS_COL_FILEPATH = "Filepath";
    private static final String SYNOPSIS_COL_STUDENT = "Student_enrolment_id";

    private static final String TABLE_NEWSLETTER = "NewsLetter";
    private static final String NEWSLETTER_COL_ID = "id";
    private static final String NEWSLETTER_COL_HEADING = "Heading";
    private static final String NEWSLETTER_COL_CLASS = "classname";
    private static final String NEWSLETTER_COL_DATE = "Date";
    private static final String NEWSLETTER_COL_FILEPATH = "Filepath";
    private static final String NEWSLETTER_COL_STUDENT = "Student_enrolment_id";

    private static final String TABLE_ASSIGNMENTS = "Assignments";
    private static final String ASSIGNMENTS_COL_ID = "Assignments_id";
    private static final String ASSIGNMENTS_COL_HEADING = "Assignments_Heading";
    private static final String ASSIGNMENTS_COL_DESC = "Assignments_Description";
    private static final String ASSIGNMENTS_COL_DUE = "Assignments_Due";
    private static final String ASSIGNMENTS_COL_SUBJECT = "Assignments_Subject";
    private static final String ASSIGNMENTS_COL_START = "Assignments_Start";
    private static final String ASSIGNMENTS_COL_STATUS = "Assignments_Status";
    private static final String ASSIGNMENTS_COL_MARKS = "Assignments_MaxMarks";
    private static final String ASSIGNMENTS_COL_CATEGORY = "Assignments_Category";
    private static final String ASSIGNMENTS_COL_FILESTATUS = "Assignments_FileStatus";
    private static final String ASSIGNMENTS_COL_STUDENT = "Student_enrolment_id";

    /**
     * CCE rows are identified by Evaluation_id. Unlike the id column of most tables here,
     * CREATE_CCE_TABLE declares it not null.
     */
    private static final String TABLE_CCE = "CCEEvaluation";
    private static final String CCE_COL_ID = "Evaluation_id";
    private static final String CCE_COL_NAME = "Evaluation_name";
    private static final String CCE_COL_SUBJECTNAME = "Subject_name";
    private static final String CCE_COL_GRADE = "Grade";
    private static final String CCE_COL_STUDENT = "Student_enrolment_id";

    /**
     * Each row is one co-scholastic grade, described by part, skill, sub-skill and term names,
     * with every value stored as text.
     */
    private static final String TABLE_COSCHOLASTIC = "Coscholastic";
    private static final String COSCHOLASTIC_COL_ID = "CCEPartID";
    private static final String COSCHOLASTIC_COL_NAME = "CCEPartName";
    private static final String COSCHOLASTIC_COL_SKILL = "CoScholasticSkillName";
    private static final String COSCHOLASTIC_COL_SUBSKILL = "CoScholasticSubSkillName";
    private static final String COSCHOLASTIC_COL_TERM = "TermName";
    private static final String COSCHOLASTIC_COL_GRADE = "Grade";
    private static final String COSCHOLASTIC_COL_STUDENT = "Student_enrolment_id";

    private static final String TABLE_PROFILE = "Profile";

    /**
     * Of the profile columns, only Name, the four parent phone and email columns and Class_group
     * accept null. Every other column is declared not null, so insertProfile needs a non-null
     * value for each of them.
     */
    private static final String PROFILE_COL_NAME = "Name";
    private static final String PROFILE_COL_LOCATION = "Location_name";
    private static final String PROFILE_COL_ORGANIZATION = "Organization_name";
    private static final String PROFILE_COL_BRANCH = "Branch_name";
    private static final String PROFILE_COL_ADDRESS = "Branch_address";
    private static final String PROFILE_COL_SECTION_NAME = "sectionname";
    private static final String PROFILE_COL_CLASS = "mclass";
    private static final String PROFILE_COL_ACADEMIC_YEAR = "Academic_year";
    private static final String PROFILE_COL_ENROLLMENT = "Enrollment_Code";
    private static final String PROFILE_COL_DOB = "Date_of_birth";
    private static final String PROFILE_COL_GENDER = "gender";
    private static final String PROFILE_COL_TRANSPORT = "Transport_info";
    private static final String PROFILE_COL_FATHER_NAME = "Father_name";
    private static final String PROFILE_COL_MOTHER_NAME = "Mother_name";
    private static final String PROFILE_COL_FATHER_PHONE = "Father_phone";
    private static final String PROFILE_COL_FATHER_EMAIL = "Father_email_id";
    private static final String PROFILE_COL_MOTHER_PHONE = "Mother_phone";
    private static final String PROFILE_COL_MOTHER_EMAIL = "Mother_email_id";
    private static final String PROFILE_COL_REF_CODE = "Reference_code";
    private static final String PROFILE_COL_GROUP = "Class_group";
    private static final String PROFILE_COL_PARENT_ADDRESS = "Parent_address";
    private static final String PROFILE_COL_PROFILE_PIC = "Profile_pic_path";
    /**
     * updateProfile, updateParentContacts, deleteProfile and queryOtherProfiles all select rows by
     * this column. queryProfile and checkCredentials use other keys.
     */
    private static final String PROFILE_COL_USER_ID = "User_id";
    private static final String PROFILE_COL_STUDENT_ENROLMENT_ID = "Student_enrolment_id";
    private static final String PROFILE_COL_ACADEMIC_YEAR_ID = "Academic_year_id";
    private static final String PROFILE_COL_CLASS_ID = "Class_id";
    private static final String PROFILE_COL_BRANCH_SECTION_ID = "Branch_section_id";
    private static final String PROFILE_COL_USERNAME = "Username";
    /**
     * The password is stored exactly as passed to insertProfile or updateProfile. checkCredentials
     * compares it for plain equality.
     */
    private static final String PROFILE_COL_PASSWORD = "Password";
    private static final String PROFILE_COL_ORG_ID = "Organization_id";
    private static final String PROFILE_COL_LOCATION_ID = "Location_id";
    private static final String PROFILE_COL_BRANCH_ID = "Branch_id";
    private static final String PROFILE_COL_DRIVER_CONTACT = "Driver_Contact";
    private static final String PROFILE_COL_DRIVER_NAME = "DriverName";
    private static final String PROFILE_COL_CLASS_TEACHER = "Class_Teacher";
    private static final String PROFILE_COL_ADMISSION_NUMBER = "Admission_number";
    private static final String PROFILE_COL_AADHAR_NUMBER = "Aadhar_Number";
    private static final String PROFILE_COL_BLOOD_GROUP = "Blood_Group";
    private static final String PROFILE_COL_USER_TYPE_ID = "User_type_id";
    private static final String PROFILE_COL_COURSE_ID = "course_Id";
    private static final String PROFILE_COL_COURSE_YEAR_ID = "Course_year_id";
    private static final String PROFILE_COL_COURSE_TYPE_ID = "Course_type_id";
    private static final String PROFILE_COL_STUDENT_GUID = "Student_guid";
    private static final String PROFILE_COL_BRANCH_GUID = "Branch_guid";

    /**
     * Lunch menu rows are partitioned by Menu_Month and Menu_Year as well as by account and
     * student. Both month and year are nullable text.
     */
    private static final String TABLE_LUNCH_MENU = "LunchMenu";
    private static final String LUNCH_MENU_COL_ID = "Menu_id";
    private static final String LUNCH_MENU_COL_HEADING = "Menu_Heading";
    private static final String LUNCH_MENU_COL_DESC = "Menu_Description";
    private static final String LUNCH_MENU_COL_DURATION = "Menu_Duration";
    private static final String LUNCH_MENU_COL_MONTH = "Menu_Month";
    private static final String LUNCH_MENU_COL_YEAR = "Menu_Year";
    private static final String LUNCH_MENU_COL_STUDENT = "Student_enrolment_id";

    /**
     * Here Class_id is the diary entry id. It has no link to the Profile table's column of the
     * same name.
     */
    private static final String TABLE_CLASS_DIARY = "Classdiary";
    private static final String CLASS_DIARY_COL_ID = "Class_id";
    private static final String CLASS_DIARY_COL_HEADING = "Class_Heading";
    private static final String CLASS_DIARY_COL_DESC = "Class_Description";
    private static final String CLASS_DIARY_COL_DURATION = "Class_Duration";
    private static final String CLASS_DIARY_COL_MONTH = "Class_Month";
    private static final String CLASS_DIARY_COL_YEAR = "Class_Year";
    private static final String CLASS_DIARY_COL_STUDENT = "Student_enrolment_id";


    // USER ID
    private static final String STUDENT_COL_ID = "User_id";

    // CREATE TABLE -------------------------------------------------------------------------------------------------------------------------------
    private static final String CREATE_MESSAGES_TABLE =
            "CREATE TABLE " + TABLE_MESSAGES + "(" + MESSAGES_COL_ID + " TEXT," + MESSAGES_COL_HEADING + " TEXT not null," + MESSAGES_COL_DESC
                    + " TEXT not null, " + MESSAGES_COL_DURATION + " TEXT not null, " + MESSAGES_COL_STATUS + " INTEGER, " + STUDENT_COL_ID
                    + " TEXT not null, " + MESSAGES_COL_STUDENT + " TEXT not null" + ")";

    /**
     * Both the sender and recipient ids are required, along with the account and student keys.
     * Only the id and the status may be null.
     */
    private static final String CREATE_PTA_MESSAGES_TABLE =
            "CREATE TABLE " + TABLE_PTA_MESSAGES + "(" + PTA_MESSAGES_COL_ID + " TEXT," + PTA_MESSAGES_COL_HEADING + " TEXT not null," + PTA_MESSAGES_COL_DESC
                    + " TEXT not null, " + PTA_MESSAGES_COL_DURATION + " TEXT not null, " + PTA_MESSAGES_COL_STATUS + " INTEGER, " + PTA_MESSAGES_COL_FROM
                    + " TEXT not null, " + PTA_MESSAGES_COL_TO + " TEXT not null, " + STUDENT_COL_ID + " TEXT not null, " + PTA_MESSAGES_COL_STUDENT + " TEXT not null" + ")";

    /**
     * Every announcement column except the id is declared not null. A row therefore needs non-null
     * file path, file name, sender and file status strings even when no file is involved.
     */
    private static final String CREATE_ANNOUNCEMENTS_TABLE =
            "CREATE TABLE " + TABLE_ANNOUNCEMENTS + "(" + ANNOUNCEMENTS_COL_ID + " TEXT," + ANNOUNCEMENTS_COL_HEADING + " TEXT not null," + ANNOUNCEMENTS_COL_DESC
                    + " TEXT not null, " + ANNOUNCEMENTS_COL_DATE + " TEXT not null," + ANNOUNCEMENTS_COL_FILEPATH + " TEXT not null," + ANNOUNCEMENTS_COL_FILENAME +
                    " TEXT not null,"+ANNOUNCEMENTS_COL_ANNFROM+" TEXT not null,"+ANNOUNCEMENTS_COL_FILESTATUS+" TEXT not null, "+STUDENT_COL_ID+" TEXT not null, "+ANNOUNCEMENTS_COL_STUDENT+" TEXT not null "+

                    ")";

    /**
     * All ten data columns are TEXT not null, including the maximum marks, so numbers are stored
     * and compared as strings. Under text comparison, "9" sorts after "10".
     */
    private static final String CREATE_ASSIGNMENTS_TABLE =
            "CREATE TABLE " + TABLE_ASSIGNMENTS + "(" + ASSIGNMENTS_COL_ID + " TEXT," + ASSIGNMENTS_COL_HEADING + " TEXT not null," + ASSIGNMENTS_COL_DESC
                    + " TEXT not null, " + ASSIGNMENTS_COL_DUE + " TEXT not null, " + ASSIGNMENTS_COL_SUBJECT + " TEXT not null, " + ASSIGNMENTS_COL_START +
                    " TEXT not null, "+ASSIGNMENTS_COL_STATUS+" TEXT not null, "+ASSIGNMENTS_COL_MARKS+" TEXT not null, "+ASSIGNMENTS_COL_CATEGORY+" TEXT not null, "+ASSIGNMENTS_COL_FILESTATUS+" TEXT not null, "+
                    STUDENT_COL_ID+" TEXT not null, "+ASSIGNMENTS_COL_STUDENT+" TEXT not null  "+

                    ")";

    /**
     * The id is the only gallery column that may be null. Rows missing any other value are
     * rejected.
     */
    private static final String CREATE_GALLERY_TABLE =
            "CREATE TABLE " + TABLE_GALLERY + "(" + GALLERY_COL_ID + " TEXT," + GALLERY_COL_HEADING + " TEXT not null," + GALLERY_COL_DESC
                    + " TEXT not null, " + GALLERY_COL_DATE + " TEXT not null, " + GALLERY_COL_TIME + " TEXT not null, " + GALLERY_COL_FILEPATH + " TEXT not null, "+
                    GALLERY_COL_ISHOLIDAY+" TEXT not null, "+STUDENT_COL_ID+" TEXT not null, "+GALLERY_COL_STUDENT+" TEXT not null  "+
                    ")";

    private static final String CREATE_EVENTS_TABLE =
            "CREATE TABLE " + TABLE_EVENTS + "(id TEXT,Heading TEXT not null,classname TEXT not null, Date TEXT not null, Filepath TEXT not null, "
                    + STUDENT_COL_ID+" TEXT not null, "+ EVENTII_COL_STUDENT +" TEXT not null  "+
                    ")";



    /**
     * As in the other content tables, the id is nullable TEXT with no uniqueness rule, so several
     * rows may share one id.
     */
    private static final String CREATE_SYNOPSIS_TABLE =
            "CREATE TABLE " + TABLE_SYNOPSIS + "(" + SYNOPSIS_COL_ID + " TEXT," + SYNOPSIS_COL_HEADING
                    + " TEXT not null," + SYNOPSIS_COL_CLASS + " TEXT not null, " + SYNOPSIS_COL_DATE + " TEXT not null, "
                    + SYNOPSIS_COL_FILEPATH + " TEXT not null, " + STUDENT_COL_ID +
                    " TEXT not null, " + SYNOPSIS_COL_STUDENT + " TEXT not null  " +

                    ")";


    private static final String CREATE_NEWSLETTERS_TABLE =
            "CREATE TABLE " + TABLE_NEWSLETTER + "(" + NEWSLETTER_COL_ID + " TEXT," + NEWSLETTER_COL_HEADING
                    + " TEXT not null," + NEWSLETTER_COL_CLASS + " TEXT not null, " + NEWSLETTER_COL_DATE + " TEXT not null, "
                    + NEWSLETTER_COL_FILEPATH + " TEXT not null, " + STUDENT_COL_ID +
                    " TEXT not null, " + NEWSLETTER_COL_STUDENT + " TEXT not null  " +

                    ")";

    private static final String CREATE_CCE_TABLE =
            "CREATE TABLE " + TABLE_CCE + "(" + CCE_COL_ID + " TEXT not null," + CCE_COL_NAME
                    + " TEXT not null," + CCE_COL_SUBJECTNAME + " TEXT not null, " + CCE_COL_GRADE + " TEXT not null, "
                    + STUDENT_COL_ID +
                    " TEXT not null, " + CCE_COL_STUDENT + " TEXT not null  " +

                    ")";

    /**
     * Every column, CCEPartID included, is not null, so a row with any missing field is rejected.
     */
    private static final String CREATE_COSCHOLASTIC_TABLE =
            "CREATE TABLE " + TABLE_COSCHOLASTIC + "(" + COSCHOLASTIC_COL_ID + " TEXT not null," + COSCHOLASTIC_COL_NAME
                    + " TEXT not null," + COSCHOLASTIC_COL_SKILL + " TEXT not null," + COSCHOLASTIC_COL_SUBSKILL + " TEXT not null, " +
                    COSCHOLASTIC_COL_TERM + " TEXT not null, " + COSCHOLASTIC_COL_GRADE + " TEXT not null, "
                    + STUDENT_COL_ID +
                    " TEXT not null, " + COSCHOLASTIC_COL_STUDENT + " TEXT not null  " +

                    ")";


    /**
     * SELECT * in queryProfile, checkCredentials and queryOtherProfiles returns columns in the
     * order written here. getProfile uses its own projection order instead, so index-based reads
     * must match whichever query produced the cursor.
     */
    private static final String CREATE_PROFILE_TABLE = "CREATE TABLE " + TABLE_PROFILE + "("
            + PROFILE_COL_NAME + " TEXT," + PROFILE_COL_LOCATION + " TEXT not null," +
            PROFILE_COL_ORGANIZATION + " TEXT not null, " + PROFILE_COL_BRANCH + " TEXT not null, " +
            PROFILE_COL_ADDRESS + " TEXT not null, " + PROFILE_COL_SECTION_NAME + " TEXT not null, " +
            PROFILE_COL_CLASS + " TEXT not null, " + PROFILE_COL_ACADEMIC_YEAR + " TEXT not null, " +
            PROFILE_COL_ENROLLMENT + " TEXT not null, " + PROFILE_COL_DOB + " TEXT not null, " +
            PROFILE_COL_GENDER + " TEXT not null, " + PROFILE_COL_TRANSPORT + " TEXT not null, " +
            PROFILE_COL_FATHER_NAME + " TEXT not null, " + PROFILE_COL_MOTHER_NAME + " TEXT not null, " +
            PROFILE_COL_FATHER_PHONE + " TEXT null, " + PROFILE_COL_FATHER_EMAIL + " TEXT null, " +
            PROFILE_COL_MOTHER_PHONE + " TEXT null, " + PROFILE_COL_MOTHER_EMAIL + " TEXT null, " +
            PROFILE_COL_REF_CODE + " TEXT not null, " + PROFILE_COL_GROUP + " TEXT null, " +
            PROFILE_COL_PARENT_ADDRESS + " TEXT not null, " + PROFILE_COL_PROFILE_PIC + " TEXT not null, " +
            PROFILE_COL_USER_ID + " TEXT not null, " + PROFILE_COL_STUDENT_ENROLMENT_ID + " TEXT not null, " +
            PROFILE_COL_ACADEMIC_YEAR_ID + " TEXT not null, "
            + PROFILE_COL_CLASS_ID + " TEXT not null, " + PROFILE_COL_BRANCH_SECTION_ID + " TEXT not null, " +
            PROFILE_COL_USERNAME + " TEXT not null, " + PROFILE_COL_PASSWORD + " TEXT not null, " +
            PROFILE_COL_ORG_ID + " TEXT not null, " + PROFILE_COL_LOCATION_ID + " TEXT not null, " +
            PROFILE_COL_BRANCH_ID + " TEXT not null, " + PROFILE_COL_DRIVER_CONTACT + " TEXT not null, "+
            PROFILE_COL_DRIVER_NAME+" TEXT not null, "+ PROFILE_COL_CLASS_TEACHER+" TEXT not null, "+
            PROFILE_COL_ADMISSION_NUMBER+" TEXT not null, "+ PROFILE_COL_AADHAR_NUMBER+" TEXT not null, "+
            PROFILE_COL_BLOOD_GROUP+" TEXT not null,"+ PROFILE_COL_USER_TYPE_ID+" TEXT not null, "+
            PROFILE_COL_COURSE_ID+ " TEXT not null, "+ PROFILE_COL_COURSE_YEAR_ID+ " TEXT not null, "+
            PROFILE_COL_COURSE_TYPE_ID+ " TEXT not null, "+ PROFILE_COL_STUDENT_GUID+ " TEXT not null, "+
            PROFILE_COL_BRANCH_GUID+ " TEXT not null)"



            ;

    /**
     * Class_Month and Class_Year are nullable, unlike the other data columns of the diary.
     */
    private static final String CREATE_CLASS_DIARY_TABLE =
            "CREATE TABLE " + TABLE_CLASS_DIARY + "(" + CLASS_DIARY_COL_ID + " TEXT," + CLASS_DIARY_COL_HEADING + " TEXT not null," + CLASS_DIARY_COL_DESC
                    + " TEXT not null, " + CLASS_DIARY_COL_DURATION + " TEXT not null, " +  CLASS_DIARY_COL_MONTH +
                    " TEXT," +  CLASS_DIARY_COL_YEAR+ " TEXT," +  STUDENT_COL_ID+ " TEXT not null, "
                    + CLASS_DIARY_COL_STUDENT + " TEXT not null " +

                    ")";


    /**
     * Menu_Month and Menu_Year may be null. A row stored with null in either one never matches the
     * equality filters in queryLunchMenu and deleteLunchMenuEntries, because NULL = ? is never
     * true in SQL.
     */
    private static final String CREATE_LUNCH_MENU_TABLE =
            "CREATE TABLE " + TABLE_LUNCH_MENU + "(" + LUNCH_MENU_COL_ID + " TEXT," + LUNCH_MENU_COL_HEADING + " TEXT not null," + LUNCH_MENU_COL_DESC
                    + " TEXT not null, " + LUNCH_MENU_COL_DURATION + " TEXT not null, " +  LUNCH_MENU_COL_MONTH +
                    " TEXT," +  LUNCH_MENU_COL_YEAR+ " TEXT," +  STUDENT_COL_ID+ " TEXT not null, "
                    + LUNCH_MENU_COL_STUDENT + " TEXT not null " +

                    ")";

    /**
     * The where clause "1" is always true, so every gallery row of every account and student is
     * removed. deleteGalleryEntries, by contrast, limits the delete to one pair.
     */
    public void clearGallery() {
        this.getWritableDatabase().delete(TABLE_GALLERY, "1", null);
    }

    /** Runs a DELETE given as a query: rawQuery executes it only when its cursor is first moved. */
    private Cursor runDelete(String sql, String[] args) {
        Cursor cursor = this.getReadableDatabase().rawQuery(sql, args);
        cursor.moveToFirst();
        // The returned cursor holds no rows, but the caller still owns it and must close it.
        return cursor;
    }

    /**
     * Removes all announcements stored for one account and student. String.valueOf turns a null
     * argument into the text "null", which then matches only rows that store that literal string.
     */
    public Cursor deleteAnnouncements(String userId, String studentEnrolmentId) {
        String sql = "DELETE FROM " + TABLE_ANNOUNCEMENTS + " WHERE " + STUDENT_COL_ID + "=?"
                + " and " + ANNOUNCEMENTS_COL_STUDENT + "=?";
        return runDelete(sql,
                new String[]{String.valueOf(userId), String.valueOf(studentEnrolmentId)});
    }

    /**
     * Removes every message of the account and student pair, read and unread alike, since status
     * is not part of the filter.
     */
    public Cursor deleteMessages(String userId, String studentEnrolmentId) {
        String sql = "DELETE FROM " + TABLE_MESSAGES + " WHERE " + STUDENT_COL_ID + "=?"
                + " and " + MESSAGES_COL_STUDENT + "=?";
        return runDelete(sql,
                new String[]{String.valueOf(userId), String.valueOf(studentEnrolmentId)});
    }

    /**
     * All four values must match, so only one month of one year is removed. For example, deleting
     * month m of year y for a student leaves that student's other months and other years
     * untouched.
     */
    public Cursor deleteLunchMenuEntries(String userId, String studentEnrolmentId, String month, String year) {
        String sql = "DELETE FROM " + TABLE_LUNCH_MENU + " WHERE " + STUDENT_COL_ID + "=?"
                + " and " + LUNCH_MENU_COL_STUDENT + "=? and " + LUNCH_MENU_COL_MONTH + "=? and " + LUNCH_MENU_COL_YEAR + "=?";
        return runDelete(sql,
                new String[]{String.valueOf(userId), String.valueOf(studentEnrolmentId), String.valueOf(month), String.valueOf(year)});
    }

    /**
     * Unlike clearGallery, this keeps the gallery rows of every other account and student.
     */
    public Cursor deleteGalleryEntries(String userId, String studentEnrolmentId) {
        String sql = "DELETE FROM " + TABLE_GALLERY + " WHERE " + STUDENT_COL_ID + "=?"
                + " and " + GALLERY_COL_STUDENT + "=?";
        return runDelete(sql,
                new String[]{String.valueOf(userId), String.valueOf(studentEnrolmentId)});
    }

    /**
     * Filters on the shared User_id and Student_enrolment_id names, which CREATE_EVENTS_TABLE also
     * uses for the Events table.
     */
    public Cursor deleteEvents(String userId, String studentEnrolmentId) {
        String sql = "DELETE FROM " + TABLE_EVENTS + " WHERE " + STUDENT_COL_ID + "=?"
                + " and " + EVENTII_COL_STUDENT + "=?";
        return runDelete(sql,
                new String[]{String.valueOf(userId), String.valueOf(studentEnrolmentId)});
    }

    /**
     * Unlike clearAssignments, this keeps the assignments of every other account and student.
     */
    public Cursor deleteAssignments(String userId, String studentEnrolmentId) {
        String sql = "DELETE FROM " + TABLE_ASSIGNMENTS + " WHERE " + STUDENT_COL_ID + "=?"
                + " and " + ASSIGNMENTS_COL_STUDENT + "=?";
        return runDelete(sql,
                new String[]{String.valueOf(userId), String.valueOf(studentEnrolmentId)});
    }

    /**
     * Returns the pair's assignments with one row per Assignments_id. If the same id was inserted
     * twice, the two rows collapse into one, and SQLite fills the non-grouped columns from one of
     * them.
     */
    public Cursor queryAssignments(String userId, String studentEnrolmentId) {
        String sql = "SELECT * from " + TABLE_ASSIGNMENTS + " where " + STUDENT_COL_ID + "=?"
                + " and " + ASSIGNMENTS_COL_STUDENT + "=? GROUP BY "+ASSIGNMENTS_COL_ID;
        return this.getReadableDatabase().rawQuery(sql,
                new String[]{String.valueOf(userId), String.valueOf(studentEnrolmentId)});
    }

    /**
     * Applies the same grouping to the lunch menu entries of one month and year. A menu id stored
     * twice for that month comes back once.
     */
    public Cursor queryLunchMenu(String userId, String studentEnrolmentId, String month, String year) {
        String sql = "SELECT * from " + TABLE_LUNCH_MENU + " where " + STUDENT_COL_ID + "=?"
                + " and " + LUNCH_MENU_COL_STUDENT + "=? and "+LUNCH_MENU_COL_MONTH+"=? and "+LUNCH_MENU_COL_YEAR+"=? GROUP BY "+LUNCH_MENU_COL_ID;
        return this.getReadableDatabase().rawQuery(sql,
                new String[]{String.valueOf(userId), String.valueOf(studentEnrolmentId), String.valueOf(month), String.valueOf(year)});
    }


    /**
     * Rows whose Message_id is null all fall into a single group, so at most one of them is
     * returned.
     */
    public Cursor queryMessages(String userId, String studentEnrolmentId) {
        String sql = "SELECT * from " + TABLE_MESSAGES + " where " + STUDENT_COL_ID + "=?"
                + " and " + MESSAGES_COL_STUDENT + "=? GROUP BY "+MESSAGES_COL_ID;
        return this.getReadableDatabase().rawQuery(sql,
                new String[]{String.valueOf(userId), String.valueOf(studentEnrolmentId)});
    }

    /**
     * Looks up one message by id within the pair. The GROUP BY keeps the result to at most one row
     * even if that id was stored twice.
     */
    public Cursor findMessage(String msgId, String userId, String studentEnrolmentId) {
        String sql = "SELECT * from " + TABLE_MESSAGES + " where " + MESSAGES_COL_ID + "=?"
                + " and " + STUDENT_COL_ID + "=? and " + MESSAGES_COL_STUDENT + "=?" +
                " GROUP BY "+MESSAGES_COL_ID;
        return this.getReadableDatabase().rawQuery(sql,
                new String[]{String.valueOf(msgId), String.valueOf(userId), String.valueOf(studentEnrolmentId)});
    }

    /**
     * Reads every profile row, of all accounts, with no filter, using the writable database for a
     * plain query. The projection leaves out Password, Driver_Contact and DriverName. It also
     * lists Class_id and Branch_section_id before Academic_year_id, which differs from the table's
     * own order.
     */
    public Cursor getProfile() {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columnNames = new String[]{PROFILE_COL_NAME, PROFILE_COL_LOCATION, PROFILE_COL_ORGANIZATION,
                PROFILE_COL_BRANCH, PROFILE_COL_ADDRESS,
                PROFILE_COL_SECTION_NAME,
                PROFILE_COL_CLASS, PROFILE_COL_ACADEMIC_YEAR, PROFILE_COL_ENROLLMENT,
                PROFILE_COL_DOB, PROFILE_COL_GENDER, PROFILE_COL_TRANSPORT, PROFILE_COL_FATHER_NAME,
                PROFILE_COL_MOTHER_NAME, PROFILE_COL_FATHER_PHONE, PROFILE_COL_FATHER_EMAIL,
                PROFILE_COL_MOTHER_PHONE, PROFILE_COL_MOTHER_EMAIL, PROFILE_COL_REF_CODE,
                PROFILE_COL_GROUP, PROFILE_COL_PARENT_ADDRESS, PROFILE_COL_PROFILE_PIC,
                PROFILE_COL_USER_ID, PROFILE_COL_STUDENT_ENROLMENT_ID,
                PROFILE_COL_CLASS_ID, PROFILE_COL_BRANCH_SECTION_ID, PROFILE_COL_ACADEMIC_YEAR_ID,
                PROFILE_COL_ORG_ID, PROFILE_COL_LOCATION_ID, PROFILE_COL_BRANCH_ID, PROFILE_COL_USERNAME,
                PROFILE_COL_CLASS_TEACHER,PROFILE_COL_ADMISSION_NUMBER,PROFILE_COL_AADHAR_NUMBER,PROFILE_COL_BLOOD_GROUP,
                PROFILE_COL_USER_TYPE_ID,PROFILE_COL_COURSE_ID,PROFILE_COL_COURSE_YEAR_ID,PROFILE_COL_COURSE_TYPE_ID,PROFILE_COL_STUDENT_GUID,
                PROFILE_COL_BRANCH_GUID
        };
        // Column indexes in the returned cursor follow columnNames: 41 columns, so Name is index 0
        // and Branch_guid is index 40.
        Cursor cursor = db.query(TABLE_PROFILE, columnNames,
                null, null, null, null, null);
        return cursor;
    }

    /** How many accounts' students are stored. */
    public long countProfiles() {
        // queryNumEntries runs a COUNT(*) over the whole table, so the result is the number of
        // profile rows. Zero means nothing is stored.
        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(), TABLE_PROFILE);
    }

    /**
     * Fetches one student of one account with SELECT *, so columns come back in table order, where
     * Academic_year_id precedes Class_id. The cursor is empty when the pair is unknown.
     */
    public Cursor queryProfile(String userId, String studentEnrolmentId) {
        String sql = "SELECT * from " + TABLE_PROFILE + " where " + PROFILE_COL_USER_ID + "=?"
                + " and " + PROFILE_COL_STUDENT_ENROLMENT_ID + "=?";
        return this.getReadableDatabase().rawQuery(sql,
                new String[]{String.valueOf(userId), String.valueOf(studentEnrolmentId)});
    }

    /**
     * Returns true when at least one profile row matches. Because one account may own several
     * rows, a count above one also counts as a match. The username is compared with LIKE, which by
     * SQLite default ignores ASCII letter case, while the password must be equal character for
     * character.
     */
    public boolean checkCredentials(String name, String pwd) {
        // Bound as arguments so quotes in the input cannot alter the query
        String sql = "SELECT * from " + TABLE_PROFILE + " where " + PROFILE_COL_USERNAME + " like ? and "
                + PROFILE_COL_PASSWORD + " = ?";
        Cursor cursor = this.getReadableDatabase().rawQuery(sql,
                new String[]{String.valueOf(name), String.valueOf(pwd)});
        // The count is read before close, because a closed cursor can no longer report it.
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns every profile row whose User_id differs from the given one, that is, the students
     * stored under other accounts. Because User_id is not null, no row is skipped for lacking a
     * value.
     */
    public Cursor queryOtherProfiles(String userId) {
        String sql = "SELECT * from " + TABLE_PROFILE + " where " + PROFILE_COL_USER_ID + "!=?";
        return this.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(userId)});
    }


    /**
     * Appends one message row for the pair without checking for an existing id, so calling it
     * twice with the same mid stores two rows.
     */
    public void insertMessage(String mid, String msgHead, String msgDesc, String msgDate,
                              int status, String userId, String studentEnrolmentId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(MESSAGES_COL_ID, mid);
        values.put(MESSAGES_COL_HEADING, msgHead);
        values.put(MESSAGES_COL_DESC, msgDesc);
        values.put(MESSAGES_COL_DURATION, msgDate);
        values.put(MESSAGES_COL_STATUS, status);
        values.put(STUDENT_COL_ID, userId);
        values.put(MESSAGES_COL_STUDENT, studentEnrolmentId);

        // SQLiteDatabase.insert catches SQL errors and returns -1 instead of throwing, so a null
        // for a not-null column such as the heading stores nothing. The return value is not
        // checked here.
        db.insert(TABLE_MESSAGES, null, values);

        // Closing releases the helper's shared connection. The next getWritableDatabase or
        // getReadableDatabase call reopens it.
        db.close();


    }

    /**
     * Month and year are stored as given. queryLunchMenu and deleteLunchMenuEntries later match
     * them exactly, so the same text form must be used on every call.
     */
    public void insertLunchMenu(String mid, String msgHead, String msgDesc, String msgDate,
                              String userId, String studentEnrolmentId, String month, String year) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LUNCH_MENU_COL_ID, mid);
        values.put(LUNCH_MENU_COL_HEADING, msgHead);
        values.put(LUNCH_MENU_COL_DESC, msgDesc);
        values.put(LUNCH_MENU_COL_DURATION, msgDate);
        values.put(STUDENT_COL_ID, userId);
        values.put(LUNCH_MENU_COL_STUDENT, studentEnrolmentId);
        values.put(LUNCH_MENU_COL_MONTH, month);
        values.put(LUNCH_MENU_COL_YEAR, year);

        db.insert(TABLE_LUNCH_MENU, null, values);

        db.close();


    }

    /**
     * Writes all 44 profile columns in one row. A null for any not-null column makes insert return
     * -1 and store nothing. Nothing prevents a second row with the same User_id and
     * Student_enrolment_id.
     */
    public void insertProfile(String name,String location,String orgName, String branchName,String branchAddress,
                              String sectionname,String cls, String academicYear, String enrollmentCode,
                              String dob, String gender, String transportInfo, String fatherName, String motherName, String fatherPhone,
                              String fatherEmail, String motherPhone, String motherEmail, String refcode, String classGroup,
                              String parentAddress, String profilePicPath, String uid, String studentEnrolmentId,
                              String academicYearId, String clsId, String branchSecId, String username, String pwd,
                              String orgId, String locationId, String branchId, String driverContact, String driverName, String classTeacher,
                              String admissionNumbrt, String aadharNumber, String bloodGroup, String userTypeId, String courseId,
                              String courseYearId, String courseTypeId, String studentGuid, String branchGuid) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(PROFILE_COL_NAME, name);
        values.put(PROFILE_COL_LOCATION, location);
        values.put(PROFILE_COL_ORGANIZATION, orgName);
        values.put(PROFILE_COL_BRANCH, branchName);
        values.put(PROFILE_COL_ADDRESS, branchAddress);

        values.put(PROFILE_COL_SECTION_NAME, sectionname);

        values.put(PROFILE_COL_CLASS, cls);
        values.put(PROFILE_COL_ACADEMIC_YEAR, academicYear);
        values.put(PROFILE_COL_ENROLLMENT, enrollmentCode);
        values.put(PROFILE_COL_DOB, dob);
        values.put(PROFILE_COL_GENDER, gender);
        values.put(PROFILE_COL_TRANSPORT, transportInfo);
        values.put(PROFILE_COL_FATHER_NAME, fatherName);
        values.put(PROFILE_COL_MOTHER_NAME, motherName);
        values.put(PROFILE_COL_FATHER_PHONE, fatherPhone);
        values.put(PROFILE_COL_FATHER_EMAIL, fatherEmail);
        values.put(PROFILE_COL_MOTHER_PHONE, motherPhone);
        values.put(PROFILE_COL_MOTHER_EMAIL, motherEmail);
        values.put(PROFILE_COL_REF_CODE, refcode);
        values.put(PROFILE_COL_GROUP, classGroup);
        values.put(PROFILE_COL_PARENT_ADDRESS, parentAddress);
        values.put(PROFILE_COL_PROFILE_PIC, profilePicPath);
        values.put(PROFILE_COL_USER_ID, uid);
        values.put(PROFILE_COL_STUDENT_ENROLMENT_ID, studentEnrolmentId);
        values.put(PROFILE_COL_ACADEMIC_YEAR_ID, academicYearId);
        values.put(PROFILE_COL_CLASS_ID, clsId);
        values.put(PROFILE_COL_BRANCH_SECTION_ID, branchSecId);
        values.put(PROFILE_COL_USERNAME, username);
        values.put(PROFILE_COL_PASSWORD, pwd);
        values.put(PROFILE_COL_ORG_ID, orgId);
        values.put(PROFILE_COL_LOCATION_ID, locationId);
        values.put(PROFILE_COL_BRANCH_ID, branchId);
        values.put(PROFILE_COL_DRIVER_CONTACT, driverContact);
        values.put(PROFILE_COL_DRIVER_NAME, driverName);
        values.put(PROFILE_COL_CLASS_TEACHER, classTeacher);
        values.put(PROFILE_COL_ADMISSION_NUMBER, admissionNumbrt);
        values.put(PROFILE_COL_AADHAR_NUMBER, aadharNumber);
        values.put(PROFILE_COL_BLOOD_GROUP, bloodGroup);
        values.put(PROFILE_COL_USER_TYPE_ID, userTypeId);
        values.put(PROFILE_COL_COURSE_ID, courseId);
        values.put(PROFILE_COL_COURSE_YEAR_ID, courseYearId);
        values.put(PROFILE_COL_COURSE_TYPE_ID, courseTypeId);
        values.put(PROFILE_COL_STUDENT_GUID, studentGuid);
        values.put(PROFILE_COL_BRANCH_GUID, branchGuid);


        db.insert(TABLE_PROFILE, null, values);

        db.close();

    }

    /**
     * Only the four nullable contact columns change, so passing null clears a value instead of
     * failing.
     */
    public void updateParentContacts(String id, String fatherPhone, String fatherEmail,
                                     String motherPhone, String motherEmail) {
        SQLiteDatabase db = this.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put(PROFILE_COL_FATHER_PHONE, fatherPhone);
        values.put(PROFILE_COL_FATHER_EMAIL, fatherEmail);
        values.put(PROFILE_COL_MOTHER_PHONE, motherPhone);
        values.put(PROFILE_COL_MOTHER_EMAIL, motherEmail);


        // Every profile row with this User_id is updated, so all students under one account
        // receive the same parent contacts.
        db.update(TABLE_PROFILE, values, PROFILE_COL_USER_ID + "=?"
                , new String[]{String.valueOf(id)});
        db.close();
    }


    /**
     * Overwrites every profile column except User_id, which serves as the key.
     */
    public void updateProfile(String name,String location,String orgName, String branchName, String branchAddress,
                              String sectionName,String cls, String academicYear, String enrollmentCode,
                              String dob, String gender, String transportInfo, String fatherName, String motherName, String fatherPhone,
                              String fatherEmail, String motherPhone, String motherEmail, String refcode, String classGroup,
                              String parentAddress, String profilePicPath, String uid, String studentEnrolmentId,
                              String academicYearId, String clsId, String branchSecId, String username, String pwd,
                              String orgId, String locationId, String branchId, String driverContact, String driverName, String classTeacher,
                              String admissionNumbrt, String aadharNumber, String bloodGroup, String userTypeId, String courseId,
                              String courseYearId, String courseTypeId, String studentGuid, String branchGuid) {
        SQLiteDatabase db = this.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put(PROFILE_COL_NAME, name);
        values.put(PROFILE_COL_LOCATION, location);
        values.put(PROFILE_COL_ORGANIZATION, orgName);
        values.put(PROFILE_COL_BRANCH, branchName);
        values.put(PROFILE_COL_ADDRESS, branchAddress);

        values.put(PROFILE_COL_SECTION_NAME, sectionName);

        values.put(PROFILE_COL_CLASS, cls);
        values.put(PROFILE_COL_ACADEMIC_YEAR, academicYear);
        values.put(PROFILE_COL_ENROLLMENT, enrollmentCode);
        values.put(PROFILE_COL_DOB, dob);
        values.put(PROFILE_COL_GENDER, gender);
        values.put(PROFILE_COL_TRANSPORT, transportInfo);
        values.put(PROFILE_COL_FATHER_NAME, fatherName);
        values.put(PROFILE_COL_MOTHER_NAME, motherName);
        values.put(PROFILE_COL_FATHER_PHONE, fatherPhone);
        values.put(PROFILE_COL_FATHER_EMAIL, fatherEmail);
        values.put(PROFILE_COL_MOTHER_PHONE, motherPhone);
        values.put(PROFILE_COL_MOTHER_EMAIL, motherEmail);
        values.put(PROFILE_COL_REF_CODE, refcode);
        values.put(PROFILE_COL_GROUP, classGroup);
        values.put(PROFILE_COL_PARENT_ADDRESS, parentAddress);
        values.put(PROFILE_COL_PROFILE_PIC, profilePicPath);
        values.put(PROFILE_COL_STUDENT_ENROLMENT_ID, studentEnrolmentId);
        values.put(PROFILE_COL_ACADEMIC_YEAR_ID, academicYearId);
        values.put(PROFILE_COL_CLASS_ID, clsId);
        values.put(PROFILE_COL_BRANCH_SECTION_ID, branchSecId);
        values.put(PROFILE_COL_USERNAME, username);
        values.put(PROFILE_COL_PASSWORD, pwd);
        values.put(PROFILE_COL_ORG_ID, orgId);
        values.put(PROFILE_COL_LOCATION_ID, locationId);
        values.put(PROFILE_COL_BRANCH_ID, branchId);
        values.put(PROFILE_COL_DRIVER_CONTACT, driverContact);
        values.put(PROFILE_COL_DRIVER_NAME, driverName);
        values.put(PROFILE_COL_CLASS_TEACHER, classTeacher);
        values.put(PROFILE_COL_ADMISSION_NUMBER, admissionNumbrt);
        values.put(PROFILE_COL_AADHAR_NUMBER, aadharNumber);
        values.put(PROFILE_COL_BLOOD_GROUP, bloodGroup);
        values.put(PROFILE_COL_USER_TYPE_ID, userTypeId);
        values.put(PROFILE_COL_COURSE_ID, courseId);
        values.put(PROFILE_COL_COURSE_YEAR_ID, courseYearId);
        values.put(PROFILE_COL_COURSE_TYPE_ID, courseTypeId);
        values.put(PROFILE_COL_STUDENT_GUID, studentGuid);
        values.put(PROFILE_COL_BRANCH_GUID, branchGuid);


        // The same 43 values go to every row with this User_id, Student_enrolment_id included.
        // Unlike insert, update throws SQLiteConstraintException when a not-null column gets null.
        db.update(TABLE_PROFILE, values, PROFILE_COL_USER_ID + "=?"
                , new String[]{String.valueOf(uid)});
        db.close();
    }

    /**
     * Adds one announcement for the pair. Like the other inserts, it does not look for an existing
     * row with the same id.
     */
    public void insertAnnouncement(String mid, String msgHead, String msgDesc, String msgDate, String filePath, String fileName,
                                   String fromStatus, String fileExists, String userId, String studentEnrolmentId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ANNOUNCEMENTS_COL_ID, mid);
        values.put(ANNOUNCEMENTS_COL_HEADING, msgHead);
        values.put(ANNOUNCEMENTS_COL_DESC, msgDesc);
        values.put(ANNOUNCEMENTS_COL_DATE, msgDate);
        values.put(ANNOUNCEMENTS_COL_FILEPATH, filePath);
        values.put(ANNOUNCEMENTS_COL_FILENAME, fileName);
        values.put(ANNOUNCEMENTS_COL_ANNFROM, fromStatus);
        values.put(ANNOUNCEMENTS_COL_FILESTATUS, fileExists);
        values.put(STUDENT_COL_ID, userId);
        values.put(ANNOUNCEMENTS_COL_STUDENT, studentEnrolmentId);

        db.insert(TABLE_ANNOUNCEMENTS, null, values);

        db.close();


    }

    /**
     * All values are strings, matching the all-TEXT Assignments table. status and maxMarks are
     * neither parsed nor checked here.
     */
    public void insertAssignment(String mid, String msgHead, String msgDesc, String msgDate, String subjName,
                                 String start, String status, String maxMarks, String category, String fileExists,
                                 String userId, String studentEnrolmentId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ASSIGNMENTS_COL_ID, mid);
        values.put(ASSIGNMENTS_COL_HEADING, msgHead);
        values.put(ASSIGNMENTS_COL_DESC, msgDesc);
        values.put(ASSIGNMENTS_COL_DUE, msgDate);
        values.put(ASSIGNMENTS_COL_SUBJECT, subjName);
        values.put(ASSIGNMENTS_COL_START, start);
        values.put(ASSIGNMENTS_COL_STATUS, status);
        values.put(ASSIGNMENTS_COL_MARKS, maxMarks);
        values.put(ASSIGNMENTS_COL_CATEGORY, category);
        values.put(ASSIGNMENTS_COL_FILESTATUS, fileExists);
        values.put(STUDENT_COL_ID, userId);
        values.put(ASSIGNMENTS_COL_STUDENT, studentEnrolmentId);

        db.insert(TABLE_ASSIGNMENTS, null, values);

        db.close();


    }


    /**
     * Stores one gallery row for the pair without checking for a duplicate id.
     * deleteGalleryEntries removes rows by pair only, never by id.
     */
    public void insertGallery(String mid, String msgHead, String msgDesc, String msgDate, String msgTime,
                              String msgPath, String fileStatus, String userId, String studentEnrolmentId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(GALLERY_COL_ID, mid);
        values.put(GALLERY_COL_HEADING, msgHead);
        values.put(GALLERY_COL_DESC, msgDesc);
        values.put(GALLERY_COL_DATE, msgDate);
        values.put(GALLERY_COL_TIME, msgTime);
        values.put(GALLERY_COL_FILEPATH, msgPath);
        values.put(GALLERY_COL_ISHOLIDAY, fileStatus);
        values.put(STUDENT_COL_ID, userId);
        values.put(GALLERY_COL_STUDENT, studentEnrolmentId);

        db.insert(TABLE_GALLERY, null, values);

        db.close();


    }

    /**
     * Builds one Events row from the same argument shape as insertGallery, with isHoliday in place
     * of the file status, and writes it under the EVENTII and EVENTS column names.
     */
    public void insertEvent(String mid, String msgHead, String msgDesc, String msgDate, String msgTime,
                              String msgPath, String isHoliday, String userId, String studentEnrolmentId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(EVENTS_COL_ID, mid);
        values.put(EVENTII_COL_HEADING, msgHead);
        values.put(EVENTII_COL_DESC, msgDesc);
        values.put(EVENTII_COL_DATE, msgDate);
        values.put(EVENTII_COL_TIME, msgTime);
        values.put(EVENTII_COL_FILEPATH, msgPath);
        values.put(EVENTII_COL_ISHOLIDAY, isHoliday);
        values.put(STUDENT_COL_ID, userId);
        values.put(EVENTII_COL_STUDENT, studentEnrolmentId);

        db.insert(TABLE_EVENTS, null, values);

        db.close();


    }

    /**
     * Returns true when at least one row was removed. All students stored under that User_id are
     * deleted together, while their messages and other content rows are left in place.
     */
    public boolean deleteProfile(String userId) {

        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete(TABLE_PROFILE, PROFILE_COL_USER_ID + "=?", new String[]{String.valueOf(userId)}) > 0;
    }

    /**
     * Removes the profile rows of all accounts; the "1" clause matches every row.
     */
    public void clearProfiles() {
        this.getWritableDatabase().delete(TABLE_PROFILE, "1", null);
    }

    /**
     * Removes the assignment rows of every account and student at once.
     */
    public void clearAssignments() {
        this.getWritableDatabase().delete(TABLE_ASSIGNMENTS, "1", null);
    }


    /**
     * Sets status 1 on every message with that id, whatever its account or student, so a message
     * stored under two pairs is marked in both.
     */
    public void markMessageRead(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MESSAGES_COL_STATUS, 1);

        db.update(TABLE_MESSAGES, values, MESSAGES_COL_ID + "=?", new String[]{String.valueOf(id)});
        db.close();
    }


    /**
     * Runs only when the database file has no version yet, that is, on first open. None of these
     * tables refers to another, so the order of the statements carries no dependency.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_MESSAGES_TABLE);
        db.execSQL(CREATE_PTA_MESSAGES_TABLE);
        db.execSQL(CREATE_ANNOUNCEMENTS_TABLE);
        db.execSQL(CREATE_ASSIGNMENTS_TABLE);
        db.execSQL(CREATE_GALLERY_TABLE);
        db.execSQL(CREATE_EVENTS_TABLE);
        db.execSQL(CREATE_SYNOPSIS_TABLE);
        db.execSQL(CREATE_NEWSLETTERS_TABLE);
        db.execSQL(CREATE_CCE_TABLE);
        db.execSQL(CREATE_COSCHOLASTIC_TABLE);
        db.execSQL(CREATE_PROFILE_TABLE);
        db.execSQL(CREATE_CLASS_DIARY_TABLE);
        db.execSQL(CREATE_LUNCH_MENU_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

        // The old and new version arguments are ignored. Every table is dropped whatever version
        // the file had, and all stored rows are lost.
        for (String table : new String[]{TABLE_MESSAGES, TABLE_PTA_MESSAGES, TABLE_ANNOUNCEMENTS, TABLE_ASSIGNMENTS,
                TABLE_GALLERY, TABLE_EVENTS, TABLE_SYNOPSIS, TABLE_NEWSLETTER, TABLE_CCE, TABLE_COSCHOLASTIC,
                TABLE_PROFILE, TABLE_CLASS_DIARY, TABLE_LUNCH_MENU}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Rebuilding through onCreate keeps the schema in one place. A column added to a CREATE
        // statement therefore reaches existing installs only through this full wipe, triggered by
        // raising DATABASE_VERSION.
        onCreate(db);

    }
}

/*
 * Switches the app to the account whose list index is the clicked view's tag. The activity's
 * userId and enrollmentId are set from that account. Its ids, names, paths and GUIDs are copied
 * into shared preferences under fixed keys and committed in one step, and then the dashboard is
 * refreshed. Preference keys are matched exactly, so changing the spelling or case of any key here
 * (e.g. "UseridKey" or "orgnizationIdKey") stores the value under a different key.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.NavigationActivity;

public class AccountSelectListener implements View.OnClickListener {

    public final NavigationActivity activity;

    public AccountSelectListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold the position as text, e.g. " 3 " gives 3 after trimming. A missing tag
        // or non-numeric text throws before anything is changed.
        int pos = Integer.parseInt(v.getTag().toString().trim());
        // The fields on the activity are set first, so the selection held in memory matches what
        // is committed below.
        activity.userId = NavigationActivity.accounts.get(pos).getUserId();
        activity.enrollmentId = NavigationActivity.accounts
                .get(pos).getStudentEnrollmentId();

        NavigationActivity.prefsEditor.putString("UseridKey", NavigationActivity.accounts
                .get(pos).getUserId());
        NavigationActivity.prefsEditor.putString("studentEnrollmentIdKey",
                NavigationActivity.accounts.get(pos).getStudentEnrollmentId());
        NavigationActivity.prefsEditor.putString("ClassidKey",
                NavigationActivity.accounts.get(pos).getClassId());
        NavigationActivity.prefsEditor.putString("BranchSectionIDKey",
                NavigationActivity.accounts.get(pos).getBranchSectionId());
        NavigationActivity.prefsEditor.putString("AcademicyearIdKey", NavigationActivity.accounts.get(pos).getAcademicYearId());
        NavigationActivity.prefsEditor.putString("UserTypeIdKey", NavigationActivity.accounts.get(pos).getUserTypeId());

        NavigationActivity.prefsEditor.putString("Name", NavigationActivity.accounts
                .get(pos).getName());

        NavigationActivity.prefsEditor.putString("Class",
                NavigationActivity.accounts.get(pos).getClassName());
        NavigationActivity.prefsEditor.putString("EnrollmentCode",
                NavigationActivity.accounts.get(pos).getEnrollmentCode());

        NavigationActivity.prefsEditor.putString("ProfilePicPath", NavigationActivity.accounts.get(pos).getProfilePicPath());
        NavigationActivity.prefsEditor.putString("orgnizationIdKey",
                NavigationActivity.accounts.get(pos).getOrganizationId());
        NavigationActivity.prefsEditor.putString("LocIdKey",
                NavigationActivity.accounts.get(pos).getLocId());
        NavigationActivity.prefsEditor.putString("BranchIdKey",
                NavigationActivity.accounts.get(pos).getBranchId());
        NavigationActivity.prefsEditor.putString("SectionNameKey",
                NavigationActivity.accounts.get(pos).getSectionName());
        NavigationActivity.prefsEditor.putString("OrganisationNameKey",
                NavigationActivity.accounts.get(pos).getOrganisationName());
        NavigationActivity.prefsEditor.putString("ClassTeacherNameKey",
                NavigationActivity.accounts.get(pos).getClassTeacherName());
        NavigationActivity.prefsEditor.putString("AcademicYearKey",
                NavigationActivity.accounts.get(pos).getAcademicYear());
        NavigationActivity.prefsEditor.putString("branchnameKey", NavigationActivity.accounts
                .get(pos).getBranchName());

        NavigationActivity.prefsEditor.putString("CourseIDKey", NavigationActivity.accounts
                .get(pos).getCourseId());

        NavigationActivity.prefsEditor.putString("CourseYearIDKey", NavigationActivity.accounts
                .get(pos).getCourseYearId());

        NavigationActivity.prefsEditor.putString("CourseTypeIDKey", NavigationActivity.accounts
                .get(pos).getCourseTypeId());

        NavigationActivity.prefsEditor.putString("StudentGUID", NavigationActivity.accounts
                .get(pos).getStudentGuid());

        NavigationActivity.prefsEditor.putString("BranchGUID", NavigationActivity.accounts
                .get(pos).getBranchGuid());

        // commit() writes synchronously and returns only after the save, so all of these values
        // are stored before refreshDashboard runs.
        NavigationActivity.prefsEditor.commit();

        // Runs last so that the refresh happens after the new selection has been stored.
        NavigationActivity.refreshDashboard(activity);
    }
}

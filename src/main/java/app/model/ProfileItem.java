/*
 * Plain holder of one stored student account, filled and read through paired getters and setters.
 * Every field is text, ids included, so callers compare ids as strings and parse them when a
 * number is needed. Nothing is checked, defaulted or derived, and a field never set reads back as
 * null. Identity, school, course and parent values all sit side by side in this one object, and
 * screens read them straight from it.
 */
package app.model;

/**
 * One student account stored on the device, as the profile list, home header and drawer show it.
 */
public class ProfileItem {

    /**
     * The name texts are held apart from the matching ids below, so changing a class or branch id
     * does not update its name, and the reverse.
     */
    private String name;
    private String className;
    private String branchName;
    /**
     * Stored as text. Nothing here checks that it is non-empty or that it points to an image
     * before a screen loads it.
     */
    private String profilePicPath;
    /**
     * userId and studentEnrollmentId are set independently, and the object does not keep them in
     * step, so code that switches accounts has to set both.
     */
    private String userId;
    private String studentEnrollmentId;
    private String classId;
    private String branchSectionId;
    /**
     * academicYearId and academicYear further down are separate fields, an id and its text.
     * Setting one leaves the other unchanged.
     */
    private String academicYearId;
    private String enrollmentCode;
    /**
     * organizationId, locId and branchId are text ids like the rest. Compared as text they must
     * match exactly, so "07" and "7" count as different.
     */
    private String organizationId;
    private String locId;
    private String branchId;
    private String organisationName;
    private String classTeacherName;
    private String username;
    private String academicYear;
    /**
     * userTypeId is text, so a check against a numeric user type must parse it or compare it with
     * the same string form.
     */
    private String userTypeId;
    /**
     * courseId, courseYearId and courseTypeId are three independent values; nothing here ties a
     * course year or type to its course.
     */
    private String courseId;
    private String courseYearId;
    private String courseTypeId;
    /**
     * studentGuid and branchGuid are plain text, and the object does not check their format.
     */
    private String studentGuid;
    private String branchGuid;
    private String sectionName;
    /**
     * The parent's name, email and mobile are stored as given. An empty email or mobile stays
     * empty and is not turned into null.
     */
    private String parentName;
    private String parentEmailId;
    private String parentMobile;

    /**
     * Each getter returns the stored reference directly, so a null from an unset field reaches the
     * caller unchanged.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getProfilePicPath() {
        return profilePicPath;
    }

    public void setProfilePicPath(String profilePicPath) {
        this.profilePicPath = profilePicPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStudentEnrollmentId() {
        return studentEnrollmentId;
    }

    public void setStudentEnrollmentId(String studentEnrollmentId) {
        this.studentEnrollmentId = studentEnrollmentId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getBranchSectionId() {
        return branchSectionId;
    }

    public void setBranchSectionId(String branchSectionId) {
        this.branchSectionId = branchSectionId;
    }

    public String getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    public String getEnrollmentCode() {
        return enrollmentCode;
    }

    public void setEnrollmentCode(String enrollmentCode) {
        this.enrollmentCode = enrollmentCode;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }

    public String getClassTeacherName() {
        return classTeacherName;
    }

    public void setClassTeacherName(String classTeacherName) {
        this.classTeacherName = classTeacherName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(String userTypeId) {
        this.userTypeId = userTypeId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseYearId() {
        return courseYearId;
    }

    public void setCourseYearId(String courseYearId) {
        this.courseYearId = courseYearId;
    }

    public String getCourseTypeId() {
        return courseTypeId;
    }

    public void setCourseTypeId(String courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public String getStudentGuid() {
        return studentGuid;
    }

    public void setStudentGuid(String studentGuid) {
        this.studentGuid = studentGuid;
    }

    public String getBranchGuid() {
        return branchGuid;
    }

    public void setBranchGuid(String branchGuid) {
        this.branchGuid = branchGuid;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentEmailId() {
        return parentEmailId;
    }

    public void setParentEmailId(String parentEmailId) {
        this.parentEmailId = parentEmailId;
    }

    public String getParentMobile() {
        return parentMobile;
    }

    public void setParentMobile(String parentMobile) {
        this.parentMobile = parentMobile;
    }
}

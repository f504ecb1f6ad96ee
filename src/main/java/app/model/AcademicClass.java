/*
 * Holds one class entry for payment: academic year, class and section, each with a name and an id,
 * plus a previous balance. Only academicYearId and classId have getters, so they are the only
 * values code can read back; the other fields are write-only here.
 */
package app.model;

/**
 * One class the student can buy school store kits for, as the service lists them for payment.
 */
public class AcademicClass {

    private String academicYear;
    private int academicYearId;
    private int branchSectionId;
    private int classId;
    private String className;
    /**
     * Boxed Double, so it stays null when never set, while the int ids default to 0.
     */
    private Double prevBalance;
    private String section;
    private int sectionId;

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public int getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setBranchSectionId(int branchSectionId) {
        this.branchSectionId = branchSectionId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setPrevBalance(Double prevBalance) {
        this.prevBalance = prevBalance;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }
}

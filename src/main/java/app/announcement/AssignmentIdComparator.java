/*
 * Comparator that puts assignments in descending numeric id order; the task passed to the
 * constructor is kept in a public field and not used in the comparison.
 */
package app.announcement;

import java.util.Comparator;

import app.model.Assignment;

public class AssignmentIdComparator implements Comparator<Assignment> {

    public AssignmentIdComparator(AssignmentsFragment.RefreshAssignmentsTask compareMethod) {
        this.compareMethod = compareMethod;
    }

    @Override
    public int compare(Assignment lhs, Assignment rhs) {
        // Ids 5 and 9 give 9 - 5 = 4, so 9 sorts first.
        int dt1 = Integer.parseInt(rhs.getAssignmentId());
        int dt2 = Integer.parseInt(lhs.getAssignmentId());
        int i = dt1 - dt2;
        return i;
    }

    public final AssignmentsFragment.RefreshAssignmentsTask compareMethod;
}

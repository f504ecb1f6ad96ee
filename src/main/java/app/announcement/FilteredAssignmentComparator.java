/*
 * Parses both assignment ids as ints and returns right minus left. For example, ids 12 and 7 give
 * 7 - 12 = -5, so 12 sorts first. A non-numeric id throws NumberFormatException.
 */
package app.announcement;

import java.util.Comparator;

import app.model.Assignment;

/**
 * Orders the searched list by numeric assignment id, highest first (as AssignmentIdComparator).
 */
public class FilteredAssignmentComparator implements Comparator<Assignment> {

    public final AssignmentsFragment owner;

    public FilteredAssignmentComparator(AssignmentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Assignment lhs, Assignment rhs) {
        return Integer.parseInt(rhs.getAssignmentId()) - Integer.parseInt(lhs.getAssignmentId());
    }
}

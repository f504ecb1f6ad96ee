/*
 * Sorts assignments by their id parsed as an int, highest id first.
 */
package app.announcement;

import java.util.Comparator;

import app.model.Assignment;

/**
 * Orders the cached rows by numeric assignment id, highest first (as AssignmentIdComparator).
 */
public class StoredAssignmentComparator implements Comparator<Assignment> {

    public final AssignmentsFragment owner;

    public StoredAssignmentComparator(AssignmentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Assignment lhs, Assignment rhs) {
        // Subtracting lhs from rhs gives descending order: ids 12 and 7 give 7 - 12 = -5, so 12
        // sorts first; an id that is not a plain integer throws NumberFormatException out of the
        // sort.
        return Integer.parseInt(rhs.getAssignmentId()) - Integer.parseInt(lhs.getAssignmentId());
    }
}

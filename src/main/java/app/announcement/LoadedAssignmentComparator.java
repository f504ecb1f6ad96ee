/*
 * Sorts assignments by parsing their ids and subtracting, larger id first: comparing 7 with 12
 * gives 12 - 7 = 5, so 12 sorts ahead of 7.
 */
package app.announcement;

import java.util.Comparator;

import app.model.Assignment;

/**
 * Orders a loaded page by numeric assignment id, highest first (as AssignmentIdComparator).
 */
public class LoadedAssignmentComparator implements Comparator<Assignment> {

    public final AssignmentsFragment.LoadAssignmentsTask owner;

    public LoadedAssignmentComparator(AssignmentsFragment.LoadAssignmentsTask owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Assignment lhs, Assignment rhs) {
        return Integer.parseInt(rhs.getAssignmentId()) - Integer.parseInt(lhs.getAssignmentId());
    }
}

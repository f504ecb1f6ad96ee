/*
 * Sorts MarkEntry objects by their orderId, read as an integer, in ascending order; for example
 * "2" comes before "10". A non-numeric id throws NumberFormatException.
 */
package app.announcement;

import app.model.MarkEntry;

import java.util.Comparator;

class SubjectOrderComparator implements Comparator<MarkEntry> {

	private final MarksResultFragment.MarksLoadTask owner;
	public SubjectOrderComparator(MarksResultFragment.MarksLoadTask owner) {
		this.owner = owner;

	}

	@Override
	public int compare(MarkEntry lhs, MarkEntry rhs) {
		return Integer.parseInt(lhs.getOrderId()) - Integer.parseInt(rhs.getOrderId());
	}
}

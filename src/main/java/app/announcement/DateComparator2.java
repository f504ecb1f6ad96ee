/*
 * Comparator that orders announcements by the date in their duration text, latest first; the
 * fragment reference is only stored.
 */
package app.announcement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

import app.model.Announcement;

public class DateComparator2 implements Comparator<Announcement> {
	public final MessagesFragment messagesFragment;
	public SimpleDateFormat dateFormat;

	public DateComparator2(MessagesFragment messagesFragment) {
		this.messagesFragment = messagesFragment;
		dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

	}

	@Override
	public int compare(Announcement lhs, Announcement rhs) {
		try {
			// The arguments are swapped to get descending order. Text that does not match the
			// pattern becomes an unchecked exception, since compare cannot throw ParseException.
			return dateFormat.parse(rhs.getDuration()).compareTo(
					dateFormat.parse(lhs.getDuration()));
		} catch (ParseException exception) {
			throw new IllegalArgumentException(exception);
		}
	}
}

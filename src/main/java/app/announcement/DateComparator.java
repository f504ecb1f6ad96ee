/*
 * Orders announcements newest first: it parses each announcement's date text with the pattern "dd
 * MMM yyyy" in the US locale and compares the two dates in reverse.
 */
package app.announcement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

import app.model.Announcement;

public class DateComparator implements Comparator<Announcement> {
    public SimpleDateFormat dateFormat;
    public final AnnouncementFragment.InitialLoadTask holder;

    public DateComparator(AnnouncementFragment.InitialLoadTask holder) {
        this.holder = holder;
        dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public int compare(Announcement lhs, Announcement rhs) {
        try {
            return dateFormat.parse(rhs.getDate()).compareTo(dateFormat.parse(lhs.getDate()));
        } catch (ParseException e) {
            // A date that cannot be parsed stops the whole sort with an unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }

}

/*
 * Sorts announcements newest first. It parses each date string with the US-locale pattern "dd MMM
 * yyyy" and compares the two dates in reverse. A date that does not parse makes compare throw
 * IllegalArgumentException, which stops the sort.
 */
package app.announcement;

import app.model.Announcement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

public class DateDescComparator implements Comparator<Announcement> {
    public final AnnouncementFragment.LoadMoreTask sortOrder;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    public DateDescComparator(AnnouncementFragment.LoadMoreTask sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Announcement annc1, Announcement annc2) {

        String date1 = annc1.getDate();
        String date2 = annc2.getDate();
        // newest first
        try {
            // Parsing date2 before date1 reverses the natural order, so a later day sorts ahead of
            // an earlier one.
            return dateFormat.parse(date2).compareTo(dateFormat.parse(date1));
        }catch (ParseException ex){
            throw new IllegalArgumentException(ex);
        }
    }
}

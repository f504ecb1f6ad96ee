/*
 * Compares parsed SMS ids as rhs minus lhs: ids 5 and 9 give 9 - 5 = 4, which places 9 before 5.
 */
package app.announcement;

import java.util.Comparator;

import app.model.Announcement;

/**
 * Orders SMS messages newest first by their numeric SMS id. A non-numeric id throws.
 */
public class MessageComparator implements Comparator<Announcement> {
    public final SmsMessagesFragment fragment;

    public MessageComparator(SmsMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Announcement lhs, Announcement rhs) {
        return Integer.parseInt(rhs.getSmsId()) - Integer.parseInt(lhs.getSmsId());
    }
}

/*
 * Comparator that orders announcements by numeric message id, largest first; the fragment
 * reference is only stored.
 */
package app.announcement;

import java.util.Comparator;

import app.model.Announcement;

public class DueNumberComparator implements Comparator<Announcement> {

    public DueNumberComparator(final MessagesFragment compareMethod) {
        this.compareMethod = compareMethod;
    }

    @Override
    public int compare(final Announcement lhs, final Announcement rhs) {
        // Ids 3 and 8 give 8 - 3 = 5, so 8 comes first.
        return Integer.parseInt(rhs.getMessageId()) - Integer.parseInt(lhs.getMessageId());
    }

    public final MessagesFragment compareMethod;
}

/*
 * Sorts announcements by numeric id, highest first, parsing each id string with Integer.parseInt.
 */
package app.announcement;

import app.model.Announcement;

import java.util.Comparator;

public class IdDescComparator implements Comparator<Announcement> {
    public final AnnouncementFragment.LoadMoreTask sortOrder;
    public IdDescComparator(AnnouncementFragment.LoadMoreTask sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Announcement a1, Announcement a2) {
        int int2 = Integer.parseInt(a2.getId());
        int int1 = Integer.parseInt(a1.getId());
        // For a1 with id 3 and a2 with id 7 this returns 7 - 3 = 4, which is positive, so id 7
        // sorts before id 3.
        return int2 - int1;
    }

}

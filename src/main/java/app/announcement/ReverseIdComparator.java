/*
 * Orders announcements by numeric id, highest first: ids 5 and 9 give 9 - 5 = 4, so 9 sorts before
 * 5.
 */
package app.announcement;

import java.util.Comparator;

import app.model.Announcement;

public class ReverseIdComparator implements Comparator<Announcement> {
    public final AnnouncementFragment listFragment;

    public ReverseIdComparator(AnnouncementFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public int compare(Announcement obj1, Announcement obj2) {
        return (Integer.parseInt(obj2.getId()) - Integer.parseInt(obj1.getId()));
    }
}

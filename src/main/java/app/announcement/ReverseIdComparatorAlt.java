/*
 * Same descending numeric id order as ReverseIdComparator, but built from an
 * AnnouncementFragment.InitialLoadTask; each id is parsed with Integer.parseInt, so it must be
 * integer text.
 */
package app.announcement;

import java.util.Comparator;

import app.model.Announcement;

public class ReverseIdComparatorAlt implements Comparator<Announcement> {
    public final AnnouncementFragment.InitialLoadTask owner;

    public ReverseIdComparatorAlt(AnnouncementFragment.InitialLoadTask initialLoadTask) {
        this.owner = initialLoadTask;
    }

    @Override
    public int compare(Announcement obj1, Announcement obj2) {
        return (Integer.parseInt(obj2.getId()) - Integer.parseInt(obj1.getId()));
    }
}

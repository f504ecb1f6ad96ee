/*
 * Covers the gallery event screen and the photo pager it opens. galleryEvent builds the intent a
 * gallery card tap sends. The detail screen fetches the event's photos by id into a static list
 * and lays them out in rows. A photo tap starts the pager with that photo's position in the list
 * and the event title. The pager test rebuilds the viewer from the captured intent to check it
 * opens on the same photo. A description of the text null is hidden, and an event without photos
 * shows no rows.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class DetailGalleryActivityTest extends ServiceTest {

    /** The extras GalleryItemClickListener puts for a tapped gallery card. */
    static Intent galleryEvent(String id, String description) {
        return new Intent().putExtra("id", id).putExtra("heading", "Science Fair").putExtra("date", "02 Dec 2026")
                .putExtra("description", description).putExtra("filepath", "http://127.0.0.1/Events/cover.jpg");
    }

    @Test
    public void showsTheEventsPhotosAndATapOpensThePagerAtThatPhoto() throws Exception {
        serve("notice-details.json");
        DetailGalleryActivity activity = Robolectric.buildActivity(DetailGalleryActivity.class,
                galleryEvent("5", "Projects of all classes")).setup().get();
        // filePathList is static; the fixture has three photos for id 5, and the wait ends when
        // all are loaded.
        waitFor(() -> DetailGalleryActivity.filePathList.size() == 3);

        assertEquals("Science Fair", activity.getSupportActionBar().getTitle().toString());
        assertEquals("02 Dec 2026", activity.dateView.getText().toString());
        assertEquals("Projects of all classes", activity.descriptionView.getText().toString());
        assertEquals("5", service.lastRequest("get_EventFilesByID").get("Id"));
        // one wide photo, then two half-width ones
        assertEquals(2, activity.quiltView.getChildCount());
        // The second row holds the two half-width photos.
        ViewGroup secondRow = (ViewGroup) activity.quiltView.getChildAt(1);
        assertEquals(2, secondRow.getChildCount());

        // The first photo of the second row is index 1 overall, after the single wide photo in row
        // one.
        secondRow.getChildAt(0).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryImageViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("position", -1));
        assertEquals("Science Fair", pager.getStringExtra("title"));

        // Building the viewer from the captured intent checks it gets all three photos and opens
        // on index 1.
        GalleryImageViewPagerActivity viewer = Robolectric.buildActivity(GalleryImageViewPagerActivity.class, pager).setup().get();
        assertEquals(3, viewer.imagePagerAdapter.getCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("http://127.0.0.1/Events/day%20two.jpg", viewer.imageItems.get(viewer.viewPager.getCurrentItem()).getName());
        assertEquals("Science Fair", viewer.getTitle().toString());
    }

    @Test
    public void aNullDescriptionIsHiddenAndAnEventWithoutPhotosShowsNone() throws Exception {
        serve("notice-details.json");
        // The description arrives as the text null; the screen hides the view for it.
        DetailGalleryActivity activity = Robolectric.buildActivity(DetailGalleryActivity.class, galleryEvent("6", "null")).setup().get();
        // With no photos the list never grows, so the wait checks that the files call was made and
        // the spinner has closed.
        waitFor(() -> service.calls().contains("get_EventFilesByID") && !activity.progressSpinner.isShowing());
        assertEquals(View.GONE, activity.descriptionView.getVisibility());
        assertEquals(0, activity.quiltView.getChildCount());
    }
}

/*
 * Drives the learning screens under Robolectric: the subject tabs built from a subjects JSON
 * extra, each subject's topic page, the topic content screen and the video screen it starts. Each
 * test first calls serve with the learning-topics fixture and then opens screens through the
 * static helpers. These chain: openLearning builds the subject screen, page waits until a
 * subject's grid has items, and tapTopic clicks one and returns the intent it started, which a
 * test can feed to buildActivity for the content screen. Assertions check both what is shown and
 * what reached the service, through service.calls and service.lastRequest.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.youtube.player.YouTubePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.announcement.TopicsFragment;
import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class LearningActivityTest extends ServiceTest {

    /** The Get_ClassSubjects JSON that LearningOpenListener hands on. */
    static final String SUBJECTS = "[{\"SubjectID\":11,\"SubjectName\":\"English\"},"
            + "{\"SubjectID\":12,\"SubjectName\":\"Mathematics\"},{\"SubjectID\":13,\"SubjectName\":\"Science\"}]";

    /**
     * subjectPos is an index into SUBJECTS, so 1 opens on Mathematics, the second of its three
     * entries; setup takes the activity through create, start and resume before it is returned.
     */
    static LearningActivity openLearning(int subjectPos) {
        // The two extras are what the screen reads: the subjects JSON for its tabs and the
        // position of the tab to select first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("SubjectsJson", SUBJECTS).putExtra("SubjectPos", subjectPos);
        return Robolectric.buildActivity(LearningActivity.class, intent).setup().get();
    }

    /**
     * instantiateItem hands back the fragment for that pager position, but its grid and adapter
     * are filled later, so the wait keeps callers from getting a null or empty grid.
     */
    static TopicsFragment page(LearningActivity activity, int position) {
        TopicsFragment page = (TopicsFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, position);
        waitFor(() -> page.topicsGrid != null && page.topicsGrid.getAdapter() != null && page.topicsGrid.getAdapter().getCount() > 0);
        return page;
    }

    /**
     * The adapter builds a fresh item view with nothing to recycle, so its texts can be read
     * without the grid having laid out any children.
     */
    static View item(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Position is passed both as the position and as the id; the intent is read from the
     * application's shadow, and getNextStartedActivity takes it off the queue, so each tap's
     * intent can be read only once.
     */
    static Intent tapTopic(TopicsFragment page, int position) {
        page.topicsGrid.performItemClick(item(page.topicsGrid, position), position, position);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens the content screen directly with the three extras a tapped topic carries, without
     * going through the subject screen.
     */
    static ActivityController<LearningTopicWiseContentActivity> openContent(int topicId, String topic, String subject) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningTopicWiseContentActivity.class)
                .putExtra("TopicId", topicId).putExtra("TopicName", topic).putExtra("SubjectName", subject);
        return Robolectric.buildActivity(LearningTopicWiseContentActivity.class, intent).setup();
    }

    /**
     * SubjectPos 1 must select both the pager page and the tab, and the tab titles follow
     * SubjectName in SUBJECTS order; the Mathematics page lists the two topics fetched with
     * Get_ChapterTopics.
     */
    @Test
    public void opensAtTheChosenSubjectWhosePageListsItsTopics() throws Exception {
        serve("learning-topics.json");
        LearningActivity activity = openLearning(1);

        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("English", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Science", activity.tabLayout.getTabAt(2).getText().toString());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(1, activity.tabLayout.getSelectedTabPosition());

        GridView grid = page(activity, 1).topicsGrid;
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Fractions", text(item(grid, 0), R.id.txv_topic));
        assertEquals("Linear Algebra", text(item(grid, 1), R.id.txv_topic));
        assertTrue(service.calls().contains("Get_ChapterTopics"));
    }

    /**
     * Tapping the second Mathematics topic yields an intent whose TopicId reaches
     * Get_LearningContentByTopic as the string 202, and the content grid then shows one item per
     * file, here a notes file and a video.
     */
    @Test
    public void aTappedTopicOpensItsContentGridOneItemPerFile() throws Exception {
        serve("learning-topics.json");
        Intent intent = tapTopic(page(openLearning(1), 1), 1);
        LearningTopicWiseContentActivity content =
                Robolectric.buildActivity(LearningTopicWiseContentActivity.class, intent).setup().get();

        // The content grid gets its adapter only once the fetch has answered, so its count is read
        // after this wait.
        waitFor(() -> content.topicGrid.getAdapter() != null);
        assertEquals("202", service.lastRequest("Get_LearningContentByTopic").get("TopicID"));
        assertEquals(2, content.topicGrid.getAdapter().getCount());
        assertEquals("Vectors notes", text(item(content.topicGrid, 0), R.id.txv_file_name));
        assertEquals("Video", text(item(content.topicGrid, 1), R.id.txv_type));
        assertEquals("Mathematics", content.subjectText.getText().toString());
    }

    /**
     * Item 1 is the video; clicking its card must start LearningVideoActivity, whose player
     * receives that file's video id and the default player style.
     */
    @Test
    public void aVideoItemAsksThePlayerForThatVideo() throws Exception {
        serve("learning-topics.json");
        LearningTopicWiseContentActivity content = openContent(202, "Linear Algebra", "Mathematics").get();
        waitFor(() -> content.topicGrid.getAdapter() != null);

        // The click goes to the card with id cv inside the item view, not to the grid, because
        // that card is where the item's click listener is checked.
        item(content.topicGrid, 1).findViewById(R.id.cv).performClick();
        Intent intent = shadowOf(content).getNextStartedActivity();
        assertEquals(LearningVideoActivity.class.getName(), intent.getComponent().getClassName());
        LearningVideoActivity video = Robolectric.buildActivity(LearningVideoActivity.class, intent).setup().get();
        assertEquals("Mx7dQ2pL9aB", video.playerView.player.videoId);
        assertEquals(YouTubePlayer.PlayerStyle.DEFAULT, video.playerView.player.style);
    }

    /**
     * ALG must match only Linear Algebra, so the filter ignores case; the tapped position then
     * counts within the filtered list, so position 0 gives topic 202, and an empty query brings
     * both topics back.
     */
    @Test
    public void eachPageSearchesAndOpensTheTopicsItShows() throws Exception {
        serve("learning-topics.json");
        LearningActivity activity = openLearning(1);
        TopicsFragment maths = page(activity, 1);

        maths.onQueryTextChange("ALG");
        assertEquals(1, maths.topicsGrid.getAdapter().getCount());
        Intent intent = tapTopic(maths, 0);
        assertEquals(202, intent.getIntExtra("TopicId", 0));
        assertEquals("Linear Algebra", intent.getStringExtra("TopicName"));
        maths.onQueryTextChange("");
        assertEquals(2, maths.topicsGrid.getAdapter().getCount());

        // another subject's page carries its own subject to the content screen
        activity.viewPager.setCurrentItem(2);
        // Page 2 is Science: its first topic, 301, must carry Science and not Mathematics as
        // SubjectName.
        intent = tapTopic(page(activity, 2), 0);
        assertEquals(301, intent.getIntExtra("TopicId", 0));
        assertEquals("Science", intent.getStringExtra("SubjectName"));
    }

    /**
     * Item 0 is a plain file: its card opens an ACTION_VIEW intent on the file's URL under the
     * service address.
     */
    @Test
    public void otherFilesOpenByPathAndAFailedFetchShowsTheError() throws Exception {
        serve("learning-topics.json");
        ActivityController<LearningTopicWiseContentActivity> controller = openContent(202, "Linear Algebra", "Mathematics");
        LearningTopicWiseContentActivity content = controller.get();
        waitFor(() -> content.topicGrid.getAdapter() != null);

        item(content.topicGrid, 0).findViewById(R.id.cv).performClick();
        Intent intent = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/files/vectors.pdf", intent.getDataString());

        // With the service stopped, a pause and resume must fetch again and fail, showing an
        // AlertDialog with the network message and closing the loading dialog.
        service.stop();
        controller.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("A network error occurred while communicating with the server. Please try again!",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertTrue(!content.loadingDialog.isShowing());
    }

    /**
     * recreate destroys and rebuilds the activity as a configuration change would, and the rebuilt
     * page 1 must list both topics again.
     */
    @Test
    public void aRecreatedSubjectPageStillListsItsTopics() throws Exception {
        serve("learning-topics.json");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningActivity.class)
                .putExtra("SubjectsJson", SUBJECTS).putExtra("SubjectPos", 1);
        ActivityController<LearningActivity> screen = Robolectric.buildActivity(LearningActivity.class, intent).setup();
        page(screen.get(), 1);
        assertEquals(2, page(screen.recreate().get(), 1).topicsGrid.getAdapter().getCount());
    }
}

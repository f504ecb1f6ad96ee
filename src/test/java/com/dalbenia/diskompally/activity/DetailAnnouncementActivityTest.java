/*
 * Covers the announcement detail screen, which shows the intent's text and fetches the
 * announcement's attachments by id. The fetched files are split into two static lists on the
 * activity: documents, listed with a download action, and media, shown in rows that can play
 * inline. The first test checks the header text, the split, the URL built from a stored path, and
 * the download request a tap enqueues. The second plays a video row and checks that pausing the
 * activity stops the player and restores the thumbnail.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.dalbenia.diskompally.model.FilePathModelClass;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class DetailAnnouncementActivityTest extends ServiceTest {

    @Test
    public void showsTheAnnouncementAndSplitsItsAttachments() throws Exception {
        serve("notice-details.json");
        // The description carries HTML markup; the assertion on the description view shows the
        // tags are stripped for display.
        Intent intent = new Intent().putExtra("id", "12").putExtra("heading", "Annual Day")
                .putExtra("date", "12 Dec 2026").putExtra("description", "<b>All</b> parents welcome")
                .putExtra("announcefrom", "Principal");
        DetailAnnouncementActivity activity = Robolectric.buildActivity(DetailAnnouncementActivity.class, intent).setup().get();
        // The attachment lists fill after an asynchronous fetch; once the video list has its
        // adapter, both lists are read.
        waitFor(() -> activity.videoListView.getAdapter() != null);

        assertEquals("Annual Day", activity.headingView.getText().toString());
        assertEquals("All parents welcome", activity.descriptionView.getText().toString());
        assertEquals("Date : 12 Dec 2026", activity.dateView.getText().toString());
        assertEquals("Announcement From : Principal", activity.fromView.getText().toString());
        assertEquals("12", service.lastRequest("get_announcementFilesByID").get("Id"));

        // the pdf is a document (its path made a URL), the upper-case MP4 and the jpg are media
        assertEquals(1, activity.fileListView.getAdapter().getCount());
        // nonVideoFiles and videoFiles are static, so they hold whatever the latest load produced;
        // a document's name holds its full URL with the space encoded as %20.
        assertEquals("http://127.0.0.1/Files/Term%20Plan.pdf", DetailAnnouncementActivity.nonVideoFiles.get(0).getName());
        assertEquals(2, activity.videoListView.getAdapter().getCount());
        // The media entry's path keeps the raw file name, extension case included, while the URL
        // is built separately.
        assertEquals("sports.MP4", DetailAnnouncementActivity.videoFiles.get(0).getPath());

        View row = activity.fileListView.getAdapter().getView(0, null, activity.fileListView);
        TextView name = row.findViewById(R.id.txv_attachment_name);
        assertEquals("Term Plan.pdf", name.getText().toString());
        // Tapping the name enqueues exactly one DownloadManager request, using the encoded URL,
        // not the display name.
        name.performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://127.0.0.1/Files/Term%20Plan.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void aVideoPlaysInItsRowInALoopAndStopsWhenTheScreenPauses() throws Exception {
        serve("notice-details.json");
        Intent intent = new Intent().putExtra("id", "12").putExtra("heading", "Annual Day")
                .putExtra("date", "12 Dec 2026").putExtra("description", "").putExtra("announcefrom", "Principal");
        ActivityController<DetailAnnouncementActivity> controller =
                Robolectric.buildActivity(DetailAnnouncementActivity.class, intent).setup();
        DetailAnnouncementActivity activity = controller.get();
        waitFor(() -> activity.videoListView.getAdapter() != null);

        View row = activity.videoListView.getAdapter().getView(0, null, activity.videoListView);
        // Play swaps the row's thumbnail for its player view and starts the full URL with
        // repeat-one and playWhenReady set.
        row.findViewById(R.id.img_attachment_play).performClick();
        FilePathModelClass video = DetailAnnouncementActivity.videoFiles.get(0);
        SimpleExoPlayer player = (SimpleExoPlayer) video.getPlayerView().getPlayer();
        assertEquals(View.VISIBLE, video.getPlayerView().getVisibility());
        assertEquals(View.GONE, video.getImageView().getVisibility());
        assertEquals("http://127.0.0.1/Files/sports.MP4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        assertTrue(player.getPlayWhenReady());

        // Pausing the activity returns the player to idle and swaps the views back.
        controller.pause();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(View.GONE, video.getPlayerView().getVisibility());
        assertEquals(View.VISIBLE, video.getImageView().getVisibility());
        // The test holds its own reference to the player, so it releases it before ending.
        player.release();
    }
}

/*
 * Plays a single YouTube video full screen. onCreate reduces the "Path" extra to a video id and
 * starts player initialization, with this activity as the listener, and onInitializationSuccess
 * then loads that id. On a recoverable failure an error dialog is shown with request code 1, and
 * onActivityResult retries initialization when that code comes back. Other failures show a toast.
 */
package com.dalbenia.diskompally.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class LearningVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    public YouTubePlayerView playerView;
    public String videoPath = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window calls must come before setContentView, because requesting a window feature
        // after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_learning_video);
        // Keep only the video id: drop the fixed-length URL prefix and any trailing parameters
        String path = getIntent().getStringExtra("Path");
        // A missing extra becomes an empty string, which the steps below leave empty.
        videoPath = path != null ? path : "";
        // Everything from index 32 on is kept; a shorter path is kept whole.
        if (videoPath.length() >= 32) {
            videoPath = videoPath.substring(32);
        }
        // For example, a remainder "abc123&t=10" becomes "abc123", and a remainder without '&' is
        // kept whole.
        if(videoPath.indexOf("&") > 0) {
            videoPath = videoPath.substring(0, videoPath.indexOf("&"));
        }

        playerView = findViewById(R.id.youtube_view);
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        super.onBackPressed();
        return true;
    }

    public final YouTubePlayer.Provider getPlayerView() {
        // Looks up the same view that is held in playerView.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must equal the request code passed to getErrorDialog in onInitializationFailure, or the
        // retry never runs.
        int RECOVERY_DIALOG_REQUEST = 1;
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getPlayerView().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider source, YouTubePlayer youTubePlayer, boolean restored) {
        // When restored is true the player has kept its own state, so the video is not loaded
        // again.
        if (!restored) {
            youTubePlayer.loadVideo(videoPath);
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider source, YouTubeInitializationResult youTubeInitializationResult) {
        if (youTubeInitializationResult.isUserRecoverableError()) {
            int RECOVERY_DIALOG_REQUEST = 1;
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // The failure result's text is inserted into the error_player string resource.
            String error = String.format(getString(R.string.error_player), youTubeInitializationResult.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }
}

// Stand-in for the YouTube Android Player API (not served by any registry): a plain view whose
// player plays nothing but records the video it is asked to play and its style. initialize always
// succeeds, as a fresh (not restored) player.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public final RecordingPlayer player = new RecordingPlayer();

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Succeeds at once, during the call; the library answers later and can report failure.
        listener.onInitializationSuccess(this, player, false);
    }

    public static final class RecordingPlayer implements YouTubePlayer {
        public String videoId;
        public PlayerStyle style;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }
    }
}

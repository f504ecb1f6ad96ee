/*
 * Plays the tapped attachment's video inline in its player view, looping it. Each click first
 * stops and releases every player attached to the adapter's attachments and restores their
 * thumbnails and overlays, so only the newest one plays. It then reads the row position from the
 * clicked view's tag and swaps that row to its player view. Finally it builds a new ExoPlayer that
 * uses the attachment's name as the media URI.
 */
package app.adapter;

import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dalbenia.diskompally.model.FilePathModelClass;

public class VideoPlayClickListener implements View.OnClickListener {
    public final AttachmentListAdapter adapter;

    public VideoPlayClickListener(AttachmentListAdapter attachmentListAdapter) {
        this.adapter = attachmentListAdapter;
    }

    @Override
    public void onClick(View view) {
        // stop other stuff from playing if necessary
        for (FilePathModelClass item : this.adapter.attachments) {
            // Rows whose player view was never bound are skipped entirely.
            if (item.getPlayerView() != null) {
                if(item.getPlayerView().getPlayer() != null) {
                    Player previous = item.getPlayerView().getPlayer();
                    previous.stop();
                    // The player is detached before release so the view no longer points at a
                    // released player.
                    item.getPlayerView().setPlayer(null);
                    if (previous instanceof ExoPlayer) {
                        ((ExoPlayer) previous).release();
                    }
                }
                item.getImageView().setVisibility(View.VISIBLE);
                item.getOverlayImage().setVisibility(View.VISIBLE);
                item.getVideoView().setVisibility(View.GONE);
                item.getPlayerView().setVisibility(View.GONE);
            }
        }

        // position stored in the view's tag
        final int adapterPosition = Integer.parseInt(view.getTag().toString().trim() );

        // The position comes from the clicked view's tag, trimmed and parsed, so the tag must hold
        // a plain integer within the attachment list.
        final FilePathModelClass attachment  = adapter.attachments.get( adapterPosition );
        final String applicationName = "SCHOOLAPP";
        // The attachment's name is used as the video address.
        final String videoUrl = attachment.getName();

        attachment.getImageView().setVisibility(View.GONE);
        attachment.getOverlayImage().setVisibility(View.GONE);
        attachment.getVideoView().setVisibility(View.GONE);
        // Switches the row from thumbnail to player before any player exists; the video view stays
        // hidden.
        attachment.getPlayerView().setVisibility(View.VISIBLE);

        // Create a bandwidth meter to measure the device bandwidth during video playing
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();

        //Now create a default track selector with adaptive track selection factory
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(factory);

        if (videoUrl != null) {
            // A new player is built on each click; the release loop above frees it on the next
            // click.
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(adapter.context).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
            // data source using the app's user agent string
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory( adapter.context, Util.getUserAgent(adapter.context, applicationName) );
            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
            Uri uri = Uri.parse( videoUrl );
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory).createMediaSource(MediaItem.fromUri(uri));

            attachment.getPlayerView().setPlayer(player);
            player.prepare(videoSource);
            // Loops the single item forever and starts playing as soon as buffering allows.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setPlayWhenReady(true);
        }
    }
}

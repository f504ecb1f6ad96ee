/*
 * Runs on the timer's own background thread, so instead of loading directly it posts a Runnable to
 * the activity's handler, and each tick's reload of the thread starts on that handler's thread.
 */
package app.listeners;

import java.util.TimerTask;

import com.dalbenia.diskompally.activity.DetailReplyMessageActivity;

/**
 * The chat poll: each run of the timer posts a reload of the thread to the activity's handler,
 * since the load task must start on the main thread.
 */
public class RefreshTask extends TimerTask {
    public final DetailReplyMessageActivity activity;

    public RefreshTask(DetailReplyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new Runnable is posted on every tick, so if loads run slower than the timer period,
        // several reloads can queue up behind each other.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                DetailReplyMessageActivity.triggerLoadMessages(activity);
            }
        });
    }
}

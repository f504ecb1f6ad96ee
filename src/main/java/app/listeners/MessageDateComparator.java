/*
 * Compares chat messages by their created-date text, parsed into dates with the pattern below.
 */
package app.listeners;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

import app.model.ChatMessage;

import com.dalbenia.diskompally.activity.DetailReplyMessageActivity;

/**
 * Orders a chat thread oldest first, so the newest message is at the bottom of the list. Dates are
 * "dd MMM yyyy hh:mm a" in US locale; an unparseable date throws IllegalArgumentException.
 */
public class MessageDateComparator implements Comparator<ChatMessage> {
    public final DetailReplyMessageActivity.LoadMessagesTask task;
    /**
     * SimpleDateFormat is not thread-safe, so one comparator instance should not be shared by
     * sorts running on different threads.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);

    public MessageDateComparator(DetailReplyMessageActivity.LoadMessagesTask task) {
        this.task = task;
    }

    @Override
    public int compare(ChatMessage lhs, ChatMessage rhs) {
        try {
            // hh together with a is 12-hour time: 12:30 AM parses to 00:30 and sorts before 01:00
            // AM of the same day.
            return dateFormat.parse(lhs.getCreatedDate()).compareTo(dateFormat.parse(rhs.getCreatedDate()));
        } catch (ParseException exception) {
            // Wrapped as unchecked because compare cannot declare ParseException; one bad date
            // aborts the whole sort.
            throw new IllegalArgumentException(exception);
        }
    }
}

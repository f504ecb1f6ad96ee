/*
 * A TypeToken subclass, so Gson can deserialize into ArrayList<TransportNotification>; the task
 * reference stored with it has no effect on the captured type.
 */
package app.listeners;

import app.model.TransportNotification;

import com.dalbenia.diskompally.activity.TransportNotificationsActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Typed over a list of transport notifications and tied to the load task that created it.
 */
public class NotificationListTypeToken extends TypeToken<ArrayList<TransportNotification>> {

    public final TransportNotificationsActivity.TransportNotificationsTask owner;

    public NotificationListTypeToken(TransportNotificationsActivity.TransportNotificationsTask owner) {
        this.owner = owner;
    }
}

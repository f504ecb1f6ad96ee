/*
 * Captures the generic type ArrayList<TopicItem> for Gson, so that a topic JSON array is read into
 * that kind of list.
 */
package app.announcement;

import java.util.ArrayList;

import app.model.TopicItem;

public class TopicListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<TopicItem>> {
    public final TopicsFragment.FetchTopicsTask owner;

    public TopicListTypeToken(TopicsFragment.FetchTopicsTask owner) {
        this.owner = owner;
    }
}

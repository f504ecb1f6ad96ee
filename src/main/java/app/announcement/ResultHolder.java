package app.announcement;

import java.util.ArrayList;

import app.model.ListEntry;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass of Gson's {@code TypeToken} that fixes its type argument to a list of {@link ListEntry}s.
 */
public class ResultHolder extends TypeToken<ArrayList<ListEntry>> {

    /**
     * Set once in the constructor and never reassigned, since it is final.
     */
    public final OnlineExamFragment.EntryListLoader callback;

    /**
     * Create an instance storing the loader that created it.
     * @param callback the creating loader.
     */
    public ResultHolder(final OnlineExamFragment.EntryListLoader callback) {
        this.callback = callback;
    }
}

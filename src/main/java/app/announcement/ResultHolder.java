package app.announcement;

import java.util.ArrayList;

import app.model.ListEntry;

/**
 * Subclass of {@code c.g.d.c.a_2} that fixes its type argument to a list of {@link ListEntry}s.
 */
public class ResultHolder extends c.g.d.c.a_2<ArrayList<ListEntry>> {

    /**
     * Set once in the constructor and never reassigned, since it is final.
     */
    public final EntryListScreen.EntryListLoader callback;

    /**
     * Create an instance storing the loader that created it.
     * @param callback the creating loader.
     */
    public ResultHolder(final EntryListScreen.EntryListLoader callback) {
        this.callback = callback;
    }
}

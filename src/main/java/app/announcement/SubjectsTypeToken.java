/*
 * TypeToken subclass that captures ArrayList<Subject> for Gson decoding in
 * LearningFragment.SubjectsLoadTask, which passes itself in as task.
 */
package app.announcement;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.model.Subject;

public class SubjectsTypeToken extends TypeToken<ArrayList<Subject>> {
    public final LearningFragment.SubjectsLoadTask task;

    public SubjectsTypeToken(LearningFragment.SubjectsLoadTask task) {
        this.task = task;
    }
}

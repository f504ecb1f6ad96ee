/*
 * The TypeToken subclass captures ArrayList<FormField> as a runtime type for Gson; the held task
 * does not affect that type.
 */
package app.listeners;

import com.dalbenia.diskompally.activity.ViewDynamicFormActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.models.FormField;

/** Gson's list type of a submitted form's fields, for the task that loads them. */
public class DynamicFormTypeToken extends TypeToken<ArrayList<FormField>> {

    public final ViewDynamicFormActivity.ViewDynamicFormTask task;

    public DynamicFormTypeToken(ViewDynamicFormActivity.ViewDynamicFormTask task) {
        this.task = task;
    }
}

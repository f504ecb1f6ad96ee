/*
 * Subclass of Gson's TypeToken; its generic superclass gives Gson the full ArrayList<ExamResult>
 * type for reading a JSON array.
 */
package app.announcement;

import app.model.ExamResult;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ExamResultTypeToken extends TypeToken<ArrayList<ExamResult>> {

	private final ObjectiveExamsFragment.ExamListTask owner;
	public ExamResultTypeToken(ObjectiveExamsFragment.ExamListTask owner) {
		this.owner = owner;
	}
}

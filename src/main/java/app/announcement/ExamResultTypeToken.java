package app.announcement;

import app.model.ExamResult;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The TypeToken subclass keeps ArrayList<ExamResult> at runtime so Gson can build a typed list.
 */
class ExamResultTypeToken extends TypeToken<ArrayList<ExamResult>> {

	private final ExamSelectionFragment.ExamResultTypeTokenHolder owner;
	public ExamResultTypeToken(ExamSelectionFragment.ExamResultTypeTokenHolder owner) {
		this.owner = owner;
	}
}

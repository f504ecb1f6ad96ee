package app.announcement;

import app.model.ExamMark;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Captures the generic list type so Gson can deserialize the exam marks
public class ExamMarksTypeToken extends TypeToken<ArrayList<ExamMark>> {
		/**
		 * Only stored; Gson takes the list type from the TypeToken superclass, not this field.
		 */
		public final MonthExamAnalysisFragment.ExamAnalysisLoader loader;
		public ExamMarksTypeToken(
				MonthExamAnalysisFragment.ExamAnalysisLoader examAnalysisLoader) {
			this.loader = examAnalysisLoader;
		}
	}

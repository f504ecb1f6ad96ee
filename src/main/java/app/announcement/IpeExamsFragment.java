/*
 * Reuses the objective exam screen whole, changing only the Type value it sends.
 */
package app.announcement;

/**
 * The student's IPE exams: the objective exam screen asking for exams of type 2.
 */
public class IpeExamsFragment extends ObjectiveExamsFragment {

	public IpeExamsFragment() {
		typeId = 2;
	}
}

/*
 * Subclass of Gson's TypeToken; its generic superclass gives Gson the full ArrayList<Attendance>
 * type for reading a JSON array.
 */
package app.announcement;

import app.model.Attendance;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AttendanceTypeToken extends TypeToken<ArrayList<Attendance>> {

	private final AttendanceFragment.AttendanceLoadTask owner;
	public AttendanceTypeToken(AttendanceFragment.AttendanceLoadTask owner) {
		this.owner = owner;
	}
}

/*
 * Subclass of Gson's TypeToken; its generic superclass gives DayTimeTableFragment the full
 * ArrayList<TimeTableEntry> type for reading the stored timetable.
 */
package app.announcement;

import app.model.TimeTableEntry;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TimeTableTypeToken extends TypeToken<ArrayList<TimeTableEntry>> {

	private final DayTimeTableFragment fragment;
	public TimeTableTypeToken(DayTimeTableFragment fragment) {
		this.fragment = fragment;
	}
}

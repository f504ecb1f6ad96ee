/*
 * Opens DetailDairyActivity for one class diary entry. The intent carries every work field of the
 * entry and the tapped section's name under "From", so the detail screen can show that section.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.DetailDairyActivity;

import app.model.ClassDiaryEntry;

/**
 * Opens a diary entry from one of its card's sections: DetailDairyActivity shows the section named
 * by From and loads the entry's files.
 */
public class DiaryOpenListener implements View.OnClickListener {

    public final ClassDiaryAdapter adapter;
    public final ClassDiaryEntry diary;
    public final String from;

    public DiaryOpenListener(ClassDiaryAdapter adapter, ClassDiaryEntry diary, String from) {
        this.adapter = adapter;
        this.diary = diary;
        this.from = from;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, DetailDairyActivity.class);
        // The section label chosen when the listener was made for one part of the card.
        intent.putExtra("From", from);
        intent.putExtra("ClassWork", diary.getClassWork());
        intent.putExtra("HomeWork", diary.getHomeWork());
        intent.putExtra("ProjectWork", diary.getProjectWork());
        intent.putExtra("Assignment", diary.getAssignmentWork());
        // The general work field is passed under the "Title" key.
        intent.putExtra("Title", diary.getGeneralWork());
        intent.putExtra("SubjectName", diary.getSubject());
        intent.putExtra("CreatedDate", diary.getDate());
        intent.putExtra("Description", diary.getDescription());
        // The detail screen expects an int id. A non-numeric id makes parseInt throw
        // NumberFormatException, and the screen is not opened.
        intent.putExtra("DairyId", Integer.parseInt(diary.getId()));
        adapter.activity.startActivity(intent);
    }
}

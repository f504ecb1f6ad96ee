/*
 * Shows one library book's details. initViews, called from onCreate, reads the title, author,
 * status, issue date, return date and access number from string extras and puts the title in the
 * action bar. It then applies the Calibri typeface to six text views and fills each with a
 * labelled value. The status text is coloured by whether the book has been returned, and the
 * action-bar home button goes back through onBackPressed.
 */
package com.dalbenia.diskompally.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.diskompally.R;

public class DetailLibraryActivity extends AppCompatActivity {

    /**
     * These defaults are replaced by getStringExtra, which returns null for a missing extra, so a
     * missing value shows as "null" after its label.
     */
    public String bookTitle = "";
    public String author = "";
    public String bookStatus = "";
    public String issueDate= "", returnDate= "", accessNumber="";
    public TextView bookTitleView, authorView, statusView, reservedDateView, returnedDateView, accessNumView;
    public Typeface typeface;
    public AppCompatActivity activity;
    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_details);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void initViews() {
        context = getApplicationContext();
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        activity = DetailLibraryActivity.this;

        // All values come from the intent, so this screen has no loading step and shows exactly
        // what the caller passed.
        bookTitle = getIntent().getStringExtra("BookTitle");
        author = getIntent().getStringExtra("Author");
        bookStatus = getIntent().getStringExtra("BookStatus");
        issueDate = getIntent().getStringExtra("IssueDate");
        returnDate = getIntent().getStringExtra("ReturnDate");
        accessNumber = getIntent().getStringExtra("AccessNumber");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(bookTitle);

        // The typeface is loaded before the views are found, and all six views get it.
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        bookTitleView = (TextView) findViewById(R.id.book_title);
        authorView = (TextView) findViewById(R.id.author_name);
        statusView = (TextView) findViewById(R.id.book_status);
        reservedDateView = (TextView) findViewById(R.id.reserved_date);
        returnedDateView = (TextView) findViewById(R.id.returned_date);
        accessNumView = (TextView) findViewById(R.id.access_num);

        bookTitleView.setTypeface(typeface);
        authorView.setTypeface(typeface);
        statusView.setTypeface(typeface);
        reservedDateView.setTypeface(typeface);
        returnedDateView.setTypeface(typeface);
        accessNumView.setTypeface(typeface);

        // Each text is a fixed label plus the raw value; for example, a title extra of "Atlas"
        // shows "Book Title: Atlas".
        bookTitleView.setText("Book Title: " + bookTitle);
        authorView.setText("Author: " + author);

        // Returned books use the primary colour, all others red
        TextView view;
        Resources resources;
        int colorId;
        // The comparison ignores case, so "Returned" and "RETURNED" both count. The BookStatus
        // extra must be present, because the method is called on it directly.
        if (bookStatus.equalsIgnoreCase("returned")){
            // Both branches set the same status text and differ only in the colour resource.
            statusView.setText("Status: " + bookStatus);
            view = statusView;
            resources = context.getResources();
            colorId = R.color.ColorPrimary;
        }else {
            statusView.setText("Status: " + bookStatus);
            view = statusView;
            resources = context.getResources();
            colorId = R.color.red;
        }
        // Resources.getColor(int) resolves the colour without applying a theme.
        view.setTextColor(resources.getColor(colorId));

        reservedDateView.setText("Issue Date: " + issueDate);
        returnedDateView.setText("Return Date: " + returnDate);
        accessNumView.setText("Access Number: " + accessNumber);
    }
}

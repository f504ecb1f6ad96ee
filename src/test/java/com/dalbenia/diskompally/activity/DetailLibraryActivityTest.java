/*
 * Covers the library book screen, which shows the book's fields from the intent with a label in
 * front of each, and the title in the action bar. open builds the intent a tapped book sends. The
 * status text is coloured by its value, the primary colour for a returned book and red for an
 * issued one, and an issued book has an empty return date.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class DetailLibraryActivityTest extends ServiceTest {

    /** The extras LibraryFragment puts for a tapped book. */
    private DetailLibraryActivity open(String title, String status, String issued, String returned) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailLibraryActivity.class)
                .putExtra("BookTitle", title).putExtra("Author", "R. K. Narayan").putExtra("BookStatus", status)
                .putExtra("IssueDate", issued).putExtra("ReturnDate", returned).putExtra("AccessNumber", "A-104");
        return Robolectric.buildActivity(DetailLibraryActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheBookAndColoursItsStatus() {
        DetailLibraryActivity returned = open("Malgudi Days", "Returned", "02 Jan 2024", "16 Jan 2024");
        assertEquals("Malgudi Days", returned.getSupportActionBar().getTitle());
        assertEquals("Book Title: Malgudi Days", returned.bookTitleView.getText().toString());
        assertEquals("Author: R. K. Narayan", returned.authorView.getText().toString());
        assertEquals("Status: Returned", returned.statusView.getText().toString());
        assertEquals("Issue Date: 02 Jan 2024", returned.reservedDateView.getText().toString());
        assertEquals("Return Date: 16 Jan 2024", returned.returnedDateView.getText().toString());
        assertEquals("Access Number: A-104", returned.accessNumView.getText().toString());
        // A returned book's status uses the primary colour.
        assertEquals(ContextCompat.getColor(returned, R.color.ColorPrimary), returned.statusView.getCurrentTextColor());

        // An issued book has no return date yet, so an empty string is passed.
        DetailLibraryActivity issued = open("Swami and Friends", "Issued", "05 Mar 2024", "");
        assertEquals("Status: Issued", issued.statusView.getText().toString());
        // An issued status is shown in red.
        assertEquals(ContextCompat.getColor(issued, R.color.red), issued.statusView.getCurrentTextColor());
    }
}

/*
 * Sorts fee transactions newest first by parsing their date strings with the pattern dd MMM yyyy.
 */
package app.listeners;

import com.dalbenia.diskompally.activity.FeeTransactionDetailsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

import app.models.FeeTransaction;

public class FeeTransactionDateComparator implements Comparator<FeeTransaction> {

    public final FeeTransactionDetailsActivity.FetchTransactionsTask holder;
    public SimpleDateFormat formatter;

    public FeeTransactionDateComparator(FeeTransactionDetailsActivity.FetchTransactionsTask holder) {
        this.holder = holder;
        // Locale.US fixes English month abbreviations such as Jan, so parsing does not depend on
        // the device language.
        this.formatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public int compare(FeeTransaction t1, FeeTransaction t2) {
        try {
            // t2 is compared against t1, which reverses natural order, so a later date sorts
            // before an earlier one.
            return this.formatter.parse(t2.getTransactionDate()).compareTo(this.formatter.parse(t1.getTransactionDate()));
        } catch (ParseException e) {
            // A date that fails to parse aborts the whole sort with an unchecked exception,
            // because compare cannot throw ParseException.
            throw new IllegalArgumentException(e);
        }
    }
}

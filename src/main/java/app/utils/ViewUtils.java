/*
 * Static helpers with no state, called from the screens on the UI thread: showError routes through
 * showMessage, setText through formatText, and the row and record builders return views for the
 * caller to add.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.CategoryItem;

/**
 * View helpers shared by the screens: the network error alert, server text formatting, colours.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The alert shown when a request fails or its reply lacks the expected result. */
    public static void showError(Activity activity) {
        // The same fixed text serves every failure, whatever its cause.
        showMessage(activity, "A network error occurred while communicating with the server. Please try again!");
    }

    public static void showMessage(Activity activity, String message) {
        // A reply that arrives after its screen is closing or gone shows no alert.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // OK has no listener, so it only dismisses; with cancel turned off, Back does not close
        // the alert.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the manager gives null, which counts as offline.
        return info != null && info.isAvailable() && info.isConnected();
    }

    /** Server text, which may hold HTML, as shown text; null or "null" shows nothing. */
    public static CharSequence formatText(String text) {
        // The test ignores case, so "NULL" also shows nothing.
        if (text == null || text.equalsIgnoreCase("null")) {
            return "";
        }
        return Html.fromHtml(text);
    }

    public static void setText(TextView view, String text) {
        view.setText(formatText(text));
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static void tintEditText(EditText editText, int color) {
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(color));
    }

    /** A table row of equal-width cells holding these texts, as the fee screens list their rows. */
    public static TableRow createRow(Context context, Typeface typeface, int style, String... texts) {
        TableRow row = new TableRow(context);
        for (String text : texts) {
            TextView cell = new TextView(context);
            // Width 0 with weight 1 splits the row evenly: four texts get a quarter each.
            cell.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
            cell.setText(text);
            // The size is in scaled pixels, the default unit of setTextSize.
            cell.setTextSize(15);
            cell.setTextColor(getColor(context, R.color.black));
            cell.setTypeface(typeface, style);
            cell.setPadding(10, 10, 10, 10);
            row.addView(cell);
        }
        return row;
    }

    /**
     * A boxed view of one record of a reply whose keys are not known: a "Field : value" line per
     * field, leaving out the field named by skipKey.
     */
    public static TextView recordView(Context context, Typeface typeface, JSONObject record, String skipKey)
            throws JSONException {
        StringBuilder text = new StringBuilder();
        // Lines follow the object's key order, with a newline only between them:
        // {"Class":"5A","Id":"3"} with skipKey "Id" gives "Class : 5A".
        for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // A null skipKey never equals a key, so every field is kept.
            if (!key.equals(skipKey)) {
                // The key comes from the record itself, so getString finds it; numbers are turned
                // into text.
                text.append(text.length() > 0 ? "\n" : "").append(key).append(" : ").append(record.getString(key));
            }
        }
        TextView recordView = new TextView(context);
        recordView.setText(text);
        recordView.setTypeface(typeface);
        recordView.setBackgroundResource(R.drawable.border);
        recordView.setPadding(10, 10, 10, 10);
        return recordView;
    }

    /** Shows how many store items are selected across the categories (the cart count). */
    public static void updateCartCount(ArrayList<CategoryItem> categories, TextView countView) {
        // Every category's items are scanned: two categories with two and one selected items show
        // "3", and none selected shows "0".
        int count = 0;
        for (CategoryItem category : categories) {
            for (SchoolStoreItemsModelClass item : category.getItems()) {
                if (item.isSelected()) {
                    count++;
                }
            }
        }
        countView.setText(String.valueOf(count));
    }
}

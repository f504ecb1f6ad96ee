/*
 * Fills list_item_library rows from BookItem records, showing each book's title, author and
 * status. Recycled rows are reused, but their views are looked up again on every bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.BookItem;

import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

/**
 * Rows of the library log: title, author and status of each book.
 */
public class BookListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<BookItem> books;
    public LayoutInflater inflater;

    public BookListAdapter(Context context, ArrayList<BookItem> books) {
        this.context = context;
        this.books = books;
        // The inflater is taken once from the context and shared by every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no row is recycled. The row is not attached to the parent, because
        // the ListView adds it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_library, parent, false);
        }
        // All three texts are set on every bind, so a recycled row never keeps an earlier book's
        // values.
        BookItem book = books.get(position);
        ((TextView) convertView.findViewById(R.id.txv_book_title)).setText(book.getBookTitle());
        ((TextView) convertView.findViewById(R.id.txv_book_author)).setText(book.getAuthor());
        ((TextView) convertView.findViewById(R.id.txv_book_status)).setText(book.getBookStatus());
        return convertView;
    }
}

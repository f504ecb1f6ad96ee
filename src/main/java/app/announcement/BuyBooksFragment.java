/*
 * Lists the book categories for the signed-in student's enrollment and academic year, and offers a
 * button that opens the store's individual item categories. onViewCreated binds the views, wires
 * the button and starts ListResultCallback at once. The task reads the ids from preferences in the
 * background and calls the service, then on the UI thread fills the list or shows the no-data
 * text.
 */
package app.announcement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.activity.SchoolStoreIndividualItemCatsActivity;
import com.google.gson.Gson;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import app.listeners.SchoolApi;
import app.model.StoreCategory;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

/**
 * Buy books (the "miscellaneousbuybooks" menu): the book categories of the student's year from
 * Get_BuyBooks, and a Buy button (ButtonClickListener) that opens the school store's individual
 * items, where they are bought.
 */
public class BuyBooksFragment extends Fragment {

    public ListView booksList;
    public TextView emptyText, buyText;
    public LoadingDialog loadingDialog;
    public ArrayList<StoreCategory> categories = new ArrayList<>();

    /**
     * Static and given the fragment, so a listener holding only the fragment can start the store
     * screen; Fragment.startActivity needs owner to be attached to its activity.
     */
    public static void handleClick(BuyBooksFragment owner) {
        owner.startActivity(new Intent(owner.getActivity(), SchoolStoreIndividualItemCatsActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buy_books, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        booksList = view.findViewById(R.id.lst_books);
        emptyText = view.findViewById(R.id.txv_no_data);
        buyText = view.findViewById(R.id.txv_buy);
        emptyText.setVisibility(View.GONE);
        buyText.setOnClickListener(new ButtonClickListener(this));
        loadingDialog = new LoadingDialog(getActivity(), R.drawable.spinner_loading_imag);
        // Started on every view creation, so coming back to the fragment reloads the list.
        new ListResultCallback().execute();
    }

    /** Loads the book categories for the enrollment and academic year of the signed-in student. */
    public class ListResultCallback extends AsyncTask<String, String, String> {
        public SoapObject response;
        /**
         * Taken when the task is constructed, so the task must be created while the fragment has
         * an activity, as it is in onViewCreated.
         */
        public final Context context = getActivity().getApplicationContext();

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
                // Missing keys default to "0", so parseInt succeeds and the service is asked for
                // id 0 instead of the call failing.
                response = SchoolApi.getBuyBooks(context, Integer.parseInt(prefs.getString("studentEnrollmentIdKey", "0")),
                        Integer.parseInt(prefs.getString("AcademicyearIdKey", "0")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The dialog is dismissed first; then a detached fragment skips every view update,
            // since getActivity would return null.
            if (!isAdded()) {
                return;
            }
            if (response == null || response.getProperty("Get_BuyBooksResult") == null) {
                ViewUtils.showError(getActivity());
                return;
            }
            String result = response.getProperty("Get_BuyBooksResult").toString();
            // A result of "0" means no categories and gives an empty list. Anything else is parsed
            // by Gson using StoreCategoryLoader's type and replaces the list.
            categories = result.equals("0") ? new ArrayList<>()
                    : new Gson().fromJson(result, new StoreCategoryLoader(this).getType());
            // ArrayAdapter shows each StoreCategory by its toString.
            booksList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, categories));
            emptyText.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}

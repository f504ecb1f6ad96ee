/*
 * Shows one gallery event. onCreate reads the event id, heading, date and description from intent
 * extras and fills the text views. When a network is connected, it runs GalleryFilesTask, which
 * fetches the event's files from the SOAP service through SchoolApi. The result, a JSON array of
 * file paths, is rewritten into URL-style paths, stored in the static filePathList and handed to
 * displayImages, which builds one Glide-loaded ImageView per file inside a QuiltView. A
 * LoadingDialog is shown in onPreExecute and dismissed at the end of onPostExecute, failures
 * appear as a toast or a non-cancelable alert, and the back key finishes with result code 565 and
 * a slide-out animation.
 */
package com.dalbenia.diskompally.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.utils.LoadingDialog;

import app.listeners.ImageClickListener;
import app.listeners.DialogOkListener;
import app.listeners.SchoolApi;

import com.dalbenia.diskompally.R;
import com.dalbenia.diskompally.model.FilePathModelClass;
import com.dalbenia.diskompally.quiltview.QuiltView;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailGalleryActivity extends BaseActivity {

    public TextView dateView, headingView, descriptionView;
    public TableLayout tableLayout;
    /**
     * description starts empty, but onCreate overwrites it with the extra, which may be null.
     */
    public String heading,description="";
    public String headingText;
    public String eventId;

    public AppCompatActivity activity;
    public Typeface typeface;
    public ProgressDialog progressDialog;
    public ConnectivityManager cm;
    public LoadingDialog progressSpinner;
    public RecyclerView recyclerView;
    public QuiltView quiltView;
    /**
     * Static, and replaced by a new list on each successful parse, so any reader of
     * DetailGalleryActivity.filePathList sees the files of the latest event loaded.
     */
    public static ArrayList<FilePathModelClass> filePathList = new ArrayList<>();
    public Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        context = getApplicationContext();
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        // initViews must run before checkNetworkAndLoad, because it creates the progressSpinner
        // and quiltView that the task uses.
        initViews();

        activity = DetailGalleryActivity.this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        eventId = getIntent().getExtras().getString("id");
        heading = getIntent().getExtras().getString("heading");

        String date = getIntent().getExtras().getString("date");
        description = getIntent().getExtras().getString("description");
        // headingText keeps a copy of the heading for the share text.
        headingText = heading;
        // execute() calls onPreExecute at once, which is why progressSpinner must already exist
        // here. onPostExecute is posted to the main thread, so it runs only after onCreate has
        // finished setting the title and texts.
        checkNetworkAndLoad();
        getSupportActionBar().setTitle(heading);
        dateView.setText(Html.fromHtml(date));
        // The literal string "null" counts as missing, like null and the empty string, and any of
        // these hides the description view instead of showing it.
        if (description != null && !description.equalsIgnoreCase("null")&& !description.equals("")) {
            descriptionView.setText(Html.fromHtml(description));
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }

    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Only id 0 builds a dialog, a horizontal, non-cancelable download progress dialog; any
        // other id yields null.
        switch (id) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Downloading file..");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
                return progressDialog;
            default:
                return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating any menu resource.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back key: finish with result code 565 and slide out
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent resultIntent = new Intent();
            setResult(565, resultIntent);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);

            return true;

        }
        return false;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.action_share) {
            try {


                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The shared text is the app line, then the heading and description converted by
                // Html.fromHtml, then the store link from playstore_url plus this package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\n Using SchoolNest : " +
                        "\t\nGreenfield Parent Mobile App" + "\n" +
                        Html.fromHtml(headingText) + "\n" +
                        Html.fromHtml(description) +
                        "\n App available at \n " +
                        getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName());
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Using SchoolNest : " +
                        "\t\nGreenfield Parent Mobile App");
                startActivity(Intent.createChooser(shareIntent, "Share via..."));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The superclass is also called after the share branch, and its result goes back to the
        // menu system.
        return super.onOptionsItemSelected(item);
    }

    public void displayImages(ArrayList<FilePathModelClass> imageItems) {


        // One ImageView is made per item, in list order, so the index i given to
        // ImageClickListener matches the tapped image's position in imageItems.
        ArrayList<ImageView> images = new ArrayList<ImageView>();

        for (int i = 0; i < imageItems.size(); i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setOnClickListener(new ImageClickListener(this, imageItems, i));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Load the image with a placeholder and an error image
            RequestBuilder<Drawable> imageRequest = Glide.with(getApplicationContext())
                    .load(imageItems.get(i).getName());
            imageRequest.apply(new RequestOptions().placeholder(R.drawable.default_image)
                    .error(R.drawable.error_images));
            imageRequest.into(imageView);

            images.add(imageView);
        }

        // The QuiltView receives all views at once after the loop.
        quiltView.setImages(images);

    }

    public final void checkNetworkAndLoad() {
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // The active network must exist, be available and be connected. Otherwise only a toast
        // appears, and neither the spinner nor the task starts.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            new GalleryFilesTask().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    public class GalleryFilesTask extends AsyncTask<String, String, String> {

        /**
         * This field stays null when the call in doInBackground throws; onPostExecute reads it on
         * the main thread to choose which outcome to show.
         */
        public SoapObject soapResponse = null;


        @Override
        public String doInBackground(String... params) {

            try {

                // Integer.parseInt throws on a missing or non-numeric id. The catch below then
                // leaves soapResponse null, which leads to the network-error dialog.
                soapResponse = SchoolApi.getEventFilesById(getApplicationContext(), Integer.parseInt(getEventId(DetailGalleryActivity.this)));

            } catch (Exception e) {

                e.printStackTrace();
            }
            // Always returns null; onPostExecute takes the response from soapResponse instead.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (soapResponse != null) {
                try {
                    // A response without the get_EventFilesByIDResult property gets the same
                    // network-error dialog as no response at all.
                    if (soapResponse.getProperty("get_EventFilesByIDResult") != null) {

                        String jsonStr = soapResponse.getProperty("get_EventFilesByIDResult").toString();

                        // The list is replaced with a fresh one before parsing. If a JSONException
                        // interrupts the loop, the list is left partly filled and displayImages is
                        // never called.
                        filePathList = new ArrayList<FilePathModelClass>();
                        try {
                            JSONArray jO = new JSONArray(jsonStr);
                            // An empty array shows no images and no message; the spinner is still
                            // dismissed below.
                            if (jO.length() > 0) {
                                for (int i = 0; i < jO.length(); i++) {

                                    JSONObject jsonObj = jO.getJSONObject(i);
                                    String filePath = jsonObj.getString("FilePath");
                                    String fileName = jsonObj.getString("FileName");


                                    // For example, a FilePath of "Gallery\Sports Day\img 1.jpg"
                                    // becomes "Gallery/Sports%20Day/img%201.jpg", and fileName1
                                    // becomes "img%201.jpg".
                                    filePath = filePath.replace("\\", "/");
                                    filePath = filePath.replace(" ", "%20");
                                    String fileName1 = filePath.substring(filePath.lastIndexOf("/") + 1);
                                    FilePathModelClass filePathModelClass = new FilePathModelClass();
                                    // The path field receives the bare file name and the name
                                    // field the full path that displayImages loads.
                                    filePathModelClass.setPath(fileName1);
                                    filePathModelClass.setName(filePath);
                                    filePathList.add(filePathModelClass);
                                }

                                displayImages(filePathList);
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            // Malformed JSON gets a generic toast rather than the network-error
                            // dialog.
                            Toast.makeText(DetailGalleryActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                        }
                    } else {

                        showErrorDialog(DetailGalleryActivity.this, "A network error occurred while communicating with the server. Please check your internet connection!");

                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                    Toast.makeText(DetailGalleryActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                }
            } else {

                showErrorDialog(DetailGalleryActivity.this, "A network error occurred while communicating with the server. Please check your internet connection!");

            }


            // Dismissal comes after every branch above, including the error ones, so the spinner
            // is taken down however the response turned out.
            if (getProgressSpinner(DetailGalleryActivity.this) != null) {
                if (getProgressSpinner(DetailGalleryActivity.this).isShowing()) {
                    getProgressSpinner(DetailGalleryActivity.this).dismiss();
                }
            }
        }

        @Override
        public void onPreExecute() {

            // The spinner is shown only if it is not already showing.
            if (getProgressSpinner(DetailGalleryActivity.this) != null) {
                if (!getProgressSpinner(DetailGalleryActivity.this).isShowing()) {
                    getProgressSpinner(DetailGalleryActivity.this).show();
                }
            }
        }

    }

    /**
     * These static accessors let the inner task reach the activity's fields through an explicit
     * activity argument.
     */
    public static LoadingDialog getProgressSpinner(DetailGalleryActivity activity) {
        return activity.progressSpinner;
    }

    /**
     * Shows the error dialog.
     * @param activity the activity showing the dialog
     * @param errMessage The error dialog message.
     */
    public static void showErrorDialog(DetailGalleryActivity activity, String errMessage) {
        // Delegates to the instance method so the dialog is built with that activity as its
        // context.
        activity.showAlertDialog(errMessage);
    }

    /**
     * Shows the error dialog.
     * @param errMessage The error dialog message.
     */
    public final void showAlertDialog(String errMessage) {
        AlertDialog.Builder alertDialogBuilder;

        // Wrapping the activity in MyDialogTheme styles the dialog without changing the activity's
        // own theme.
        alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme));

        alertDialogBuilder.setMessage(errMessage);

        // Not cancelable, so the dialog closes only through its OK button, whose click goes to a
        // DialogOkListener built with this activity.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogOkListener(this));

        alertDialogBuilder.show();
    }

    public static String getEventId(DetailGalleryActivity activity) {
        return activity.eventId;
    }
    public static String getHeading(DetailGalleryActivity activity) {
        return activity.heading;
    }

    public final void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.gal_imgs_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        dateView = (TextView) findViewById(R.id.event_date_detail);
        headingView = (TextView) findViewById(R.id.event_heading_detail);
        descriptionView = (TextView) findViewById(R.id.event_description_detail);
        dateView.setTypeface(typeface);
        headingView.setTypeface(typeface);
        descriptionView.setTypeface(typeface);
        // The spinner is created here, before onCreate starts any task, so getProgressSpinner
        // returns it during the task's callbacks.
        progressSpinner = new LoadingDialog(this, R.drawable.spinner_loading_imag);
        tableLayout = (TableLayout) findViewById(R.id.tl_gallery);
        quiltView = (QuiltView) findViewById(R.id.quilt_view);
        // The child padding of 5 is set before any images are added.
        quiltView.setChildPadding(5);
    }

}

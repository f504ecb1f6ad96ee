/*
 * Full-screen swipeable gallery. The image list, title and starting index come from the launching
 * intent. ImagePagerAdapter inflates one page per item and loads its URL with Glide, showing each
 * item's own progress bar while loading. The share action takes the currently visible item and
 * hands its URL to ShareImageTask. saveBitmapToUri writes a bitmap to a PNG file in app-specific
 * picture storage and returns a file URI.
 */
package com.dalbenia.diskompally.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.core.common.support.ImageLoadListener;
import app.core.common.support.ShareImageTask;

import com.dalbenia.diskompally.model.FilePathModelClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryImageViewPagerActivity extends AppCompatActivity {

    public Intent launchIntent;
    public ArrayList<FilePathModelClass> imageItems;
    public int startPosition = 0;
    public ViewPager viewPager;
    public ImagePagerAdapter imagePagerAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image_view_pager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        launchIntent = getIntent();
        // Items arrive as a parcelable list under "array"; each item's name holds the image URL
        // that is loaded and shared.
        imageItems = launchIntent.getParcelableArrayListExtra("array");
        setTitle(launchIntent.getStringExtra("title"));
        startPosition = launchIntent.getIntExtra("position", 0);

        imagePagerAdapter = new ImagePagerAdapter(this, imageItems);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(imagePagerAdapter);
        // Set after the adapter is attached so the pager can jump to the item the user tapped; a
        // missing extra opens the first image.
        viewPager.setCurrentItem(startPosition);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Adapts the image list to ViewPager pages; each page's root view also serves as the page's
     * key object.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public ProgressBar loadingBar;
        public Context context;
        public ArrayList<FilePathModelClass> imageFiles;
        public LayoutInflater inflater;

        public ImagePagerAdapter(Context context, ArrayList<FilePathModelClass> image) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.imageFiles = image;
        }

        @Override
        public int getCount() {
            return imageFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated root itself as the key, so a page matches only
            // its own view; the cast requires that root to be a FrameLayout.
            return view == ((FrameLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View itemView = inflater.inflate(R.layout.gallery_view_pager_item_layout, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // loadingBar is overwritten by every page created, so the bar is also stored on the
            // model item at this position, where the listener's position can select it.
            loadingBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);

            imageFiles.get(position).setProgressBar(loadingBar);
            imageFiles.get(position).getProgressBar().setVisibility(View.VISIBLE);
            // Glide is bound to the application context, so loads are not tied to this activity's
            // lifecycle; the placeholder shows while loading and the error image on failure.
            RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext()).load(imageFiles.get(position).getName());
            requestBuilder.apply(new RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.error_images));
            requestBuilder.listener(new ImageLoadListener(ImagePagerAdapter.this, position));
            requestBuilder.into(imageView);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added to the container.
            container.removeView((FrameLayout) object);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_share:
                // The share target is the page currently shown, not the starting position, and the
                // case then falls through to the superclass's result.
                int index = viewPager.getCurrentItem();
                String imageUrl = imageItems.get(index).getName();
                shareImageFromUrl(imageUrl,this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Starts the download and share in an asynchronous task and returns at once.
     */
    public static void shareImageFromUrl(String imageUrl,Context mContext) {
        new ShareImageTask(mContext, imageUrl).execute();
    }

    public static Uri saveBitmapToUri(Bitmap bitmap,Context context) {
        File storageDir = null;
        Uri uri = null;
        try {
            // Writes into app-specific external storage under Pictures, with the current
            // milliseconds in the file name so repeated shares create new files.
            storageDir=new File( context.getExternalFilesDir( Environment.DIRECTORY_PICTURES ), "share_image_" + System.currentTimeMillis() + ".png" );
            FileOutputStream fos = new FileOutputStream(storageDir);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90 /*ignored for PNG*/, fos);
            fos.close();
            uri=Uri.fromFile(storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when writing fails, because uri is assigned only after the stream closes.
        return uri;
    }

}

/*
 * Handles taps on gallery list items. A long press shows a toast with the position, and a tap
 * opens DetailGalleryActivity for the entry at that position.
 */
package app.announcement;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.common.ItemClickCallback;

import com.dalbenia.diskompally.activity.DetailGalleryActivity;

public class GalleryItemClickListener implements ItemClickCallback {
		public final GalleryListFragment fragment;
		public GalleryItemClickListener(GalleryListFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
	     public void onItemLongPress(View childView, int childPosition) {
			Toast.makeText(fragment.getActivity(), "Long press on position :" + childPosition, Toast.LENGTH_LONG).show();
	     }

	    @Override
	    public void onItemClick(View childView, int position) {
	    	// The entry comes from the static GalleryListFragment.galleryItems list, so position
	    	// must index that shared list as it is currently filled.
	    	String id = GalleryListFragment.galleryItems.get(position).getId();
	    	String date = GalleryListFragment.galleryItems.get(position).getDate();
	    	String heading = GalleryListFragment.galleryItems.get(position).getHeading();
	    	String description = GalleryListFragment.galleryItems.get(position).getDescription();
	    	String filepath = GalleryListFragment.galleryItems.get(position).getFilePath();
	    	
	    	Intent intent = new Intent(fragment.context, DetailGalleryActivity.class);
	    	// Each field goes into the intent under its own string key, and these are the names
	    	// the receiving activity has to look up.
	    	intent.putExtra("id", id);
	    	intent.putExtra("heading", heading);
	    	intent.putExtra("date", date);
	    	intent.putExtra("description", description);
	    	intent.putExtra("filepath", filepath);
	    	fragment.startActivity(intent);
	    	
	    	}
	}

package app.announcement;

import app.model.GalleryEntry;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Captures the generic list type so Gson can deserialize the gallery entries
public class GalleryItemTypeToken extends TypeToken<ArrayList<GalleryEntry>> {
	/**
	 * Only stored; Gson takes ArrayList<GalleryEntry> from the TypeToken superclass, not this
	 * field.
	 */
	public final GalleryListFragment.GalleryLoader loader;

	public GalleryItemTypeToken(GalleryListFragment.GalleryLoader loader) {
		this.loader = loader;
	}
}

/*
 * Holds one image path for the preview grid, set once in the constructor and never changed.
 */
package com.dalbenia.diskompally.model;

import com.dalbenia.diskompally.Assymetric.AsymmetricItem;

/**
 * One image of the asymmetric preview grid (ImagePreviewAdapter).
 */
public class ItemImage implements AsymmetricItem {

    private final String imagePath;

    public ItemImage(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}

package com.dalbenia.diskompally.Assymetric;

/**
 * An item of the asymmetric image grid: what BaseRecyclerAdapter.getItem hands to the grid.
 */
public interface AsymmetricItem {
}

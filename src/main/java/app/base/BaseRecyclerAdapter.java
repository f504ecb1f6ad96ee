/*
 * Base for RecyclerView adapters whose subclasses must also return the asymmetric grid item for
 * each position.
 */
package app.base;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.diskompally.Assymetric.AsymmetricItem;

/**
 * A RecyclerView adapter of an asymmetric grid: besides its holders it hands out each position's
 * item.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Subclasses return the item shown at this adapter position.
     */
    public abstract AsymmetricItem getItem(int position);
}

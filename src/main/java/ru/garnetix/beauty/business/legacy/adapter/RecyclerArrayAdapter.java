/*
 * Keeps a mutable list of items for a RecyclerView, adds selection tracking from SelectableAdapter
 * and sticky-header support, and offers list edits that each refresh the view. Most edits redraw
 * every row with notifyDataSetChanged. The two top inserts send insertion events instead.
 */
package ru.garnetix.beauty.business.legacy.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter;

public abstract class RecyclerArrayAdapter<M, V extends RecyclerView.ViewHolder> extends SelectableAdapter<V>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    protected final ArrayList<M> items = new ArrayList<>();

    public RecyclerArrayAdapter() {
        // Stable ids are paired with getItemId below, which uses the position itself as the id.
        setHasStableIds(true);
    }

    public void add(M item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void set(int index, M item) {
        // An out-of-range index is ignored instead of throwing.
        if (index >= 0 && index < items.size()) {
            items.set(index, item);
            notifyDataSetChanged();
        }
    }

    public void add(int index, M item) {
        items.add(index, item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends M> collection) {
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public void setAll(Collection<? extends M> collection) {
        items.clear();
        items.addAll(collection);
        notifyDataSetChanged();
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public void addAll(M... items) {
        addAll(Arrays.asList(items));
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void remove(M item) {
        items.remove(item);
        notifyDataSetChanged();
    }


    public void addTop(Collection<? extends M> collection) {
        // Each item is placed at index 0 in turn, so the collection ends up reversed at the top:
        // adding [a, b] to [c] gives [b, a, c].
        for (M item : collection) {
            items.add(0, item);
            notifyItemInserted(0);
        }
    }

    public void addT(Collection<? extends M> collection) {

        // Unlike addTop, this keeps the collection's order: adding [a, b] to [c] gives [a, b, c],
        // reported as one range insert.
        items.addAll(0, collection);
        notifyItemRangeInserted(0, collection.size());

    }

    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public M getItem(int position) {
        // -1, which is RecyclerView.NO_POSITION, yields null; any other out-of-range position
        // throws.
        return position == -1 ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

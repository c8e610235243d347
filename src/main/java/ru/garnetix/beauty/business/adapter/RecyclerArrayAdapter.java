/*
 * Base adapter that keeps the rows in one ArrayList and tells RecyclerView about each change.
 * Subclasses read rows through getItem and bind them. Most changes trigger a full refresh. The two
 * methods that add at the top send insert notices instead. Item ids are plain positions.
 */
package ru.garnetix.beauty.business.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class RecyclerArrayAdapter<M, V extends RecyclerView.ViewHolder>
        extends SelectableAdapter<V>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Created once and never replaced; subclasses read it by position.
     */
    protected final ArrayList<M> items = new ArrayList<>();

    public RecyclerArrayAdapter() {
        super();
        // Item ids are positions, as getItemId shows, so they are not declared stable. An item's
        // id changes whenever rows are inserted or removed before it.
        setHasStableIds(false);
    }

    public void add(M item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void set(int position, M item) {
        items.set(position, item);
        notifyDataSetChanged();
    }

    public void add(int position, M item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends M> collection) {
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike addAll, this does not accept a null collection.
     */
    public void setAll(Collection<? extends M> collection) {
        items.clear();
        items.addAll(collection);
        notifyDataSetChanged();
    }

    /**
     * Varargs form of addAll(Collection).
     */
    public void addAll(M... items) {
        addAll(Arrays.asList(items));
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first element that is equal to the given one. It refreshes even when nothing
     * matched.
     */
    public void remove(M item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Inserts each element at index 0 in turn, so the collection appears reversed: [a, b, c] ends
     * up as c, b, a above the old rows.
     */
    public void addTop(Collection<? extends M> collection) {
        for (M m : collection) {
            items.add(0, m);
            notifyItemInserted(0);
        }
    }

    /**
     * Keeps the collection's order: [a, b, c] ends up as a, b, c above the old rows, with a single
     * range notice.
     */
    public void addT(Collection<? extends M> data) {
        items.addAll(0, data);
        notifyItemRangeInserted(0, data.size());
    }

    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public M getItem(int position) {
        // -1, the value getAdapterPosition returns when there is no position, gives null. Any
        // other out-of-range position throws.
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

/*
 * Declares a RecyclerView adapter base over BaseViewHolder whose subclasses must accept a
 * replacement item list and remove an item by position.
 */
package ru.garnetix.beauty.business.legacy.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.base.BaseViewHolder;

public abstract class DropDownAdapter<M> extends RecyclerView.Adapter<BaseViewHolder> {

    public abstract void setItems(ArrayList<M> items);

    public abstract void deleteItem(int position);
}

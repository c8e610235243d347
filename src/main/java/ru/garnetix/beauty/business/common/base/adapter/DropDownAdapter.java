/*
 * Abstract RecyclerView adapter over BaseViewHolder; subclasses must implement removing one item
 * by position and replacing the whole item list.
 */
package ru.garnetix.beauty.business.common.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.base.BaseViewHolder;

public abstract class DropDownAdapter<M> extends RecyclerView.Adapter<BaseViewHolder> {

    public abstract void deleteItem(int position);

    public abstract void setItems(ArrayList<M> items);
}

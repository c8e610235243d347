/*
 * Abstract base for RecyclerView adapters over items of type M that can replace their items and
 * delete one by position.
 */
package ru.garnetix.beauty.business.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class DropDownAdapter<M> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract void deleteItem(int position);

    public abstract void setItems(ArrayList<M> items);
}

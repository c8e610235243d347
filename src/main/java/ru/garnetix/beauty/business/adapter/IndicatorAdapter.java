/*
 * Draws a row of indicator dots whose count is size (5 by default), using the checked drawable for
 * selectedPosition and the unchecked one for every other dot. Each holder makes its dot square,
 * using the parent's declared layout height, with equal horizontal margins.
 */
package ru.garnetix.beauty.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * These are drawable resource IDs. Their setters do not notify, so call them before binding,
     * or follow with setSize or setSelectedPosition to redraw.
     */
    private int uncheckedItem = R.drawable.background_indicator;
    private int checkedItem = R.drawable.backgound_selected_indicator;
    /**
     * Defaults to 0, so the first dot starts checked.
     */
    private int selectedPosition;
    private int size = 5;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_indicator,parent,false);
        return new ViewHolderIndicator(view, parent);
    }

    /**
     * The count alone sets the item count, because no data list backs the dots.
     */
    public void setSize(int count){
        size =count;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderIndicator indicator = (ViewHolderIndicator) holder;
        indicator.view.setBackgroundResource(position == selectedPosition ? checkedItem : uncheckedItem);
    }

    public void setUncheckedItem(int uncheckedItem){
        this.uncheckedItem = uncheckedItem;
    }

    public void setCheckedItem(int checkedItem){
        this.checkedItem = checkedItem;
    }

    @Override
    public int getItemCount() {
        return size;
    }

    /**
     * There is no range check: a position outside 0 to size-1 leaves every dot unchecked.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private static class ViewHolderIndicator extends RecyclerView.ViewHolder {

        private final View view;

        ViewHolderIndicator(View v, ViewGroup parent) {
            super(v);

            view = v;
            // Indicator dots are square, sized to the parent's height
            int size = 0;
            // Takes the height declared in the parent's RelativeLayout, ConstraintLayout or
            // LinearLayout params; with any other type the size stays 0. For example, a declared
            // height of 24 px gives a 24 by 24 dot.
            if (parent.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                size = ((RelativeLayout.LayoutParams) parent.getLayoutParams()).height;
            }
            if (parent.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                size = ((ConstraintLayout.LayoutParams) parent.getLayoutParams()).height;
            }
            if (parent.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                size = ((LinearLayout.LayoutParams) parent.getLayoutParams()).height;
            }

            // The same margin goes on both sides, so adjacent dots sit twice the margin apart.
            int margin = (int) Beauty.getDimen(R.dimen.small_margin);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            view.setLayoutParams(params);
        }
    }
}

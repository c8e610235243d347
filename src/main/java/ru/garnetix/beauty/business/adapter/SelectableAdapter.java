/*
 * Base for adapters that track selected rows by long id, kept as a list of Long. toggleSelection
 * and clearSelection redraw every row, while setSelectedItems and restore only swap the list
 * without a refresh. saveState and restore share the Bundle key "selection".
 */
package ru.garnetix.beauty.business.adapter;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class SelectableAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    private ArrayList<Long> selectedItems = new ArrayList<>();

    public void setSelectedItems(ArrayList<Long> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public boolean isSelected(long id) {
        return getSelectedItems().contains(id);
    }

    public void toggleSelection(long id) {

        if (selectedItems.contains(id)) {
            // Removes by value and drops only the first equal entry. Toggling never adds a
            // duplicate, but a list from setSelectedItems may hold some.
            selectedItems.remove(Long.valueOf(id));
        } else {
            selectedItems.add(id);
        }

        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void saveState(Bundle outState) {
        outState.putSerializable("selection", selectedItems);
    }

    public void restore(Bundle savedInstanceState) {
        this.selectedItems = (ArrayList<Long>) savedInstanceState.getSerializable("selection");
    }

    public boolean isSmthChecked() {
        return !selectedItems.isEmpty();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public ArrayList<Long> getSelectedItems() {
        return selectedItems;
    }

}

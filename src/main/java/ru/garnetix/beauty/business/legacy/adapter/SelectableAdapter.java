/*
 * Tracks selected item ids as a list of Long values for a RecyclerView adapter and redraws all
 * rows after each toggle or clear. The selection can be saved into a Bundle under the key
 * "selection" and restored from it.
 */
package ru.garnetix.beauty.business.legacy.adapter;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class SelectableAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    private ArrayList<Long> selectedItems = new ArrayList<>();

    public void setSelectedItems(ArrayList<Long> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public boolean isSelected(long item) {
        return getSelectedItems().contains(item);
    }

    public void toggleSelection(long item) {
        if (selectedItems.contains(item)) {
            // The long argument is boxed to Long, so remove(Object) deletes that value rather than
            // an index.
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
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

    @SuppressWarnings("unchecked")
    public void restore(Bundle savedInstanceState) {
        // Replaces the list with what saveState wrote, so the bundle must hold that key.
        selectedItems = (ArrayList<Long>) savedInstanceState.getSerializable("selection");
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

/*
 * Shows categories as check box rows and keeps a single selection. Each change is reported through
 * the dialog's CategoryClickListener. setItems replaces the whole list and redraws it. All holders
 * share the adapter's lastCheckedPos and lastChecked. onBind uses them to restore each row's
 * check. While nothing is selected, onBind also preselects the row whose id equals the saved
 * category filter id. The click handler unchecks the previous box so one row stays selected.
 */
package ru.garnetix.beauty.business.ui.services.filters.categories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.ui.base.BaseViewHolder;

public class CategoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Category> mItems;
    /**
     * Check box of the selected row while that row is on screen, so a click on another row can
     * uncheck it directly. It is null when nothing is selected or when the selected row's box has
     * been reused for another row.
     */
    private CheckBox lastChecked = null;
    /**
     * Adapter position of the selected row, or -1 when none is selected.
     */
    private int lastCheckedPos = -1;
    private CategoriesDialog.CategoryClickListener categoryClickListener;

    CategoryAdapter(CategoriesDialog.CategoryClickListener categoryClickListener) {
        mItems = new ArrayList<>();
        this.categoryClickListener = categoryClickListener;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list
     * don't show until the next call.
     */
    public void setItems(List<Category> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_name)
        TextView nameTextView;
        @BindView(R.id.cb_filter)
        CheckBox filterCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onBind(int position) {
            super.onBind(position);

            Category category = mItems.get(position);

            nameTextView.setText(category.getValue());

            // Holders are recycled, so the box is reset from lastCheckedPos on every bind.
            // lastChecked is dropped when this reused box no longer shows the selected row.
            boolean isSelected = position == lastCheckedPos;
            filterCheckBox.setChecked(isSelected);
            if (isSelected) lastChecked = filterCheckBox;
            else if (lastChecked == filterCheckBox) lastChecked = null;

            // This runs only while nothing is selected. The row matching the saved filter id
            // becomes the selection and the listener is told, so the dialog starts with the stored
            // choice. For example, saved id 7 at position 3 sets lastCheckedPos to 3, and later
            // binds skip this check.
            if (lastCheckedPos == -1
                    && category.getId() == ServicesPreferencesImpl.getInstance().getCategoryFilterId()) {
                filterCheckBox.setChecked(true);
                lastChecked = filterCheckBox;
                lastCheckedPos = position;
                categoryClickListener.onItemChecked(category.getId(), category.getValue(),true);
            }

            // The lambda captures this bind's position and category. The box has already toggled
            // itself when the lambda runs. Clicking another row makes it the selection, and
            // clicking the selected row clears it. Either way the listener receives the box's new
            // checked state.
            filterCheckBox.setOnClickListener(v -> {
                if(lastCheckedPos != position) {

                    if(lastChecked != null) {
                        lastChecked.setChecked(false);
                    }

                    lastChecked = filterCheckBox;
                    lastCheckedPos = position;

                } else {
                    lastCheckedPos = -1;
                    lastChecked = null;
                }

                categoryClickListener.onItemChecked(category.getId(), category.getValue(),filterCheckBox.isChecked());
            });
        }
    }
}

/*
 * Shows categories as single-choice rows, each with a radio button and an edit icon. The adapter
 * keeps its own copy of the items and the index of the checked row. Tapping a row reports the
 * category to the listener, records its position and redraws every row, so only that row stays
 * checked. The edit icon reports its category separately and does not change the selection.
 */
package ru.garnetix.beauty.business.ui.services.addedit.categories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.ui.base.BaseViewHolder;

public class CategoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Category> mItems = new ArrayList<>();
    private CategoriesDialog.CategoryClickListener categoryClickListener;
    /**
     * Minus one means no row is checked, because no adapter position equals it.
     */
    private int mLastCheckedPosition = - 1;

    public CategoryAdapter(CategoriesDialog.CategoryClickListener listener) {
        categoryClickListener = listener;
    }

    /**
     * Only stores the index. Nothing redraws until the next bind, such as the one after setItems.
     */
    public void setLastCheckedPosition(int lastCheckedPosition) {
        mLastCheckedPosition = lastCheckedPosition;
    }

    /**
     * Copies the given items into the adapter's own list, so later edits to the caller's list
     * don't show until setItems runs again.
     */
    public void setItems(List<Category> items) {
        mItems.clear();
        mItems.addAll(items);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_category_single, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_name)
        TextView nameTextView;

        @BindView(R.id.rb_group)
        RadioButton radioButton;

        @BindView(R.id.iv_edit)
        ImageView editImageView;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            // The category is captured here so both click lambdas report the item bound at this
            // position.
            final Category category = mItems.get(position);
            radioButton.setChecked(mLastCheckedPosition == position);
            nameTextView.setText(category.getValue());

            editImageView.setOnClickListener(view -> categoryClickListener.onEditClick(category));

            itemView.setOnClickListener(view -> {
                categoryClickListener.onItemClick(category);
                // The listener is told first and the new index is stored after. The full redraw
                // then unchecks the old row, so the check moves from, say, row 2 to row 5.
                mLastCheckedPosition = getAdapterPosition();
                notifyDataSetChanged();

            });

        }
    }

}

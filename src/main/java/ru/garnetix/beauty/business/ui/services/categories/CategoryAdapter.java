/*
 * RecyclerView adapter for the category list. It keeps its own copy of the items, which setItems
 * replaces in full, and each row's ViewHolder shows the category name and its services count. Taps
 * go to the dialog's CategoryClickListener: the menu icon sends the holder's current adapter
 * position, and the row sends the Category itself.
 */
package ru.garnetix.beauty.business.ui.services.categories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

    /**
     * The adapter's own list, filled only through setItems, so the caller's list object is never
     * shared.
     */
    private List<Category> mItems = new ArrayList<>();
    private CategoriesDialog.CategoryClickListener categoryClickListener;

    CategoryAdapter(CategoriesDialog.CategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    /**
     * Copies the items, so the caller can change its list without affecting rows until the next
     * call; notifyDataSetChanged then redraws every row.
     */
    public void setItems(List<Category> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Binding is left to the holder, which reads mItems itself.
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_category_name)
        TextView nameTextView;

        @BindView(R.id.tv_services_count)
        TextView servicesCountTextView;

        @BindView(R.id.iv_menu)
        ImageView menuImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(final int position) {
            super.onBind(position);
            // The category is captured at bind time for the row click, while the menu click reads
            // getAdapterPosition only when tapped.
            final Category category = mItems.get(position);
            nameTextView.setText(category.getValue());
            servicesCountTextView.setText(String.valueOf(category.getServicesCount()));

            // Listeners are set again on every bind, replacing those left over from the row this
            // holder showed before.
            menuImageView.setOnClickListener(v -> {
                categoryClickListener.onMenuClick(v, getAdapterPosition());
            });
            itemView.setOnClickListener(v -> {
                categoryClickListener.onItemClick(category);
            });
        }
    }
}

/*
 * Feeds a RecyclerView with category rows and highlights one checked row. Each row shows the
 * category value and its service count. The checked index lives in the adapter, and every holder
 * reads and writes it. A click sends the position to the listener, moves the check to that row,
 * then rebinds all rows so the old highlight is repainted. The owning screen reads and resets the
 * index through the package-private accessors.
 */
package ru.garnetix.beauty.business.ui.services;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.ui.base.BaseViewHolder;

public class CategoriesAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  private List<Category> mItems = new ArrayList<>();
  /**
   * Index of the highlighted row. It starts at 0, so the first category is highlighted after the
   * first load. setItems leaves it unchanged, so callers reset it themselves when the list
   * changes.
   */
  private int mLastCheckedPosition = 0;

  private SimpleItemClickListener mItemClickListener;

  CategoriesAdapter(SimpleItemClickListener listener) {
    mItemClickListener = listener;
  }

  int getLastCheckedPosition() {
    return mLastCheckedPosition;
  }

  /**
   * Does not notify the adapter, so the new highlight only appears on the next rebind, such as the
   * one setItems triggers.
   */
  void setLastCheckedPosition(int position) {
    mLastCheckedPosition = position;
  }

  /**
   * Copies the given elements into the adapter's own list, so later changes to the caller's list
   * do not reach the rows until setItems is called again.
   */
  public void setItems(List<Category> items) {
    mItems.clear();
    mItems.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_categories, parent, false);
    return new ViewHolder(view);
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

    @BindView(R.id.tv) TextView nameTextView;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }


    @Override
    public void onBind(int position) {
      super.onBind(position);
      Category category = mItems.get(position);
      // The value and count are joined by one space; for example, a value "Hair" with 5 services
      // shows "Hair 5".
      String title = category.getValue() + " " + category.getServicesCount();
      nameTextView.setText(title);
      if (mLastCheckedPosition == position) {
        nameTextView.setBackgroundResource(R.drawable.bgr_categories_selected);
        nameTextView.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
      } else {
        nameTextView.setBackgroundResource(R.color.transparent);
        nameTextView.setTextColor(itemView.getContext().getResources().getColor(R.color.grey_text));
      }
      // getAdapterPosition is read when the click happens, so it matches the row's current place
      // even if rows moved after binding. The listener runs before the check moves.
      itemView.setOnClickListener(v -> {
        mItemClickListener.onItemClick(v, getAdapterPosition());
        mLastCheckedPosition = getAdapterPosition();
        // Rebinding every row is what repaints the previously checked row with the plain style.
        notifyDataSetChanged();
      });

    }
  }
}

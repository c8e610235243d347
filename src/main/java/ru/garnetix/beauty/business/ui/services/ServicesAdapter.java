/*
 * Feeds a RecyclerView with service rows. Each row shows the title and a summary line built from
 * cost and duration. Outside worker mode the line also shows the master count. An icon marks the
 * service as online or offline. A click passes the row position to the listener given at
 * construction, and the adapter tracks no selection.
 */
package ru.garnetix.beauty.business.ui.services;

import android.text.TextUtils;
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
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.ui.base.BaseViewHolder;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.StringUtils;

public class ServicesAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  private List<Service> mItems = new ArrayList<>();
  private SimpleItemClickListener mItemClickListener;
  /**
   * When true, the master count and short worker label are left out of the summary line. It is set
   * once, in the constructor.
   */
  private boolean workerMode;

  public ServicesAdapter(SimpleItemClickListener listener, boolean workerMode) {
    mItemClickListener = listener;
    this.workerMode = workerMode;
  }

  public void setItems(List<Service> items) {
    mItems.clear();
    mItems.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_service, parent, false);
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
    @BindView(R.id.tv_count) TextView countTextView;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(int position) {
      super.onBind(position);
      Service service = mItems.get(position);
      nameTextView.setText(service.getTitle());
      // Pieces are appended in the order cost, time, masters, and a null cost or time is skipped.
      // For example, a floating cost, a fixed time and worker mode off give: the from text and a
      // space, the formatted cost and two spaces, the formatted time and a space, then the master
      // count, a space and the short worker label.
      StringBuilder builder = new StringBuilder();
      if (service.getCost() != null) {
        if (service.getCost().isFloating()) {
          builder.append(itemView.getContext().getString(R.string.from)).append(" ");
        }
        String numberText = StringUtils.getDecimalFormat(service.getCost().getValue());
        // A cost that formats to an empty string adds nothing, not even its two-space separator.
        if (!TextUtils.isEmpty(numberText)) {
          builder.append(numberText).append("  ");
        }
      }
      if (service.getTime() != null) {
        if (service.getTime().isFloating()) {
          builder.append(itemView.getContext().getString(R.string.from)).append(" ");
        }
        builder.append(DateUtil.getUiTime(service.getTime().getValue(), false)).append(" ");
      }
      if (!workerMode) {
        builder.append(service.getMasters()).append(" ")
                .append(itemView.getContext().getString(R.string.worker_short_name));
      }
      countTextView.setText(builder.toString());
      // The icon is set on every bind, in both branches, so a recycled row never keeps the
      // previous service's status.
      if (service.isOnline()) {
        countTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_online, 0, 0, 0);
      } else {
        countTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_offline, 0, 0, 0);
      }
      // The position is read at click time, so it matches the row's current place in the list.
      itemView.setOnClickListener(v -> mItemClickListener.onItemClick(v, getAdapterPosition()));
    }
  }
}

/*
 * Shows the workers attached to a service as a list. Each row has the worker's avatar, name, a
 * price-and-duration line with an online or offline icon, and a menu button. The adapter keeps its
 * own list, which setItems replaces as a whole, and each holder reads its worker from that list by
 * position. The checked project is read once, at construction, and in a freelancer project the
 * menu button is hidden in every row. Row and menu taps go to the callback with the holder's
 * current adapter position.
 */
package ru.garnetix.beauty.business.ui.services.addedit;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Cost;
import ru.garnetix.beauty.business.data.model.Time;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.ui.base.BaseViewHolder;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.StringUtils;

public class WorkerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private AddEditServiceFragment.Callback mCallback;
    private List<Worker> mItems;
    private Project mProject;

    public WorkerAdapter(AddEditServiceFragment.Callback callback) {
        mCallback = callback;
        // Captured once here; holders consult this snapshot when they are created, so a later
        // change of checked project is not seen.
        mProject = ProjectsDao.getInstance().getCheckedProject();
        mItems = new ArrayList<>();
    }

    public void setItems(List<Worker> items) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list show only after another setItems call.
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_private_service_worker, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Delegates to the holder, which pulls the worker for this position from mItems itself.
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iconImageView;
        @BindView(R.id.tv_name)
        TextView nameTextView;
        @BindView(R.id.tv_rate)
        TextView rateTextView;
        @BindView(R.id.iv_menu)
        ImageView menuImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Decided once per holder rather than on each bind, since mProject is fixed for the
            // adapter's life.
            if (mProject.isFreelancer()) {
                menuImageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBind(final int position) {
            super.onBind(position);
            final Worker worker = mItems.get(position);

            nameTextView.setText(worker.getFullname());
            Glide.with(itemView.getContext())
                    .load(worker.getIcon())
                    .apply(RequestOptions.circleCropTransform()
                            .error(R.drawable.ic_user_ava))
                    .into(iconImageView);

            // With a floating cost and a fixed time, the text is the "from" string, a space, the
            // formatted price, two spaces, then the formatted time. A missing cost or time simply
            // drops its part.
            StringBuilder rateBuilder = new StringBuilder();
            Cost cost = worker.getService().getCost();
            if (cost != null) {
                if (cost.isFloating()) {
                    rateBuilder.append(itemView.getContext().getString(R.string.from));
                    rateBuilder.append(" ");
                }
                String price = StringUtils.getDecimalFormat(cost.getValue());
                // An empty formatted price adds nothing, not even the two-space separator before
                // the time.
                if (!TextUtils.isEmpty(price)) {
                    rateBuilder.append(price);
                    rateBuilder.append("  ");
                }
            }
            Time time = worker.getService().getTime();
            if (time != null) {
                if (time.isFloating()) {
                    rateBuilder.append(itemView.getContext().getString(R.string.from));
                    rateBuilder.append(" ");
                }
                rateBuilder.append(DateUtil.getUiTime(time.getValue(), false));
            }
            // Text is set even when empty, so a recycled row never keeps the previous worker's
            // rate.
            if (!TextUtils.isEmpty(rateBuilder.toString())) {
                rateTextView.setText(rateBuilder.toString());
            } else {
                rateTextView.setText("");
            }

            // The status icon is also reset on every bind, for the same recycling reason.
            if (worker.getService().isOnlineRecord()) {
                rateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_online, 0, 0, 0);
            } else {
                rateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_offline, 0, 0, 0);
            }

            // Listeners are replaced on each bind. getAdapterPosition is read at tap time, so the
            // callback gets the row's current place even if items moved after binding.
            itemView.setOnClickListener(view -> mCallback.onWorkerItemClick(getAdapterPosition()));
            menuImageView.setOnClickListener(view -> mCallback.onWorkerMenuClick(view, getAdapterPosition()));
        }
    }
}

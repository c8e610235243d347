/*
 * Shows a list of workers as rows with a name, a post, a circular avatar and a radio button, where
 * at most one row appears checked. setItems replaces the whole list and redraws it. Each bind sets
 * the radio state from mLastCheckedPosition, so moving that index and calling notifyDataSetChanged
 * is how the check moves between rows. Both a tap and the one-time preselection of the stored
 * master report the row position to the listener, which is expected to index the same list the
 * presenter holds.
 */
package ru.garnetix.beauty.business.ui.permission.workers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.ui.base.BaseViewHolder;

public class WorkerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Worker> mItems = new ArrayList<>();
    /**
     * Adapter position of the checked row; -1 means no row is checked, so every radio button
     * starts unchecked.
     */
    private int mLastCheckedPosition = -1;
    private SimpleItemClickListener mItemClickListener;

    public WorkerAdapter(SimpleItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setItems(List<Worker> items) {
        mItems.clear();
        // The list is cleared and refilled rather than replaced, so the adapter keeps its own list
        // and the caller's list can change without affecting the rows.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_worker, parent, false);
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

        @BindView(R.id.avatar_image_view)
        ImageView avatarImageView;
        @BindView(R.id.name_text_view)
        TextView nameTextView;
        @BindView(R.id.tv_description)
        TextView descriptionTextView;
        @BindView(R.id.rb_group)
        RadioButton mRadioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(int position) {
            Worker currentItem = mItems.get(position);

            nameTextView.setText(currentItem.getFullname());
            descriptionTextView.setText(currentItem.getPost());

            // If the icon fails to load, the user placeholder is shown, cropped to a circle like a
            // loaded avatar.
            Glide.with(itemView.getContext())
                    .load(currentItem.getIcon())
                    .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_user_ava))
                    .into(avatarImageView);

            // The stored master is preselected once, then the stored id is reset
            if (Preferences.getInstance().getMasterID() == currentItem.getId()) {
                // Because the stored id is reset first, rebinding this row later falls through to
                // the else branch and keeps it checked through mLastCheckedPosition.
                Preferences.getInstance().setMasterID(0);
                mRadioButton.setChecked(true);
                mLastCheckedPosition = position;
                // The presenter is told too, so saving finds the preselected worker.
                mItemClickListener.onItemClick(itemView, position);
            } else mRadioButton.setChecked(mLastCheckedPosition == position);

            itemView.setOnClickListener(view -> {
                // A row that is being removed or has not been laid out has no position, and
                // reporting it would index the list out of range.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                mLastCheckedPosition = getAdapterPosition();
                mItemClickListener.onItemClick(view, getAdapterPosition());
                // Rebinding every row is what unchecks the previous choice: with
                // mLastCheckedPosition moved from 2 to 5, row 2 binds unchecked and row 5 binds
                // checked.
                notifyDataSetChanged();
            });
        }
    }
}

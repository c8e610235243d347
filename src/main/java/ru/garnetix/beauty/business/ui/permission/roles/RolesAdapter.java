/*
 * Shows roles as rows with a name, a description and a radio button, where at most one row is
 * marked chosen. The choice lives in the adapter as mLastCheckedPosition, not in the buttons, so
 * every bind sets the button from that position. A tap stores the new position, reports it to the
 * listener and redraws all rows. A row whose role has a usedAccess of 0 is greyed and made not
 * clickable.
 */
package ru.garnetix.beauty.business.ui.permission.roles;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Role;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.ui.base.BaseViewHolder;

public class RolesAdapter extends RecyclerView.Adapter<BaseViewHolder>  {

    private List<Role> mRoles = new ArrayList<>();
    private SimpleItemClickListener mItemClickListener;
    /**
     * -1 means no row chosen yet; any other value is an adapter position.
     */
    private int mLastCheckedPosition = -1;

    public RolesAdapter(SimpleItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * mLastCheckedPosition is kept, so the same index stays marked in the new list.
     */
    public void setItems(List<Role> list) {
        mRoles.clear();
        mRoles.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return mRoles.size();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.name_text_view)
        TextView nameTextView;
        @BindView(R.id.tv_description)
        TextView descriptionTextView;
        @BindView(R.id.rb_group)
        RadioButton mRadioButton;
        /**
         * Saved once at creation so a recycled row that was greyed can get its normal background
         * back.
         */
        private final Drawable mDefaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mDefaultBackground = itemView.getBackground();
        }

        @Override
        public void onBind(int position) {
            Role role = mRoles.get(position);
            nameTextView.setText(role.getValue());
            descriptionTextView.setText(role.getDescription());

            // A preset checked flag is used up on first bind. It is cleared on the shared Role
            // object and turned into mLastCheckedPosition if no row is chosen yet, so later binds
            // follow the user's choice only.
            if (role.isChecked()) {
                role.setChecked(false);
                if (mLastCheckedPosition == -1) {
                    mLastCheckedPosition = getAdapterPosition();
                }
            }
            // With mLastCheckedPosition at 2, only the row at position 2 is checked; every other
            // bind unchecks, which clears state left on recycled holders.
            mRadioButton.setChecked(mLastCheckedPosition == position);

            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                mLastCheckedPosition = getAdapterPosition();
                mItemClickListener.onItemClick(v, getAdapterPosition());
                // A full redraw rebinds the previously checked row so it is shown unchecked.
                notifyDataSetChanged();
            });

            // setClickable(false) must come after setOnClickListener, which makes the view
            // clickable again; for the same reason a recycled holder bound to a usable role
            // becomes clickable once more.
            if (role.getUsedAccess() == 0) {
                itemView.setClickable(false);
                itemView.setBackground(new ColorDrawable(Beauty.getClr(R.color.grey_body)));
            } else {
                itemView.setBackground(mDefaultBackground);
            }
        }
    }

}

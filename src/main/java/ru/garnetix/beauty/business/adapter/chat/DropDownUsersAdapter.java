/*
 * Shows users in a drop-down RecyclerView list, one row per user with a name, an optional
 * formatted phone number and an avatar that is either a loaded icon or a coloured initials badge.
 * The whole list is replaced by setItems or shrunk one row at a time by deleteItem. Each row's
 * delete button reports its adapter position to the click listener given to the constructor.
 */
package ru.garnetix.beauty.business.adapter.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.DropDownAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class DropDownUsersAdapter extends DropDownAdapter<User> {

    /**
     * Gets taps on a row's delete button only, because the row body has no click handler.
     */
    private final SimpleItemClickListener itemClick;
    /**
     * Starts empty, so getItemCount is 0 until setItems runs.
     */
    private ArrayList<User> users = new ArrayList<>();

    public DropDownUsersAdapter(SimpleItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_drop_down_user, parent, false);
        return new ViewHolderUser(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderUser user = (ViewHolderUser) holder;
        // The position indexes the list held in users, so the list must not change between a
        // notify and the next layout pass.
        final User item = users.get(position);

        setupDialogIcon(item, user);

        user.userName.setText(item.getName());

        // A null number hides the phone line. Both branches set visibility because a recycled
        // holder may still be in the other state.
        if (item.getNumber() == null) {
            user.userPhone.setVisibility(View.GONE);
        } else {
            user.userPhone.setVisibility(View.VISIBLE);
            user.userPhone.setText(FormatUtils.getUIPhone(item.getNumber()));
        }
    }

    @Override
    public void setItems(ArrayList<User> users) {
        // Keeps the caller's list without copying it, then rebinds every row.
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public void deleteItem(int position) {
        // The entry is removed only when that slot holds a non-null user, and the removal is then
        // announced at the same position.
        if(users.get(position) != null)
            users.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * With no icon, the initials badge is shown on a background built from the user id alone. With
     * an icon, the badge becomes INVISIBLE, so it still takes up its space. The loader is called
     * in both cases with the app's shared photo options.
     */
    private void setupDialogIcon(User user, ViewHolderUser viewHolder) {
        if (user.getIcon() == null) {
            viewHolder.shortName.setVisibility(View.VISIBLE);
            viewHolder.shortName.setText(user.getShortName());
            viewHolder.shortName.setBackground(ColorUtils.createFixedBackground(user.getId()));
        } else viewHolder.shortName.setVisibility(View.INVISIBLE);
        ImageLoader.getInstance().displayImage(user.getIcon(), viewHolder.userIcon, Beauty.getPhotoOptions());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    class ViewHolderUser extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView userPhone;
        private final ImageView deleteButton;
        private final TextView userName, shortName;
        private final ImageView userIcon;

        ViewHolderUser(View view) {
            super(view);
            shortName = view.findViewById(R.id.user_short_name);
            userIcon = view.findViewById(R.id.user_icon);
            userName = view.findViewById(R.id.user_name);
            userPhone = view.findViewById(R.id.user_phone);
            deleteButton = view.findViewById(R.id.delete_button);

            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Sends the tapped view, which is the delete button, together with the holder's
            // current adapter position.
            itemClick.onItemClick(view, getAdapterPosition());
        }
    }
}

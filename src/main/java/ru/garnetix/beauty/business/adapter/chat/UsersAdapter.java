/*
 * Shows a selectable list of users with a name, an optional type and phone number, an avatar or
 * initials badge, and an online dot. The items and the selection state come from
 * RecyclerArrayAdapter through getItem and isSelected. This class only draws them and recolours
 * selected rows. The base class's header hooks are stubs: no header holder is created, and every
 * position reports header id -1. Taps on a row's info area go to the SimpleItemClickListener with
 * the adapter position.
 */
package ru.garnetix.beauty.business.adapter.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.RecyclerArrayAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class UsersAdapter extends RecyclerArrayAdapter<User, RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;

    public UsersAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is ever made, and binding one does nothing.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int viewType) {
    }

    @Override
    public long getHeaderId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user, parent, false);
        return new ViewHolderUser(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderUser user = (ViewHolderUser) holder;
        // The item comes from the base class's storage, not from a list held here.
        final User item = getItem(position);

        user.userName.setText(item.getName());

        // A null type hides the status line. Both states are set because holders are recycled.
        if (item.getType() == null) {
            user.userStatus.setVisibility(View.GONE);
        } else {
            user.userStatus.setVisibility(View.VISIBLE);
            user.userStatus.setText(item.getType());
        }
        // A null number hides the phone line. Otherwise the number is formatted for display.
        if (item.getNumber() == null) {
            user.userPhone.setVisibility(View.GONE);
        } else {
            user.userPhone.setVisibility(View.VISIBLE);
            user.userPhone.setText(FormatUtils.getUIPhone(item.getNumber()));
        }

        setupDialogIcon(item, user);
        // Selection colours are applied last, so they override any text colours set before.
        setupSelection(item.getId(), user);
    }

    private void setupDialogIcon(User user, ViewHolderUser viewHolder) {
        // With no icon, the initials badge shows on a background built from the user id alone.
        // With an icon, the badge is INVISIBLE but keeps its space.
        if (user.getIcon() == null) {
            viewHolder.shortName.setVisibility(View.VISIBLE);
            viewHolder.shortName.setText(user.getShortName());
            viewHolder.shortName.setBackground(ColorUtils.createFixedBackground(user.getId()));
        } else viewHolder.shortName.setVisibility(View.INVISIBLE);
        // The online dot is shown only when isOnline is true, and is GONE otherwise.
        viewHolder.onlineStatus.setVisibility(user.isOnline() ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(user.getIcon(), viewHolder.dialogIcon, Beauty.getPhotoOptions());
    }

    /**
     * A selected row gets white text on theme_accent_2. An unselected row gets body_text_2 for
     * phone and status, body_text_1 for the name, and a white background. All four colours are set
     * on every bind, so a recycled holder never keeps another row's selection look.
     */
    private void setupSelection(int userId, ViewHolderUser viewHolderUser) {
        final boolean isSelected = isSelected(userId);
        viewHolderUser.userPhone.setTextColor(Beauty.getClr(isSelected ? R.color.white : R.color.body_text_2));
        viewHolderUser.userStatus.setTextColor(Beauty.getClr(isSelected ? R.color.white : R.color.body_text_2));
        viewHolderUser.userName.setTextColor(Beauty.getClr(isSelected ? R.color.white : R.color.body_text_1));
        viewHolderUser.itemView.setBackgroundColor(Beauty.getClr(isSelected ? R.color.theme_accent_2 : R.color.white));
    }

    class ViewHolderUser extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView userName, userStatus, shortName;
        protected ImageView dialogIcon, onlineStatus;
        protected LinearLayout relativeLayout;
        protected TextView userPhone;

        ViewHolderUser(View view) {
            super(view);
            userName = view.findViewById(R.id.user_name);
            shortName = view.findViewById(R.id.user_short_name);
            dialogIcon = view.findViewById(R.id.user_icon);
            relativeLayout = view.findViewById(R.id.info_view);
            onlineStatus = view.findViewById(R.id.online_status);
            userStatus = view.findViewById(R.id.user_status);
            userPhone = view.findViewById(R.id.phone);

            // Only the info_view area gets the listener. The root item view has none.
            relativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The current adapter position is passed on unchecked, so the listener may receive
            // RecyclerView.NO_POSITION.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}

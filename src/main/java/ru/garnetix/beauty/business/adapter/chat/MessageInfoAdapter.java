/*
 * Lists the actions recorded for a chat message, each row with a date. An action with id 0 gets a
 * plain info row with a date and a label, and any other id gets a row with an avatar. setPrivate
 * switches between two modes. In private mode only the first action is shown, with its avatar
 * hidden and its label as text. Otherwise every action is listed with the avatar and the actor's
 * name. setPrivate does not notify, so the new mode shows up only at the next rebind, such as the
 * one triggered by setActions.
 */
package ru.garnetix.beauty.business.adapter.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.MessageAction;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class MessageInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MessageAction> actions = new ArrayList<>();
    /**
     * Read when rows are bound and counted. Changing it alone does not refresh rows that are
     * already shown.
     */
    private boolean isPrivate;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        if (viewType == R.layout.list_item_message_info) {
            return new ViewHolderMessageInfo(view);
        }
        return new ViewHolderRead(view);
    }

    @Override
    public int getItemViewType(int position) {
        final MessageAction action = actions.get(position);
        // Id 0 picks the info layout. Every other id, including negative ones, picks the read
        // layout.
        if (action.getId() == 0) {
            return R.layout.list_item_message_info;
        } else return R.layout.list_item_action_read;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MessageAction action = actions.get(position);
        if (holder instanceof ViewHolderRead) {
            final ViewHolderRead viewHolderUser = (ViewHolderRead) holder;
            setupDialogIcon(action, viewHolderUser);
            // In private mode the avatar area is GONE, so the date and label take up its space.
            viewHolderUser.avatar.setVisibility(isPrivate ? View.GONE : View.VISIBLE);
            viewHolderUser.actionDate.setText(DateUtil.createUiDate(action.getDate()));
            // In private mode the label text is shown, and otherwise the actor name from getWho.
            viewHolderUser.actionLabel.setText(isPrivate ? action.getLabel() : action.getWho());
        } else {
            final ViewHolderMessageInfo holderMessageInfo = (ViewHolderMessageInfo) holder;
            holderMessageInfo.actionDate.setText(DateUtil.createUiDate(action.getDate()));
            holderMessageInfo.actionLabel.setText(action.getLabel());
        }
    }

    private void setupDialogIcon(MessageAction action, ViewHolderRead holder) {
        // With no icon, the badge shows the first character of getWho, so the name must be
        // non-empty. The badge background is built from the action id.
        if (action.getIcon() == null) {
            holder.shortName.setVisibility(View.VISIBLE);
            holder.shortName.setText(String.valueOf(action.getWho().charAt(0)));
            holder.shortName.setBackground(ColorUtils.createFixedBackground(action.getId()));
        } else {
            holder.shortName.setVisibility(View.INVISIBLE);
        }
        // The loader is called even when the icon is null, so every bind starts a new display
        // request for the recycled image view.
        ImageLoader.getInstance().displayImage(action.getIcon(), holder.dialogIcon, Beauty.getPhotoOptions());
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0. Private mode gives 1 whatever the size, so only position 0 is
        // ever bound. For example, 5 actions show 1 row in private mode and 5 otherwise.
        return actions.isEmpty() ? 0 : isPrivate ? 1 : actions.size();
    }

    public void setActions(ArrayList<MessageAction> getActions) {
        // Keeps the caller's list without copying it, then rebinds every row using the current
        // private flag.
        actions = getActions;
        notifyDataSetChanged();
    }

    class ViewHolderRead extends RecyclerView.ViewHolder {

        private final RelativeLayout avatar;
        private final TextView actionDate;
        private final TextView actionLabel;
        protected TextView shortName;
        protected ImageView dialogIcon;

        public ViewHolderRead(View itemView) {
            super(itemView);
            shortName = itemView.findViewById(R.id.user_short_name);
            dialogIcon = itemView.findViewById(R.id.dialog_icon);
            avatar = itemView.findViewById(R.id.icon_area);
            actionDate = itemView.findViewById(R.id.action_date);
            actionLabel = itemView.findViewById(R.id.action_label);
        }
    }

    class ViewHolderMessageInfo extends RecyclerView.ViewHolder {

        private final TextView actionDate;
        private final TextView actionLabel;

        public ViewHolderMessageInfo(View itemView) {
            super(itemView);
            actionDate = itemView.findViewById(R.id.action_date);
            actionLabel = itemView.findViewById(R.id.action_label);
        }
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
}

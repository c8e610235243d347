/*
 * Renders the dialog list: each row shows the dialog name, the last message prefixed by its
 * sender, a date, unread and not-yet-read badges, an icon or initials, and a typing indicator.
 * Typing state lives in writingDialogs, a list of dialog ids; postWriting adds an id, onTypeEnd
 * removes it, and both refresh the whole list. Each row's TypingFromManager is bound to the row's
 * dialog id and reports back to this adapter through TypeCallback. When hasFavorites is set, rows
 * are grouped under favourite and all headers.
 */
package ru.garnetix.beauty.business.adapter.chat;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.RecyclerArrayAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.listener.TypeCallback;
import ru.garnetix.beauty.business.model.Dialog;
import ru.garnetix.beauty.business.model.Message;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.TypingFromManager;

public class DialogsAdapter extends RecyclerArrayAdapter<Dialog, RecyclerView.ViewHolder> implements TypeCallback {

    private SimpleItemClickListener listener;
    private boolean hasFavorites;
    /**
     * Ids of dialogs currently shown as typing; an id can appear more than once, which is why
     * removal loops.
     */
    private ArrayList<Integer> writingDialogs = new ArrayList<>();

    public DialogsAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_dialog, parent, false);

        return new ViewHolderDialogs(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolderDialogs viewHolderDialogs = (ViewHolderDialogs) holder;

        Dialog item = getItem(position);
        viewHolderDialogs.name.setText(item.getDialogName());

        setupItem(viewHolderDialogs, item);
        setupBadges(viewHolderDialogs, item);
        setupItemDate(viewHolderDialogs, item);
        setupDialogIcon(item, viewHolderDialogs);
        // The typing manager is rebound on every bind because holders are recycled across dialogs.
        viewHolderDialogs.manager.bindView(viewHolderDialogs.indicator, item.getId());

        // A typing dialog hides the last message as INVISIBLE, keeping the row height, while the
        // indicator animates; otherwise the animation is stopped and the preview returns.
        if (writingDialogs.contains(item.getId())) {
            viewHolderDialogs.manager.addTypingUser(new User(1));
            viewHolderDialogs.lastMessage.setVisibility(View.INVISIBLE);
        } else {
            viewHolderDialogs.manager.disableAnim();
            viewHolderDialogs.lastMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no last message the dialog's updated date is used. Otherwise the time alone shows for
     * today, the yesterday label joined with the time by FormatUtils.dialogDate for the day
     * before, and a date without time for anything older.
     */
    private void setupItemDate(ViewHolderDialogs holder, Dialog item) {
        if (item.getMessage() == null) {
            holder.time.setText(DateUtil.createUiDateWithoutTime(item.getUpdated()));
        } else {
            int dayNumber = DateUtil.getDayNumber(item.getMessage().getAdded());
            int now = DateUtil.getDayNumber(System.currentTimeMillis());

            if (dayNumber == now) {
                holder.time.setText(DateUtil.createTime(item.getMessage().getAdded()));
            } else if (dayNumber == --now) {
                holder.time.setText(FormatUtils.dialogDate(Beauty.getStr(R.string.yesterday), DateUtil.createTime(item.getMessage().getAdded())));
            } else {
                holder.time.setText(DateUtil.createUiDateWithoutTime(item.getMessage().getAdded()));
            }
        }
    }

    private void setupItem(ViewHolderDialogs holder, Dialog item) {
        Message message = item.getMessage();

        if (message == null) {
            holder.lastMessage.setText("");
        } else {
            String lastUser = getLastUser(message);
            String last_msg = message.getText();

            // An empty text with at least one file shows a fixed files label instead of a bare
            // sender prefix; getText must not return null.
            if (last_msg.equals("") && message.getFiles().size() > 0) {
                last_msg = "Файл(ы)";
            }
            holder.lastMessage.setText(createLastMessage(lastUser, last_msg));
        }
    }

    private void setupBadges(ViewHolderDialogs holder, Dialog item) {
        // The unread count badge shows only for a positive count; INVISIBLE keeps its space so the
        // layout does not shift.
        if (item.getMsg() > 0) {
            holder.badgeMessage.setVisibility(View.VISIBLE);
            holder.badgeMessage.setBackground(createBadgeBackground(R.color.theme_accent_2));
            holder.badgeMessage.setText(String.valueOf(item.getMsg()));
        } else {
            holder.badgeMessage.setVisibility(View.INVISIBLE);
        }

        if (item.getMessage() == null) {
            holder.readBadge.setVisibility(View.INVISIBLE);
        } else {
            // The read badge marks my own last message that is not yet marked as read; it is
            // hidden for incoming messages and when there is no message.
            if (!item.getMessage().isMyReaded() && item.getMessage().isFromMe()) {
                holder.readBadge.setVisibility(View.VISIBLE);
            } else {
                holder.readBadge.setVisibility(View.INVISIBLE);
            }
        }
    }

    private Drawable createBadgeBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        // A radius far larger than the badge makes its ends fully rounded at any text width.
        drawable.setCornerRadius(Beauty.getDensity() * 360);
        drawable.setColor(Beauty.getClr(color));
        return drawable;
    }

    private String getLastUser(Message message) {
        // Own messages use the localized you-with-colon string; others use the sender name
        // followed by ": ".
        return message.isFromMe() ? Beauty.getStr(R.string.you_with_colon) : message.getUserName() + ": ";
    }

    private Spannable createLastMessage(String name, String text) {
        Spannable spannable = new SpannableString(name + text);
        // Only the sender prefix is colored black, e.g. a 6-character prefix spans characters 0 to
        // 5, and the message text keeps the view's own color.
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, name.length(), 0);
        return spannable;
    }

    private void setupDialogIcon(Dialog item, ViewHolderDialogs viewHolderDialogs) {
        String icon = item.getIcon();

        // Without an icon, initials show on a background fixed by the dialog id and the chat icon
        // is hidden; the image load below still runs with the null URI.
        if (icon == null) {
            viewHolderDialogs.shortName.setVisibility(View.VISIBLE);
            viewHolderDialogs.chatIcon.setVisibility(View.GONE);
            viewHolderDialogs.shortName.setText(item.getShortName());
            viewHolderDialogs.shortName.setBackground(ColorUtils.createFixedBackground(item.getId()));
        } else {
            viewHolderDialogs.shortName.setVisibility(View.INVISIBLE);
            viewHolderDialogs.chatIcon.setVisibility(View.VISIBLE);
        }

        viewHolderDialogs.onlineStatus.setVisibility(item.isOnline() ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(item.getIcon(), viewHolderDialogs.dialogIcon, Beauty.getPhotoOptions());
    }

    @Override
    public long getHeaderId(int position) {
        if (getItem(position) == null) {
            return 0;
        }

        // With favorites enabled exactly two ids are produced, one for favourite rows and one for
        // the rest; without favorites every row returns -1.
        if (hasFavorites) {
            return getItem(position).isFavorite() ? 222 : 333;
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_dialog_category, parent, false);
        return new ViewHolderCategory(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        Dialog item = getItem(position);

        if (item == null) {
            return;
        }

        ViewHolderCategory category = (ViewHolderCategory) holder;
        // The label is chosen by the row's favourite flag, matching the two ids from getHeaderId.
        category.category.setText(Beauty.getStr(item.isFavorite() ? R.string.text_favourite : R.string.text_all));
    }

    public void setHasFavorites(boolean hasFavorites) {
        this.hasFavorites = hasFavorites;
    }

    /**
     * The id is added only if a loaded dialog has it, and calling twice adds it twice; the list is
     * refreshed even when nothing was added.
     */
    public void postWriting(int dialogId) {
        for (int i = 0; i < items.size(); i++) {
            Dialog item = items.get(i);
            if (item.getId() == dialogId) {
                writingDialogs.add(items.get(i).getId());
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onTypeEnd(Integer dialogId) {
        // dialogId is an Integer, so remove picks the remove(Object) overload and drops the value
        // instead of the element at that index; the loop clears duplicates left by repeated
        // postWriting calls.
        while (writingDialogs.contains(dialogId)) {
            writingDialogs.remove(dialogId);
        }

        notifyDataSetChanged();
    }

    public void stopWrite(Integer dialogId) {
        // Same effect as the TypeCallback path, for callers outside the typing manager.
        onTypeEnd(dialogId);
    }

    class ViewHolderDialogs extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView name;
        protected TextView time;
        protected TextView shortName;
        protected ImageView dialogIcon;
        private RelativeLayout readBadge;
        protected RelativeLayout relativeLayout;
        protected TextView badgeMessage;
        protected ImageView onlineStatus;
        protected TextView lastMessage;
        /**
         * One typing manager per holder, created with it and reused for whichever dialog the
         * holder is bound to.
         */
        private TypingFromManager manager = new TypingFromManager();
        private ImageView chatIcon;
        private TextView indicator;

        public ViewHolderDialogs(View view) {
            super(view);

            name = view.findViewById(R.id.dialogName);
            chatIcon = view.findViewById(R.id.chat_icon);

            time = view.findViewById(R.id.time_text);
            shortName = view.findViewById(R.id.user_short_name);
            dialogIcon = view.findViewById(R.id.dialog_icon);
            readBadge = view.findViewById(R.id.read_badge);
            relativeLayout = view.findViewById(R.id.info_view);
            badgeMessage = view.findViewById(R.id.badge_id);
            onlineStatus = view.findViewById(R.id.online_status);
            lastMessage = view.findViewById(R.id.last_message);
            indicator = view.findViewById(R.id.indicator);

            // The manager sends finished typing to this adapter's onTypeEnd and starts with no
            // typing users.
            manager.setCallback(DialogsAdapter.this);
            manager.makeEmpty();

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }


    class ViewHolderCategory extends RecyclerView.ViewHolder {
        private final TextView category;

        public ViewHolderCategory(View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.category_name);
        }
    }
}

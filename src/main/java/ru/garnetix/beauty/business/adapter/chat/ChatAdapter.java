/*
 * Renders a chat's message list in a RecyclerView with day headers. getItemViewType picks a layout
 * resource id for each message (system or removed, own, flagged as out but not from me, or
 * incoming), and onCreateViewHolder maps that same id back to a holder class. onBindViewHolder
 * runs the type-specific setup and then, for the three holder types derived from MessageHolder,
 * the shared text, time and attachment grid setup. Sender avatars and names come from the users
 * map filled by setUsers, so it must be called before rows from other senders are bound. The
 * isPrivate, support and client flags decide which of those details show.
 */
package ru.garnetix.beauty.business.adapter.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.RecyclerArrayAdapter;
import ru.garnetix.beauty.business.fragment.chat.ChatFragment;
import ru.garnetix.beauty.business.model.Message;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.model.image.ServerImage;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class ChatAdapter extends RecyclerArrayAdapter<Message, RecyclerView.ViewHolder> {

    private boolean client;
    /**
     * Users keyed by id, built by setUsers; it is null until then, and the worker and contact bind
     * paths read both the map and the user found in it.
     */
    private HashMap<Integer, User> users;
    private boolean isPrivate;
    private boolean support;
    private final ChatFragment.OnMessageClick listener;
    /**
     * Half the screen width in pixels, computed once in the constructor and applied as the max
     * width of every message text view.
     */
    private int maxPixels;

    public ChatAdapter(ChatFragment.OnMessageClick listener) {
        maxPixels = (int) (Beauty.getWidth() * 0.5);
        this.listener = listener;
    }

    public void setSupport(boolean support){
        this.support = support;
    }

    /**
     * The int received here is the layout resource id returned by getItemViewType, so it is
     * inflated directly and then matched to its holder class.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        if (layoutId == R.layout.list_item_system_message) {
            return new SystemMessageHolder(v);
        } else if (layoutId == R.layout.list_item_my_message) {
            return new MyMessageHolder(v);
        } else if (layoutId == R.layout.list_item_contact_message) {
            return new ContactMessageHolder(v);
        } else if (layoutId == R.layout.list_item_worker_message) {
            return new WorkerMessageHolder(v);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyMessageHolder) {
            setupMyMessageHolder((MyMessageHolder) holder, position);
        } else if (holder instanceof ContactMessageHolder) {
            setupContactMessage(((ContactMessageHolder) holder), position);
        } else if (holder instanceof SystemMessageHolder) {
            setupSystemMessageHolder((SystemMessageHolder) holder, position);
        } else if (holder instanceof WorkerMessageHolder) {
            setupWorkerMessageHolder((WorkerMessageHolder) holder, position);
        }

        // Runs after the type-specific setup; SystemMessageHolder does not extend MessageHolder,
        // so system rows get only their text.
        if (holder instanceof MessageHolder) {
            setupMessageHolder((MessageHolder) holder, position);
        }
    }

    private void setupMessageHolder(@NonNull MessageHolder holder, int position) {
        Message item = getItem(position);

        holder.messageText.setText(item.getText());
        holder.timeText.setText(createTime(position));

        // Empty text hides the text view entirely, leaving only attachments and time; getText must
        // not return null here.
        holder.messageText.setVisibility(item.getText().isEmpty() ? View.GONE : View.VISIBLE);

        if (item.hasAttachments()) {
            holder.files.setVisibility(View.VISIBLE);
            ArrayList<ServerImage> files = item.getImages();

            // Images lay out in 1 column, 2 for two to four images and 3 for five to nine; for
            // example 3 images give 2 columns and 7 give 3, while ten or more match neither range
            // and keep 1.
            int colons = 1;

            if (files.size() >= 2 && files.size() <= 4) {
                colons = 2;
            }

            if (files.size() >= 5 && files.size() < 10) {
                colons = 3;
            }

            // When the message contains files the count is instead capped at 3, replacing the
            // image rule: 2 files give 2 columns, 5 files give 3.
            if (item.containsFiles()) {
                colons = files.size() < 3 ? files.size() : 3;
            }

            setupFileView(holder, item, colons);
        } else {
            holder.files.setVisibility(View.GONE);
        }
    }

    private void setupFileView(@NonNull MessageHolder holder, Message item, int colons) {

        // A new GridLayoutManager is built on every bind because recycled holders move between
        // messages with different column counts.
        holder.layoutManager = new GridLayoutManager(holder.itemView.getContext(), colons);
        holder.files.setLayoutManager(holder.layoutManager);
        // The files adapter is told 3 columns for file messages even when the grid has fewer, e.g.
        // 2 files: grid 2, adapter 3.
        holder.filesAdapter.setColons(item.containsFiles() ? 3 : colons);
        holder.filesAdapter.setFiles(item.getImages());
    }

    /**
     * Rows flagged as out but not from me: the unread marker shows while isMyReaded is false, and
     * the avatar comes from users, so the message's userId must be in the map.
     */
    private void setupWorkerMessageHolder(@NonNull WorkerMessageHolder holder, int position) {
        Message item = getItem(position);
        holder.checkedMessage.setVisibility(item.isMyReaded() ? View.GONE : View.VISIBLE);

        User user = users.get(item.getUserId());

        // Private chats never show the avatar here; other chats show it.
        holder.userAvatar.setVisibility(isPrivate ? View.GONE : View.VISIBLE);

        // setupAvatar sets this same visibility again from the same user, so the two always agree.
        holder.onlineStatus.setVisibility(user.isOnline() ? View.VISIBLE : View.GONE);
        setupAvatar(users.get(item.getUserId()), holder.shortName, holder.userIcon, holder.onlineStatus);
    }

    private void setupMyMessageHolder(@NonNull MyMessageHolder holder, int position) {
        Message item = getItem(position);

        // The marker is shown while isMyReaded is false and hidden once it becomes true.
        holder.checkedMessage.setVisibility(item.isMyReaded() ? View.GONE : View.VISIBLE);
        holder.errorView.setVisibility(item.isError() ? View.VISIBLE : View.GONE);


        // The reader count appears only when the chat is not private, not support and not the
        // client view, and only when non-zero; e.g. a read count of 3 shows "3", while 0 hides the
        // view.
        if (!isPrivate && !support && !client) {
            if (item.getReadCount() == 0) {
                holder.readers.setVisibility(View.GONE);
            } else {
                holder.readers.setVisibility(View.VISIBLE);
                holder.readers.setText(String.valueOf(item.getReadCount()));
            }

        } else {
            holder.readers.setVisibility(View.GONE);
        }
    }

    /**
     * The contact's name is hidden in private chats and in client view. When the user has no name,
     * the unknown label is set and the avatar and online status are cleared.
     */
    private void setupContactMessage(@NonNull ContactMessageHolder holder, int position) {
        Message item = getItem(position);

        // A user with a null name is handled below, but the map entry for the message's userId
        // must still exist.
        User user = users.get(item.getUserId());
        holder.nameContact.setVisibility(isPrivate || client ? View.GONE : View.VISIBLE);

        holder.userAvatar.setVisibility(isPrivate ? View.GONE : View.VISIBLE);
        if (user.getName() == null) {
            holder.nameContact.setText(R.string.unknown);
            holder.onlineStatus.setVisibility(View.GONE);
            holder.shortName.setVisibility(View.INVISIBLE);
            // Passing a null URI makes the image loader apply the photo options' empty-URI
            // handling, so a recycled row does not keep the previous sender's picture.
            ImageLoader.getInstance().displayImage(null, holder.userIcon, Beauty.getPhotoOptions());
        } else {
            holder.onlineStatus.setVisibility(user.isOnline() ? View.VISIBLE : View.GONE);
            holder.nameContact.setText(users.get(item.getUserId()).getName());
            setupAvatar(users.get(item.getUserId()), holder.shortName, holder.userIcon, holder.onlineStatus);
        }
    }

    /**
     * Without an icon URL the initials show on a background fixed by the user id; with one, the
     * initials become INVISIBLE so they keep their space under the image. The image load runs in
     * both cases.
     */
    private void setupAvatar(User user, TextView shortName, ImageView userIcon, View onlineStatus){
        String icon = user.getIcon();
        if (icon == null) {
            shortName.setVisibility(View.VISIBLE);
            shortName.setText(user.getShortName());
            shortName.setBackground(ColorUtils.createFixedBackground(user.getId()));
        } else {
            shortName.setVisibility(View.INVISIBLE);
        }

        onlineStatus.setVisibility(user.isOnline() ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(user.getIcon(), userIcon, Beauty.getPhotoOptions());
    }

    /**
     * Linear scan by message id over all loaded items; returns false when the list is empty.
     */
    public boolean containsMessage(int id) {
        for (Message message : items) {
            if (message.getId() == id) {
                return true;
            }
        }
        return false;
    }

    private void setupSystemMessageHolder(@NonNull SystemMessageHolder holder, int position) {
        holder.systemMessage.setText(getItem(position).getText());
    }

    /**
     * The flags take effect only on the next bind; these setters do not refresh rows themselves.
     */
    public void setPrivate() {
        isPrivate = true;
    }

    public void setUnPrivate() {
        isPrivate = false;
    }

    @Override
    public int getItemViewType(int position) {

        // The system check comes first, so a removed message of my own renders as plain system
        // text instead of reaching the isFromMe branch.
        if (getItem(position).isSystem() || getItem(position).isRemoved()) {
            return R.layout.list_item_system_message;
        }

        if (getItem(position).isFromMe()) {
            return R.layout.list_item_my_message;
        } else if (getItem(position).isOut()) {
            return R.layout.list_item_worker_message;
        } else {
            return R.layout.list_item_contact_message;
        }
    }

    private String createTime(int position) {

        return DateUtil.createTime(getItem(position).getAdded());
    }

    public void setUsers(ArrayList<User> users) {
        // Rebuilt from scratch on each call, so users missing from the new list are dropped; a
        // duplicate id keeps the last entry.
        this.users = new HashMap<>();

        for (User user : users) {
            this.users.put(user.getId(), user);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Messages with equal header ids share one date header; a missing item maps to 0.
        if (getItem(position) == null) {
            return 0;
        }
        return getItem(position).getHeaderID();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_chat_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        Message item = getItem(position);

        // Day numbers are compared: equal means today, one less means yesterday (now is
        // decremented in the second test), anything else shows a date without time. E.g. today
        // 20000 and a header day of 19999 gives the yesterday label.
        int dayNumber = DateUtil.getDayNumber(item.getHeaderID());
        int now = DateUtil.getDayNumber(System.currentTimeMillis());

        if (dayNumber == now) {
            headerHolder.date.setText(Beauty.getStr(R.string.now));
        } else if (dayNumber == --now) {
            headerHolder.date.setText(Beauty.getStr(R.string.yesterday));
        } else {
            headerHolder.date.setText(DateUtil.createUiDateWithoutTime(item.getHeaderID()));
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {

        private TextView date;

        HeaderHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.header_date);
        }
    }

    private class MyMessageHolder extends MessageHolder {

        private TextView readers;
        private ImageView checkedMessage;
        private ImageView errorView;

        MyMessageHolder(View itemView) {
            super(itemView);
            errorView = itemView.findViewById(R.id.error);
            readers = itemView.findViewById(R.id.readers);
            checkedMessage = itemView.findViewById(R.id.checked_msg);
        }
    }

    public void setClient(boolean client) {
        this.client = client;
    }


    private class ContactMessageHolder extends MessageHolder {

        private RelativeLayout userAvatar;
        private ImageView userIcon;
        private TextView shortName;
        private View onlineStatus;
        private TextView nameContact;

        ContactMessageHolder(View itemView) {
            super(itemView);

            nameContact = itemView.findViewById(R.id.user_name);
            userAvatar = itemView.findViewById(R.id.user_avatar);
            userIcon = itemView.findViewById(R.id.user_icon);
            shortName = itemView.findViewById(R.id.user_short_name);
            onlineStatus = itemView.findViewById(R.id.online_status);
        }
    }

    /**
     * Each holder owns a FilesAdapter wired to the same message listener and keeps it through
     * recycling; only its columns, layout manager and files change on bind.
     */
    private abstract class MessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView messageText;
        private TextView timeText;
        private RecyclerView files;
        private RecyclerView.LayoutManager layoutManager;
        private FilesAdapter filesAdapter = new FilesAdapter(listener);

        MessageHolder(View itemView) {
            super(itemView);

            messageText = itemView.findViewById(R.id.message_text);
            // Text bubbles never grow past half the screen width set in the constructor.
            messageText.setMaxWidth(maxPixels);
            timeText = itemView.findViewById(R.id.message_time);
            files = itemView.findViewById(R.id.files);
            files.setAdapter(filesAdapter);

            // getAdapterPosition is read at tap time, so it reflects moves made since the row was
            // bound.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onMessageClick(view, getAdapterPosition());
        }
    }

    private class WorkerMessageHolder extends MessageHolder {

        private RelativeLayout userAvatar;
        private ImageView userIcon;
        private TextView shortName;
        private View onlineStatus;
        private ImageView checkedMessage;

        WorkerMessageHolder(View itemView) {
            super(itemView);

            userAvatar = itemView.findViewById(R.id.user_avatar);
            userIcon = itemView.findViewById(R.id.user_icon);
            shortName = itemView.findViewById(R.id.user_short_name);
            onlineStatus = itemView.findViewById(R.id.online_status);
            checkedMessage = itemView.findViewById(R.id.checked_msg);
        }
    }

    private class SystemMessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView systemMessage;

        public SystemMessageHolder(View itemView) {
            super(itemView);

            // The system layout's root view is itself the TextView, hence the cast instead of a
            // findViewById lookup.
            systemMessage = (TextView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onMessageClick(view, getAdapterPosition());
        }
    }
}

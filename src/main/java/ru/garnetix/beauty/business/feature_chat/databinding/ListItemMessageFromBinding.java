/*
 * Binds the chat item layout for a message from another user, keeping typed references to its nine
 * child views under a RelativeLayout root. Both inflate methods build the view tree from
 * list_item_message_from and pass it to bind. bind finds every required child by id and creates
 * the holder through the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. All fields are final and set once, so a holder stays tied to the tree it was built
 * from.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_chat.R;

/**
 * Represents the layout of the item message from layout
 * <p>
 * The managed main view is the root of the file.
 * <ul>
 * <li>{@code res/layout/list_item_message_from.xml}</li>
 * </ul>
 */
public final class ListItemMessageFromBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to RelativeLayout, so a root of another type
     * fails with ClassCastException before any holder is made.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout messageLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView messageTime;

    /**
     * Typed as a plain View, so any view class with the online_status id passes the lookup in
     * bind.
     */
    @NonNull
    public final View onlineStatus;

    /**
     * A nested list inside the message item. It is only bound here; nothing in this class sets its
     * adapter or layout manager.
     */
    @NonNull
    public final RecyclerView rvFiles;

    @NonNull
    public final RelativeLayout userAvatar;

    @NonNull
    public final ImageView userIcon;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView userShortName;

    /**
     * Private, so bind is the only way to get an instance. It stores each reference exactly as
     * bind found it.
     */
    private ListItemMessageFromBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout messageLayout, @NonNull TextView messageText,
            @NonNull TextView messageTime, @NonNull View onlineStatus,
            @NonNull RecyclerView rvFiles, @NonNull RelativeLayout userAvatar,
            @NonNull ImageView userIcon, @NonNull TextView userName,
            @NonNull TextView userShortName) {
        this.rootView = rootView;
        this.messageLayout = messageLayout;
        this.messageText = messageText;
        this.messageTime = messageTime;
        this.onlineStatus = onlineStatus;
        this.rvFiles = rvFiles;
        this.userAvatar = userAvatar;
        this.userIcon = userIcon;
        this.userName = userName;
        this.userShortName = userShortName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMessageFromBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMessageFromBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false so the inflater can take layout parameters from it
        // without adding the view. Attaching happens by hand below, and only when asked.
        View root = inflater.inflate(R.layout.list_item_message_from, parent, false);
        // When attachToParent is true, parent has to be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemMessageFromBinding bind(@NonNull View rootView) {
        // id is set just before each lookup, so after a break it still holds the id of the first
        // child that was not found.
        int id;
        // Labeled block: any failed lookup breaks out to the exception below instead of returning
        // a partly filled holder.
        missingId: {
            id = R.id.message_layout;
            // findChildViewById searches the descendants of rootView and returns null when none
            // has the id. The result is assigned to the declared type, so a view of a different
            // class throws ClassCastException here.
            LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.message_time;
            TextView messageTime = ViewBindings.findChildViewById(rootView, id);
            if (messageTime == null) {
                break missingId;
            }

            id = R.id.online_status;
            View onlineStatus = ViewBindings.findChildViewById(rootView, id);
            if (onlineStatus == null) {
                break missingId;
            }

            id = R.id.rvFiles;
            RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
            if (rvFiles == null) {
                break missingId;
            }

            id = R.id.user_avatar;
            RelativeLayout userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.user_icon;
            ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.user_short_name;
            TextView userShortName = ViewBindings.findChildViewById(rootView, id);
            if (userShortName == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned a view.
            return new ListItemMessageFromBinding((RelativeLayout) rootView, messageLayout,
                    messageText, messageTime, onlineStatus, rvFiles, userAvatar, userIcon,
                    userName, userShortName);
        }
        // For example, if the tree has message_layout but no message_text, the second lookup
        // breaks with id equal to R.id.message_text, and the exception message ends with that id's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

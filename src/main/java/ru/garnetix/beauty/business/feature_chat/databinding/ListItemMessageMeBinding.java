/*
 * Binds the chat item layout for the user's own message: a RelativeLayout root holding a message
 * container, its text, its time and a nested file list. Both inflate methods build the tree from
 * list_item_message_me and hand it to bind. bind looks up the four children in a fixed order and
 * stops at the first one that is absent. Unlike the layout for messages from others, it binds no
 * avatar, name or online status views.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Represents the layout of the item message me layout
 * <p>
 * The managed main view is the root of the file.
 * <ul>
 * <li>{@code res/layout/list_item_message_me.xml}</li>
 * </ul>
 */
public final class ListItemMessageMeBinding implements ViewBinding {
    /**
     * bind fills this by casting the passed view, so the root of list_item_message_me has to be a
     * RelativeLayout.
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
     * Found by the same rvFiles id used in the layout for messages from others; each layout
     * resolves it within its own tree.
     */
    @NonNull
    public final RecyclerView rvFiles;

    private ListItemMessageMeBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout messageLayout, @NonNull TextView messageText,
            @NonNull TextView messageTime, @NonNull RecyclerView rvFiles) {
        this.rootView = rootView;
        this.messageLayout = messageLayout;
        this.messageText = messageText;
        this.messageTime = messageTime;
        this.rvFiles = rvFiles;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMessageMeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and has no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMessageMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; it is joined to the view below only if
        // attachToParent is true, and then it has to be non-null.
        View root = inflater.inflate(R.layout.list_item_message_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemMessageMeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the exception after the block names the exact
        // child that was missing.
        int id;
        // Any null lookup breaks out of this block and skips the return.
        missingId: {
            id = R.id.message_layout;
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

            id = R.id.rvFiles;
            RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
            if (rvFiles == null) {
                break missingId;
            }

            // Reached only when message_layout, message_text, message_time and rvFiles were all
            // found.
            return new ListItemMessageMeBinding((RelativeLayout) rootView, messageLayout,
                    messageText, messageTime, rvFiles);
        }
        // For example, a tree without rvFiles breaks at the fourth lookup, so getResourceName gets
        // R.id.rvFiles and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

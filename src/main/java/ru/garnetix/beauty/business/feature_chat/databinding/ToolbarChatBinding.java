/*
 * Binds the chat screen toolbar layout: a RelativeLayout root holding chat and dialog icons, a
 * support icon, an exit control, name and initials, a title action with its container, a member
 * count and a chat type label. Both inflate methods create the tree from toolbar_chat and pass it
 * to bind. bind looks up the children in order and uses the root itself as chatToolbar. The first
 * failed lookup ends the block and raises an exception naming that id. Callers then work with the
 * resulting holder's final fields for as long as the tree lives.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_chat.R;

/**
 * Represents the layout of the toolbar chat layout
 * <p>
 * The managed main view is the root of the file.
 * <ul>
 * <li>{@code res/layout/toolbar_chat.xml}</li>
 * </ul>
 */
public final class ToolbarChatBinding implements ViewBinding {
    /**
     * Same object as chatToolbar; bind passes the one root view into both parameters.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView chatIcon;

    /**
     * Not looked up by id: this is the root layout under a second name.
     */
    @NonNull
    public final RelativeLayout chatToolbar;

    @NonNull
    public final TextView countMembers;

    @NonNull
    public final ImageView dialogIcon;

    /**
     * An ImageView, so anything done when leaving the dialog has to be attached to it by the
     * caller; this class sets no listeners.
     */
    @NonNull
    public final ImageView exitDialog;

    @NonNull
    public final RelativeLayout iconArea;

    @NonNull
    public final ImageView iconSupport;

    @NonNull
    public final RelativeLayout nameArea;

    @NonNull
    public final TextView shortName;

    @NonNull
    public final TextView titleAction;

    /**
     * The LinearLayout found by title_action_container, which is looked up separately from
     * titleAction.
     */
    @NonNull
    public final LinearLayout titleActionContainer;

    @NonNull
    public final TextView typeChat;

    /**
     * Private; only bind calls it, passing the root both as rootView and as chatToolbar.
     */
    private ToolbarChatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chatIcon,
            @NonNull RelativeLayout chatToolbar, @NonNull TextView countMembers,
            @NonNull ImageView dialogIcon, @NonNull ImageView exitDialog,
            @NonNull RelativeLayout iconArea, @NonNull ImageView iconSupport,
            @NonNull RelativeLayout nameArea, @NonNull TextView shortName,
            @NonNull TextView titleAction, @NonNull LinearLayout titleActionContainer,
            @NonNull TextView typeChat) {
        this.rootView = rootView;
        this.chatIcon = chatIcon;
        this.chatToolbar = chatToolbar;
        this.countMembers = countMembers;
        this.dialogIcon = dialogIcon;
        this.exitDialog = exitDialog;
        this.iconArea = iconArea;
        this.iconSupport = iconSupport;
        this.nameArea = nameArea;
        this.shortName = shortName;
        this.titleAction = titleAction;
        this.titleActionContainer = titleActionContainer;
        this.typeChat = typeChat;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and gets no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters during inflation; the view is added to it
        // below only when attachToParent is true, and then it has to be non-null.
        View root = inflater.inflate(R.layout.toolbar_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarChatBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the id of the child that was missing.
        int id;
        // Each null lookup breaks to the code after this block, which throws instead of returning.
        missingId: {
            id = R.id.chat_icon;
            // chat_icon is checked before the root cast below. A tree that lacks chat_icon
            // therefore reports the missing id, even if its root is not a RelativeLayout.
            ImageView chatIcon = ViewBindings.findChildViewById(rootView, id);
            if (chatIcon == null) {
                break missingId;
            }

            // A cast, not a lookup, so it cannot break the block; a root of another type throws
            // ClassCastException at this step.
            RelativeLayout chatToolbar = (RelativeLayout) rootView;

            id = R.id.count_members;
            TextView countMembers = ViewBindings.findChildViewById(rootView, id);
            if (countMembers == null) {
                break missingId;
            }

            id = R.id.dialog_icon;
            ImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
            if (dialogIcon == null) {
                break missingId;
            }

            id = R.id.exit_dialog;
            ImageView exitDialog = ViewBindings.findChildViewById(rootView, id);
            if (exitDialog == null) {
                break missingId;
            }

            id = R.id.icon_area;
            // Returns null if no descendant has icon_area; a view of a different class fails the
            // assignment with ClassCastException.
            RelativeLayout iconArea = ViewBindings.findChildViewById(rootView, id);
            if (iconArea == null) {
                break missingId;
            }

            id = R.id.icon_support;
            ImageView iconSupport = ViewBindings.findChildViewById(rootView, id);
            if (iconSupport == null) {
                break missingId;
            }

            id = R.id.name_area;
            RelativeLayout nameArea = ViewBindings.findChildViewById(rootView, id);
            if (nameArea == null) {
                break missingId;
            }

            id = R.id.short_name;
            TextView shortName = ViewBindings.findChildViewById(rootView, id);
            if (shortName == null) {
                break missingId;
            }

            id = R.id.title_action;
            TextView titleAction = ViewBindings.findChildViewById(rootView, id);
            if (titleAction == null) {
                break missingId;
            }

            id = R.id.title_action_container;
            // A separate lookup from title_action, so each of the two ids has to be present in the
            // tree on its own.
            LinearLayout titleActionContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleActionContainer == null) {
                break missingId;
            }

            id = R.id.type_chat;
            TextView typeChat = ViewBindings.findChildViewById(rootView, id);
            if (typeChat == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned views; rootView is cast again for the
            // root field.
            return new ToolbarChatBinding((RelativeLayout) rootView, chatIcon, chatToolbar,
                    countMembers, dialogIcon, exitDialog, iconArea, iconSupport, nameArea,
                    shortName, titleAction, titleActionContainer, typeChat);
        }
        // For example, a tree with every id up to short_name but no title_action breaks at that
        // lookup. id then equals R.id.title_action, and the exception message ends with its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

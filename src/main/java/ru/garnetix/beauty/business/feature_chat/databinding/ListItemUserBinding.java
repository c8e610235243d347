/*
 * Binds the contact list item layout: a RelativeLayout root with an icon area, an info block,
 * name, initials, phone, status and an online indicator. Both inflate methods build the tree from
 * list_item_user and hand it to bind. bind takes the root itself as contactInfo, then looks up the
 * other eight children in order, stopping at the first one absent. The finished holder gives
 * callers direct access to every child without further lookups.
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
 * Represents the layout of the item user layout
 * <p>
 * The managed main view is the root of the file.
 * <ul>
 * <li>{@code res/layout/list_item_user.xml}</li>
 * </ul>
 */
public final class ListItemUserBinding implements ViewBinding {
    /**
     * The same object as contactInfo, because bind passes the one cast root into both parameters.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not a child view: this is the root layout itself, reached under a second name.
     */
    @NonNull
    public final RelativeLayout contactInfo;

    @NonNull
    public final RelativeLayout iconArea;

    @NonNull
    public final LinearLayout infoView;

    /**
     * An ImageView in this layout, while the message-from layout binds online_status as a plain
     * View; each binding checks against its own type.
     */
    @NonNull
    public final ImageView onlineStatus;

    @NonNull
    public final TextView phone;

    @NonNull
    public final ImageView userIcon;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView userShortName;

    @NonNull
    public final TextView userStatus;

    /**
     * Private; bind is the only caller, and it passes the root twice, as rootView and as
     * contactInfo.
     */
    private ListItemUserBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contactInfo, @NonNull RelativeLayout iconArea,
            @NonNull LinearLayout infoView, @NonNull ImageView onlineStatus,
            @NonNull TextView phone, @NonNull ImageView userIcon, @NonNull TextView userName,
            @NonNull TextView userShortName, @NonNull TextView userStatus) {
        this.rootView = rootView;
        this.contactInfo = contactInfo;
        this.iconArea = iconArea;
        this.infoView = infoView;
        this.onlineStatus = onlineStatus;
        this.phone = phone;
        this.userIcon = userIcon;
        this.userName = userName;
        this.userShortName = userShortName;
        this.userStatus = userStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters; it receives the view below only if
        // attachToParent is true, and then it has to be non-null.
        View root = inflater.inflate(R.layout.list_item_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemUserBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it names the first missing child.
        int id;
        missingId: {
            // The root is cast, not looked up, so this step never breaks the block. A root that is
            // not a RelativeLayout throws ClassCastException instead of the missing-view
            // exception.
            RelativeLayout contactInfo = (RelativeLayout) rootView;

            id = R.id.icon_area;
            // Returns null when no descendant of rootView carries the id; a found view of the
            // wrong class fails the assignment with ClassCastException.
            RelativeLayout iconArea = ViewBindings.findChildViewById(rootView, id);
            if (iconArea == null) {
                break missingId;
            }

            id = R.id.info_view;
            LinearLayout infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }

            id = R.id.online_status;
            ImageView onlineStatus = ViewBindings.findChildViewById(rootView, id);
            if (onlineStatus == null) {
                break missingId;
            }

            id = R.id.phone;
            TextView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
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

            id = R.id.user_status;
            TextView userStatus = ViewBindings.findChildViewById(rootView, id);
            if (userStatus == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; rootView is cast once more here for
            // the root field.
            return new ListItemUserBinding((RelativeLayout) rootView, contactInfo, iconArea,
                    infoView, onlineStatus, phone, userIcon, userName, userShortName, userStatus);
        }
        // For example, if info_view is absent, the block breaks with id equal to R.id.info_view,
        // and the exception message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

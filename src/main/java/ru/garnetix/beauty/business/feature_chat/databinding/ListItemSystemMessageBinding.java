/*
 * Binds list_item_system_message, whose root is itself the only bound view, a TextView. No child
 * lookup takes place, so the root and systemMessage are the same object. Inflation passes the tree
 * to bind, which only checks for null and casts.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_chat.R;

/**
 * Represents the layout of the item system message layout
 * <p>
 * The managed main view is the root of the file.
 * <ul>
 * <li>{@code res/layout/list_item_system_message.xml}</li>
 * </ul>
 */
public final class ListItemSystemMessageBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView systemMessage;

    private ListItemSystemMessageBinding(@NonNull TextView rootView,
            @NonNull TextView systemMessage) {
        this.rootView = rootView;
        this.systemMessage = systemMessage;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters here; the view is added to it below only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_system_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemSystemMessageBinding bind(@NonNull View rootView) {
        // An explicit check, so a null root fails with a NullPointerException named rootView
        // rather than somewhere later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no id lookup: the root itself is used, so a root that is not a TextView throws
        // ClassCastException here.
        TextView systemMessage = (TextView) rootView;

        return new ListItemSystemMessageBinding((TextView) rootView, systemMessage);
    }
}

/*
 * Gives typed access to the views of one list item layout: a background image, a name label and
 * the root ConstraintLayout. The inflate overloads build the view tree from the layout resource
 * and pass its root to bind. bind looks up each required child by ID and casts it to its expected
 * widget type. If a child is missing, bind throws an exception naming that ID. The root is stored
 * twice, as the private root returned by getRoot and as the public main field.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemOnlineEntryDesignTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView name;

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     */
    private ListItemOnlineEntryDesignTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackground, @NonNull ConstraintLayout main, @NonNull TextView name) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.main = main;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListItemOnlineEntryDesignTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the new root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemOnlineEntryDesignTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always false here, so the parent only supplies layout params; when
        // requested, the view is added explicitly below, before binding.
        View root = inflater.inflate(R.layout.list_item_online_entry_design_tab, parent, false);
        if (attachToParent) {
            // parent is nullable, but it must be non-null whenever attachToParent is true, or this
            // call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemOnlineEntryDesignTabBinding bind(@NonNull View rootView) {
        int id;
        ImageView ivBackground;
        id = R.id.ivBackground;
        // findChildViewById returns null when no child has this ID, and each result is checked
        // before the next lookup.
        ivBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivBackground != null) {
            // The root layout itself is exposed as "main"
            ConstraintLayout main = (ConstraintLayout) rootView;
            id = R.id.name;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
                // The same root view fills both the root slot and the main slot, so getRoot() and
                // main are one object.
                return new ListItemOnlineEntryDesignTabBinding(main, ivBackground, main, name);
            }
        }
        // id still holds the ID of the lookup that returned null, so getResourceName turns that
        // int into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

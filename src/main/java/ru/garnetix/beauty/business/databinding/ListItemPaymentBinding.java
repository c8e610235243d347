/*
 * Gives typed access to a payment list item made of an icon image and a title label inside a
 * ConstraintLayout root. The inflate overloads create the item from its layout resource and pass
 * the root to bind. bind resolves the icon first and then the title, and it throws with the
 * resource name of the first one it cannot find.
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

public final class ListItemPaymentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    /**
     * Used only by bind once both children are known to be non-null.
     */
    private ListItemPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the item without a parent; the caller attaches the returned root where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so bind always gets this layout's own root; attaching happens
        // in the next step if asked.
        View root = inflater.inflate(R.layout.list_item_payment, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemPaymentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.icon;
        // Returns null when the subtree has no such ID, and a non-image view with this ID makes
        // the cast throw.
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                // The root must be a ConstraintLayout for this cast to succeed.
                return new ListItemPaymentBinding((ConstraintLayout) rootView, icon, title);
            }
        }
        // For example, if the icon exists but the title does not, id is R.id.title and that name
        // is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

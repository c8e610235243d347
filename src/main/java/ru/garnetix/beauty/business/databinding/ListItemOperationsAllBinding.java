/*
 * Gives typed access to a "total" list row whose RelativeLayout root also serves as the btnTotal
 * view, together with the tvTotal label inside it. The inflate overloads create the row from its
 * layout resource and pass the root to bind. bind looks up the single required child and fails
 * with a NullPointerException naming its ID when that child is absent.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemOperationsAllBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as the root, so setting listeners or state on btnTotal affects the whole
     * row.
     */
    @NonNull
    public final RelativeLayout btnTotal;

    @NonNull
    public final TextView tvTotal;

    private ListItemOperationsAllBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnTotal, @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.btnTotal = btnTotal;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListItemOperationsAllBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the row is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemOperationsAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is false here even when requested, because the row is added manually below.
        View root = inflater.inflate(R.layout.list_item_operations_all, parent, false);
        if (attachToParent) {
            // Throws when parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemOperationsAllBinding bind(@NonNull View rootView) {
        int id;
        // The root needs no lookup, only a cast; a root that is not a RelativeLayout throws
        // ClassCastException here.
        RelativeLayout btnTotal = (RelativeLayout) rootView;
        id = R.id.tvTotal;
        TextView tvTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvTotal != null) {
            // The root is passed twice, filling both rootView and btnTotal.
            return new ListItemOperationsAllBinding((RelativeLayout) rootView, btnTotal, tvTotal);
        }
        // The only way to reach this line is a missing tvTotal, so the message always names that
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

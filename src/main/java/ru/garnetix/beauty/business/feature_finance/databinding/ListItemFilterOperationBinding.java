/*
 * Wraps the list_item_filter_operation row layout, two required TextViews under a RelativeLayout
 * root. Both inflate overloads create the row and call bind. bind throws if a view is missing;
 * otherwise it returns a holder whose fields are fixed for its lifetime.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

public final class ListItemFilterOperationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvFilters;

    @NonNull
    public final TextView tvName;

    /**
     * The constructor is private, so instances are only built by bind after both text views were
     * found.
     */
    private ListItemFilterOperationBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvFilters, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.tvFilters = tvFilters;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemFilterOperationBinding inflate(@NonNull LayoutInflater inflater) {
        // The row comes back detached, with no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemFilterOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is attached by hand below rather than by the inflater. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.list_item_filter_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemFilterOperationBinding bind(@NonNull View rootView) {
        int id;
        // tvFilters is looked up first, so if both views are missing the message names tvFilters.
        missingId: {
            id = R.id.tvFilters;
            TextView tvFilters = ViewBindings.findChildViewById(rootView, id);
            if (tvFilters == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ListItemFilterOperationBinding((RelativeLayout) rootView, tvFilters, tvName);
        }
        // getResourceName turns the failing id into a readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

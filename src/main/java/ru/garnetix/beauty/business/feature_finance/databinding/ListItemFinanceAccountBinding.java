/*
 * Wraps the list_item_finance_account row layout, three required TextViews under a RelativeLayout
 * root. Both inflate overloads create the row and pass it to bind. bind checks tvFilters, tvName
 * and tvStatus in that order and throws on the first one absent. Otherwise it returns a holder
 * whose getRoot is the row itself.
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

public final class ListItemFinanceAccountBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvFilters;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatus;

    /**
     * The constructor is private; bind is its only caller and calls it only when all three lookups
     * succeeded.
     */
    private ListItemFinanceAccountBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvFilters, @NonNull TextView tvName, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.tvFilters = tvFilters;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemFinanceAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row stays detached and lacks container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemFinanceAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and attaching is done below only on request.
        // attachToParent true needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.list_item_finance_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemFinanceAccountBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the latest lookup, so the code after the block reports the
        // first missing view. If tvName and tvStatus are both absent, the message names tvName.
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

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException.
            return new ListItemFinanceAccountBinding((RelativeLayout) rootView, tvFilters, tvName,
                    tvStatus);
        }
        // The error text uses the resource name, not the raw int, so the missing view can be found
        // in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

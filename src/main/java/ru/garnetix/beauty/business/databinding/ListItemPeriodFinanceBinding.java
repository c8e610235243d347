/*
 * Gives typed access to a finance period list row whose only required child is the label for the
 * period name, inside a RelativeLayout root. The inflate overloads create the row from its layout
 * resource and pass the root to bind. bind returns the binding when the label is found, and
 * otherwise throws a NullPointerException naming the missing ID.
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

public final class ListItemPeriodFinanceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvPeriodName;

    /**
     * Called only from bind, after the label lookup has succeeded.
     */
    private ListItemPeriodFinanceBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvPeriodName) {
        this.rootView = rootView;
        this.tvPeriodName = tvPeriodName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListItemPeriodFinanceBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the new row detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemPeriodFinanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the optional attachment is done explicitly below so that bind still
        // receives the row root.
        View root = inflater.inflate(R.layout.list_item_period_finance, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemPeriodFinanceBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvPeriodName;
        // A view with this ID that is not a TextView causes a ClassCastException rather than the
        // missing-view error.
        TextView tvPeriodName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvPeriodName != null) {
            return new ListItemPeriodFinanceBinding((RelativeLayout) rootView, tvPeriodName);
        }
        // Only a missing tvPeriodName reaches this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

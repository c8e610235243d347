/*
 * Gives typed access to the three required children of the sales_bad_filter_placeholder layout.
 * The inflate overloads build that layout and pass its root to bind, which looks up each child by
 * id before constructing the object.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sales_analytics.R;

/**
 * Instances are made only by bind, after all three lookups succeed, so clearFilters, description
 * and title are never null.
 */
public final class SalesBadFilterPlaceholderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A CardView, not a button; callers that attach a click listener do so on the card itself.
     */
    @NonNull
    public final CardView clearFilters;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView title;

    private SalesBadFilterPlaceholderBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView clearFilters, @NonNull TextView description, @NonNull TextView title) {
        this.rootView = rootView;
        this.clearFilters = clearFilters;
        this.description = description;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SalesBadFilterPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SalesBadFilterPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's LayoutParams here. Attaching is done by the explicit
        // addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.sales_bad_filter_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SalesBadFilterPlaceholderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the order clear_filters, description, title, and id is updated before
            // each one, so the error names the first one missing.
            id = R.id.clear_filters;
            CardView clearFilters = ViewBindings.findChildViewById(rootView, id);
            if (clearFilters != null) {
                id = R.id.description;
                TextView description = ViewBindings.findChildViewById(rootView, id);
                if (description != null) {
                    id = R.id.title;
                    TextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        return new SalesBadFilterPlaceholderBinding((ConstraintLayout) rootView, clearFilters, description, title);
                    }
                }
            }
            break missingId;
        }
        // Thrown only after a break, with id still set to the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

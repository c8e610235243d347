/*
 * Binds one row of the list_item_detailed_service layout. Its ConstraintLayout root holds a
 * service area card, name and price text, a remove icon, a separator and a nested RecyclerView for
 * masters. Both inflate methods end in bind. bind checks the six child IDs in order and either
 * returns a binding with every field set or throws, naming the first missing ID.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sale.R;

public final class ListItemDetailedServiceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivRemove;

    @NonNull
    public final RecyclerView rvMasters;

    @NonNull
    public final View separator;

    @NonNull
    public final CardView serviceArea;

    @NonNull
    public final TextView tvNameService;

    @NonNull
    public final TextView tvServicePrice;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private ListItemDetailedServiceBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ImageView ivRemove,
                                           @NonNull RecyclerView rvMasters, @NonNull View separator,
                                           @NonNull CardView serviceArea,
                                           @NonNull TextView tvNameService,
                                           @NonNull TextView tvServicePrice) {
        this.rootView = rootView;
        this.ivRemove = ivRemove;
        this.rvMasters = rvMasters;
        this.separator = separator;
        this.serviceArea = serviceArea;
        this.tvNameService = tvNameService;
        this.tvServicePrice = tvServicePrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemDetailedServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A container passed as parent gives the row its layout params even with attachToParent false;
     * passing true with a null parent throws at addView.
     */
    @NonNull
    public static ListItemDetailedServiceBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_detailed_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each call repeats all six lookups, so keeping the returned binding avoids searching the tree
     * again. The ConstraintLayout cast on the root is checked only after the six lookups succeed.
     */
    @NonNull
    public static ListItemDetailedServiceBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and is reported by its ID.
        int id;
        missingId: {
            id = R.id.ivRemove;
            ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
            if (ivRemove == null) {
                break missingId;
            }

            // The binding only exposes the nested RecyclerView; setting its adapter and layout
            // manager is left to the caller.
            id = R.id.rv_masters;
            RecyclerView rvMasters = ViewBindings.findChildViewById(rootView, id);
            if (rvMasters == null) {
                break missingId;
            }

            // Typed as plain View, so any widget class under this ID is accepted and only its
            // absence can fail.
            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.service_area;
            CardView serviceArea = ViewBindings.findChildViewById(rootView, id);
            if (serviceArea == null) {
                break missingId;
            }

            id = R.id.tvNameService;
            TextView tvNameService = ViewBindings.findChildViewById(rootView, id);
            if (tvNameService == null) {
                break missingId;
            }

            id = R.id.tvServicePrice;
            TextView tvServicePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvServicePrice == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new ListItemDetailedServiceBinding((ConstraintLayout) rootView, ivRemove,
                    rvMasters, separator, serviceArea, tvNameService, tvServicePrice);
        }
        // If, for example, tvServicePrice is absent, the first five checks pass, id keeps
        // R.id.tvServicePrice, and the message ends with that entry's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

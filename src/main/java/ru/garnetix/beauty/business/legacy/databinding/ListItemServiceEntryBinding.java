/*
 * Binds the list_item_service_entry layout, a RelativeLayout root with twelve required children,
 * to public final fields. Its first eleven ids and their order match ListItemServiceBinding's
 * bind, and tv_abbr takes the place of setting_button and workers_count. The inflate overloads
 * create the tree and hand it to bind. bind either builds the binding through the private
 * constructor or throws with the first missing id.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemServiceEntryBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. It refers to the same view that bind was given.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout additionalInfo;

    /**
     * Declared as plain View, as is divider, so only View methods are reachable without a cast.
     */
    @NonNull
    public final View crossLine;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView menuButton;

    @NonNull
    public final TextView oldCost;

    @NonNull
    public final RelativeLayout oldCostArea;

    @NonNull
    public final TextView serviceCost;

    @NonNull
    public final LinearLayout serviceLayout;

    @NonNull
    public final TextView serviceName;

    @NonNull
    public final TextView serviceTime;

    @NonNull
    public final TextView tvAbbr;

    /**
     * Private, so instances exist only through bind, which has already checked every child for
     * null.
     */
    private ListItemServiceEntryBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout additionalInfo, @NonNull View crossLine,
            @NonNull TextView discountText, @NonNull View divider, @NonNull ImageView menuButton,
            @NonNull TextView oldCost, @NonNull RelativeLayout oldCostArea,
            @NonNull TextView serviceCost, @NonNull LinearLayout serviceLayout,
            @NonNull TextView serviceName, @NonNull TextView serviceTime,
            @NonNull TextView tvAbbr) {
        this.rootView = rootView;
        this.additionalInfo = additionalInfo;
        this.crossLine = crossLine;
        this.discountText = discountText;
        this.divider = divider;
        this.menuButton = menuButton;
        this.oldCost = oldCost;
        this.oldCostArea = oldCostArea;
        this.serviceCost = serviceCost;
        this.serviceLayout = serviceLayout;
        this.serviceName = serviceName;
        this.serviceTime = serviceTime;
        this.tvAbbr = tvAbbr;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attach. The returned root is detached and has no layout params
     * from a parent until the caller adds it somewhere.
     */
    @NonNull
    public static ListItemServiceEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false and calling addView separately means bind always gets the
     * layout root. Passing true to the inflater would return the parent instead. parent must be
     * non-null when attachToParent is true.
     */
    @NonNull
    public static ListItemServiceEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_service_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemServiceEntryBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, and each null result breaks out with that id still
        // set. If old_cost_area is missing, the lookups for service_cost through tv_abbr are
        // skipped, and the message names old_cost_area.
        missingId: {
            id = R.id.additional_info;
            RelativeLayout additionalInfo = ViewBindings.findChildViewById(rootView, id);
            if (additionalInfo == null) {
                break missingId;
            }

            id = R.id.cross_line;
            View crossLine = ViewBindings.findChildViewById(rootView, id);
            if (crossLine == null) {
                break missingId;
            }

            id = R.id.discount_text;
            TextView discountText = ViewBindings.findChildViewById(rootView, id);
            if (discountText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.menu_button;
            ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.old_cost;
            TextView oldCost = ViewBindings.findChildViewById(rootView, id);
            if (oldCost == null) {
                break missingId;
            }

            id = R.id.old_cost_area;
            RelativeLayout oldCostArea = ViewBindings.findChildViewById(rootView, id);
            if (oldCostArea == null) {
                break missingId;
            }

            id = R.id.service_cost;
            TextView serviceCost = ViewBindings.findChildViewById(rootView, id);
            if (serviceCost == null) {
                break missingId;
            }

            id = R.id.service_layout;
            LinearLayout serviceLayout = ViewBindings.findChildViewById(rootView, id);
            if (serviceLayout == null) {
                break missingId;
            }

            id = R.id.service_name;
            TextView serviceName = ViewBindings.findChildViewById(rootView, id);
            if (serviceName == null) {
                break missingId;
            }

            id = R.id.service_time;
            TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
            if (serviceTime == null) {
                break missingId;
            }

            // tv_abbr is checked last. A layout that has every other child but lacks this one
            // still fails, and the message reports tv_abbr.
            id = R.id.tv_abbr;
            TextView tvAbbr = ViewBindings.findChildViewById(rootView, id);
            if (tvAbbr == null) {
                break missingId;
            }

            // The cast to RelativeLayout comes after all twelve checks. A root of another type
            // reaches this line and throws ClassCastException, not the missing-id error.
            return new ListItemServiceEntryBinding((RelativeLayout) rootView, additionalInfo,
                    crossLine, discountText, divider, menuButton, oldCost, oldCostArea,
                    serviceCost, serviceLayout, serviceName, serviceTime, tvAbbr);
        }
        // Reached only by a break. getResourceName renders the id in package:type/entry form so
        // the failing child is named in the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps one cell of the gridview_item_calendar_period layout: a background image, a day-number
 * label and two plain Views. bind requires all four and throws if one is absent, naming the first
 * missing one in the order ivBackground, tvDayNumber, vRangeLeft, vRangeRight. Both inflate
 * overloads end in bind. The resulting holder never changes, and getRoot returns the cell's
 * RelativeLayout.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

public final class GridviewItemCalendarPeriodBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final TextView tvDayNumber;

    /**
     * This field and vRangeRight are typed only as View, so only base View members are available
     * on them without a cast.
     */
    @NonNull
    public final View vRangeLeft;

    @NonNull
    public final View vRangeRight;

    /**
     * The constructor is private; bind calls it only once every lookup has returned a non-null
     * view.
     */
    private GridviewItemCalendarPeriodBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivBackground, @NonNull TextView tvDayNumber,
            @NonNull View vRangeLeft, @NonNull View vRangeRight) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.tvDayNumber = tvDayNumber;
        this.vRangeLeft = vRangeLeft;
        this.vRangeRight = vRangeRight;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridviewItemCalendarPeriodBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the cell root is detached and gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridviewItemCalendarPeriodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root, and the addView below is the only attachment.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.gridview_item_calendar_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridviewItemCalendarPeriodBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the failure path reports the exact view that was
        // absent. For example, if only vRangeRight is missing, id equals R.id.vRangeRight when the
        // block is left.
        int id;
        missingId: {
            id = R.id.ivBackground;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.tvDayNumber;
            TextView tvDayNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvDayNumber == null) {
                break missingId;
            }

            id = R.id.vRangeLeft;
            View vRangeLeft = ViewBindings.findChildViewById(rootView, id);
            if (vRangeLeft == null) {
                break missingId;
            }

            id = R.id.vRangeRight;
            View vRangeRight = ViewBindings.findChildViewById(rootView, id);
            if (vRangeRight == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the cell's root is not a RelativeLayout.
            return new GridviewItemCalendarPeriodBinding((RelativeLayout) rootView, ivBackground,
                    tvDayNumber, vRangeLeft, vRangeRight);
        }
        // The resource name turns the int id into a name a maintainer can find in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

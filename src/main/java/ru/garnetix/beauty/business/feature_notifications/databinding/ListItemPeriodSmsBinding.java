/*
 * Binds the list_item_period_sms layout, whose root is a ConstraintLayout, to eight typed final
 * fields: two ConstraintLayouts, five TextViews and one RadioButton. Callers either inflate the
 * layout through inflate, which always ends in bind, or call bind on a root they inflated
 * themselves. bind finds each child id beneath the root in a fixed order. It either builds the
 * binding from all eight views or throws with the name of the first id it could not find, and the
 * instance keeps no other state.
 */
package ru.garnetix.beauty.business.feature_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_notifications.R;

public final class ListItemPeriodSmsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clFilterBegin;

    @NonNull
    public final ConstraintLayout clFilterEnd;

    @NonNull
    public final TextView filterBegin;

    @NonNull
    public final TextView filterEnd;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView textEndPeriod;

    @NonNull
    public final TextView textStartPeriod;

    @NonNull
    public final TextView titlePeriod;

    /**
     * Private, so instances are filled only by bind. The parameters after the root run
     * ConstraintLayout, ConstraintLayout, TextView, TextView, RadioButton, TextView, TextView,
     * TextView. The call at the end of bind must keep this order, or same-typed views would land
     * in the wrong fields without a compile error.
     */
    private ListItemPeriodSmsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clFilterBegin, @NonNull ConstraintLayout clFilterEnd,
            @NonNull TextView filterBegin, @NonNull TextView filterEnd,
            @NonNull RadioButton radioButton, @NonNull TextView textEndPeriod,
            @NonNull TextView textStartPeriod, @NonNull TextView titlePeriod) {
        this.rootView = rootView;
        this.clFilterBegin = clFilterBegin;
        this.clFilterEnd = clFilterEnd;
        this.filterBegin = filterBegin;
        this.filterEnd = filterEnd;
        this.radioButton = radioButton;
        this.textEndPeriod = textEndPeriod;
        this.textStartPeriod = textStartPeriod;
        this.titlePeriod = titlePeriod;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemPeriodSmsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only with attachToParent false, since attaching calls
     * parent.addView and would throw NullPointerException.
     */
    @NonNull
    public static ListItemPeriodSmsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the item root rather than parent, which bind
        // needs; parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.list_item_period_sms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemPeriodSmsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is overwritten before every lookup, so at a break it names the view that failed. For
        // example, if clFilterBegin and clFilterEnd are found but filterBegin is not, id equals
        // R.id.filterBegin and the five views after it are never searched.
        missingId: {
            id = R.id.clFilterBegin;
            ConstraintLayout clFilterBegin = ViewBindings.findChildViewById(rootView, id);
            if (clFilterBegin == null) {
                break missingId;
            }

            id = R.id.clFilterEnd;
            ConstraintLayout clFilterEnd = ViewBindings.findChildViewById(rootView, id);
            if (clFilterEnd == null) {
                break missingId;
            }

            id = R.id.filterBegin;
            TextView filterBegin = ViewBindings.findChildViewById(rootView, id);
            if (filterBegin == null) {
                break missingId;
            }

            id = R.id.filterEnd;
            TextView filterEnd = ViewBindings.findChildViewById(rootView, id);
            if (filterEnd == null) {
                break missingId;
            }

            id = R.id.radio_button;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = R.id.textEndPeriod;
            TextView textEndPeriod = ViewBindings.findChildViewById(rootView, id);
            if (textEndPeriod == null) {
                break missingId;
            }

            id = R.id.textStartPeriod;
            TextView textStartPeriod = ViewBindings.findChildViewById(rootView, id);
            if (textStartPeriod == null) {
                break missingId;
            }

            id = R.id.titlePeriod;
            TextView titlePeriod = ViewBindings.findChildViewById(rootView, id);
            if (titlePeriod == null) {
                break missingId;
            }

            // Reached only after all eight lookups returned views. The root cast fails with
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new ListItemPeriodSmsBinding((ConstraintLayout) rootView, clFilterBegin,
                    clFilterEnd, filterBegin, filterEnd, radioButton, textEndPeriod, textStartPeriod,
                    titlePeriod);
        }
        // Converts the failing id into its resource name for the message, so the error shows which
        // view the inflated layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to an SMS period list row inside a ConstraintLayout root. The row holds a
 * radio button, a title, start and end period labels, and two filter containers with a filter text
 * in each. The inflate overloads create the row from its layout resource and pass the root to
 * bind. bind checks all eight children in a fixed order: both filter containers, both filter
 * texts, the radio button, the end label, the start label, then the title. The first child it
 * cannot find is reported in a NullPointerException, and no binding is created unless every child
 * is present.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

public final class ListItemPeriodSmsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Container for the begin filter, with filterBegin as the text field bound alongside it.
     */
    @NonNull
    public final ConstraintLayout clFilterBegin;

    /**
     * Container for the end filter, with filterEnd as the text field bound alongside it.
     */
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
     * Arguments follow the field order, which matches the lookup order in bind; swapping two
     * same-typed TextView arguments would compile but mix up the labels.
     */
    private ListItemPeriodSmsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFilterBegin, @NonNull ConstraintLayout clFilterEnd, @NonNull TextView filterBegin, @NonNull TextView filterEnd, @NonNull RadioButton radioButton, @NonNull TextView textEndPeriod, @NonNull TextView textStartPeriod, @NonNull TextView titlePeriod) {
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
        return this.rootView;
    }

    @NonNull
    public static ListItemPeriodSmsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the row is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemPeriodSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is kept detached so that bind receives this row's root; the addView step below
        // handles attaching.
        View root = inflater.inflate(R.layout.list_item_period_sms, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemPeriodSmsBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so the exception message matches the exact child that
        // failed.
        int id;
        id = R.id.clFilterBegin;
        ConstraintLayout clFilterBegin = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clFilterBegin != null) {
            id = R.id.clFilterEnd;
            ConstraintLayout clFilterEnd = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clFilterEnd != null) {
                id = R.id.filterBegin;
                TextView filterBegin = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (filterBegin != null) {
                    id = R.id.filterEnd;
                    TextView filterEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (filterEnd != null) {
                        // The layout ID uses snake case, while the field uses camel case, so code
                        // must refer to radioButton and not radio_button.
                        id = R.id.radio_button;
                        // The cast requires a RadioButton with this ID; a plain TextView here
                        // would throw ClassCastException.
                        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                        if (radioButton != null) {
                            id = R.id.textEndPeriod;
                            TextView textEndPeriod = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textEndPeriod != null) {
                                id = R.id.textStartPeriod;
                                TextView textStartPeriod = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textStartPeriod != null) {
                                    id = R.id.titlePeriod;
                                    TextView titlePeriod = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (titlePeriod != null) {
                                        // The root must be a ConstraintLayout for this cast to
                                        // succeed.
                                        return new ListItemPeriodSmsBinding((ConstraintLayout) rootView, clFilterBegin, clFilterEnd, filterBegin, filterEnd, radioButton, textEndPeriod, textStartPeriod, titlePeriod);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if everything up to textStartPeriod is found but titlePeriod is missing, id
        // is R.id.titlePeriod and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the views of the dialog_bottom_sheet_date_range_filter layout to typed fields, so dialog
 * code can set texts and listeners directly. Callers either inflate the layout through inflate,
 * which then calls bind, or pass an existing root straight to bind. bind checks the eleven
 * required children one at a time and throws as soon as one is absent, naming the missing id.
 * Otherwise it stores them, together with the root, which must be a ConstraintLayout, in final
 * fields.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class DialogBottomSheetDateRangeFilterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so any widget with this id satisfies the lookup; the same holds for the
     * other separator fields.
     */
    @NonNull
    public final View bottomSeparator;

    /**
     * Declared as TextView, so the view with this id must be a TextView or a subclass; any other
     * type throws ClassCastException during bind rather than leading to the missing-view error.
     */
    @NonNull
    public final TextView btnDone;

    @NonNull
    public final ImageView icClose;

    @NonNull
    public final View middleSeparator;

    @NonNull
    public final View topSeparator;

    @NonNull
    public final TextView tvBegin;

    @NonNull
    public final TextView tvDateFrom;

    @NonNull
    public final TextView tvDateTo;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View verticalSeparator;

    private DialogBottomSheetDateRangeFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomSeparator, @NonNull TextView btnDone, @NonNull ImageView icClose,
            @NonNull View middleSeparator, @NonNull View topSeparator, @NonNull TextView tvBegin,
            @NonNull TextView tvDateFrom, @NonNull TextView tvDateTo, @NonNull TextView tvEnd,
            @NonNull TextView tvTitle, @NonNull View verticalSeparator) {
        this.rootView = rootView;
        this.bottomSeparator = bottomSeparator;
        this.btnDone = btnDone;
        this.icClose = icClose;
        this.middleSeparator = middleSeparator;
        this.topSeparator = topSeparator;
        this.tvBegin = tvBegin;
        this.tvDateFrom = tvDateFrom;
        this.tvDateTo = tvDateTo;
        this.tvEnd = tvEnd;
        this.tvTitle = tvTitle;
        this.verticalSeparator = verticalSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment; the returned root stays detached
     * until the caller adds it.
     */
    @NonNull
    public static DialogBottomSheetDateRangeFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomSheetDateRangeFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching is wanted, because with attachment the inflater
        // returns the parent, and bind needs the layout root.
        View root = inflater.inflate(R.layout.dialog_bottom_sheet_date_range_filter, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the children in the order their fields are declared. The first missing one decides
     * the error, so later absent views are not reported in the same run.
     */
    @NonNull
    public static DialogBottomSheetDateRangeFilterBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup jumps past the return to the error lines after this block.
        missingId: {
            id = R.id.bottomSeparator;
            View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
            if (bottomSeparator == null) {
                break missingId;
            }

            id = R.id.btnDone;
            TextView btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.icClose;
            ImageView icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose == null) {
                break missingId;
            }

            id = R.id.middleSeparator;
            View middleSeparator = ViewBindings.findChildViewById(rootView, id);
            if (middleSeparator == null) {
                break missingId;
            }

            id = R.id.topSeparator;
            View topSeparator = ViewBindings.findChildViewById(rootView, id);
            if (topSeparator == null) {
                break missingId;
            }

            id = R.id.tvBegin;
            TextView tvBegin = ViewBindings.findChildViewById(rootView, id);
            if (tvBegin == null) {
                break missingId;
            }

            id = R.id.tvDateFrom;
            TextView tvDateFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvDateFrom == null) {
                break missingId;
            }

            id = R.id.tvDateTo;
            TextView tvDateTo = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTo == null) {
                break missingId;
            }

            id = R.id.tvEnd;
            TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvEnd == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.verticalSeparator;
            View verticalSeparator = ViewBindings.findChildViewById(rootView, id);
            if (verticalSeparator == null) {
                break missingId;
            }

            // The cast runs only after all eleven lookups succeed, so a root of the wrong type
            // shows up as ClassCastException, not as a missing view.
            return new DialogBottomSheetDateRangeFilterBinding((ConstraintLayout) rootView,
                    bottomSeparator, btnDone, icClose, middleSeparator, topSeparator, tvBegin,
                    tvDateFrom, tvDateTo, tvEnd, tvTitle, verticalSeparator);
        }
        // id still holds the value set just before the failed lookup; getResourceName turns it
        // into the readable name used in the thrown NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

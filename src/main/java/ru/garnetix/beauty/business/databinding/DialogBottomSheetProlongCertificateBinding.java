/*
 * Gives typed, non-null access to every view in the dialog_bottom_sheet_prolong_certificate
 * layout, whose root is a NestedScrollView. Both inflate overloads inflate that layout and hand
 * the root to bind, which is also the entry point when the view tree already exists. bind resolves
 * eighteen required children, one of them a PowerSpinnerView from the powerspinner library. It
 * throws NullPointerException naming the first id it cannot find. The resulting object only stores
 * these references and exposes the root through getRoot.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.powerspinner.PowerSpinnerView;

import ru.garnetix.beauty.business.R;

/**
 * Construction goes only through bind, and the private constructor just copies its arguments, so a
 * binding never holds a view that bind did not check.
 */
public final class DialogBottomSheetProlongCertificateBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final View bottomHorizontalSeparator;

    @NonNull
    public final CardView btnProlong;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clLimited;

    @NonNull
    public final EditText etCountNumber;

    @NonNull
    public final RelativeLayout rlSegmentControlSettings;

    /**
     * Found by id like the plain widgets; the layout must declare this id on a PowerSpinnerView or
     * a subclass, otherwise the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final PowerSpinnerView spinnerLimitType;

    /**
     * Held as a plain View, so bind only checks that some view with this id exists, not its class;
     * the same applies to the separators and viewMarked.
     */
    @NonNull
    public final View strut;

    @NonNull
    public final TextView tvCard;

    @NonNull
    public final TextView tvCash;

    @NonNull
    public final TextView tvChosenLimitedType;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvFillTheField;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View upperHorizontalSeparator;

    /**
     * A Guideline is a view in the layout tree, so it is found by the same id search as the
     * visible widgets.
     */
    @NonNull
    public final Guideline verticalGuideline;

    @NonNull
    public final View verticalSeparator;

    @NonNull
    public final View viewMarked;

    private DialogBottomSheetProlongCertificateBinding(@NonNull NestedScrollView rootView,
            @NonNull View bottomHorizontalSeparator, @NonNull CardView btnProlong,
            @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clLimited,
            @NonNull EditText etCountNumber, @NonNull RelativeLayout rlSegmentControlSettings,
            @NonNull PowerSpinnerView spinnerLimitType, @NonNull View strut, @NonNull TextView tvCard,
            @NonNull TextView tvCash, @NonNull TextView tvChosenLimitedType,
            @NonNull TextView tvDate, @NonNull TextView tvFillTheField, @NonNull TextView tvTitle,
            @NonNull View upperHorizontalSeparator, @NonNull Guideline verticalGuideline,
            @NonNull View verticalSeparator, @NonNull View viewMarked) {
        this.rootView = rootView;
        this.bottomHorizontalSeparator = bottomHorizontalSeparator;
        this.btnProlong = btnProlong;
        this.clContent = clContent;
        this.clLimited = clLimited;
        this.etCountNumber = etCountNumber;
        this.rlSegmentControlSettings = rlSegmentControlSettings;
        this.spinnerLimitType = spinnerLimitType;
        this.strut = strut;
        this.tvCard = tvCard;
        this.tvCash = tvCash;
        this.tvChosenLimitedType = tvChosenLimitedType;
        this.tvDate = tvDate;
        this.tvFillTheField = tvFillTheField;
        this.tvTitle = tvTitle;
        this.upperHorizontalSeparator = upperHorizontalSeparator;
        this.verticalGuideline = verticalGuideline;
        this.verticalSeparator = verticalSeparator;
        this.viewMarked = viewMarked;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attachment, so the root is created detached.
     */
    @NonNull
    public static DialogBottomSheetProlongCertificateBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent, when given, supplies layout parameters for the inflated root; attachToParent true
     * needs a non-null parent, or addView throws NullPointerException.
     */
    @NonNull
    public static DialogBottomSheetProlongCertificateBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching is wanted, since the inflater would otherwise return
        // parent rather than the layout root that bind expects.
        View root = inflater.inflate(R.layout.dialog_bottom_sheet_prolong_certificate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the eighteen required ids in field order, storing each id before its search and
     * leaving the labeled block at the first null. For instance, if etCountNumber is the first
     * absent view, id holds R.id.etCountNumber after the break, and the exception names that
     * resource.
     */
    @NonNull
    public static DialogBottomSheetProlongCertificateBinding bind(@NonNull View rootView) {
        int id;
        // The only normal exit is the return at the end of this block; falling out of it means a
        // lookup returned null.
        missingId: {
            id = R.id.bottomHorizontalSeparator;
            View bottomHorizontalSeparator = ViewBindings.findChildViewById(rootView, id);
            if (bottomHorizontalSeparator == null) {
                break missingId;
            }

            id = R.id.btnProlong;
            CardView btnProlong = ViewBindings.findChildViewById(rootView, id);
            if (btnProlong == null) {
                break missingId;
            }

            id = R.id.clContent;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.clLimited;
            ConstraintLayout clLimited = ViewBindings.findChildViewById(rootView, id);
            if (clLimited == null) {
                break missingId;
            }

            id = R.id.etCountNumber;
            EditText etCountNumber = ViewBindings.findChildViewById(rootView, id);
            if (etCountNumber == null) {
                break missingId;
            }

            id = R.id.rlSegmentControlSettings;
            RelativeLayout rlSegmentControlSettings = ViewBindings.findChildViewById(rootView, id);
            if (rlSegmentControlSettings == null) {
                break missingId;
            }

            id = R.id.spinnerLimitType;
            PowerSpinnerView spinnerLimitType = ViewBindings.findChildViewById(rootView, id);
            if (spinnerLimitType == null) {
                break missingId;
            }

            id = R.id.strut;
            View strut = ViewBindings.findChildViewById(rootView, id);
            if (strut == null) {
                break missingId;
            }

            id = R.id.tvCard;
            TextView tvCard = ViewBindings.findChildViewById(rootView, id);
            if (tvCard == null) {
                break missingId;
            }

            id = R.id.tvCash;
            TextView tvCash = ViewBindings.findChildViewById(rootView, id);
            if (tvCash == null) {
                break missingId;
            }

            id = R.id.tvChosenLimitedType;
            TextView tvChosenLimitedType = ViewBindings.findChildViewById(rootView, id);
            if (tvChosenLimitedType == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvFillTheField;
            TextView tvFillTheField = ViewBindings.findChildViewById(rootView, id);
            if (tvFillTheField == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.upperHorizontalSeparator;
            View upperHorizontalSeparator = ViewBindings.findChildViewById(rootView, id);
            if (upperHorizontalSeparator == null) {
                break missingId;
            }

            id = R.id.verticalGuideline;
            Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (verticalGuideline == null) {
                break missingId;
            }

            id = R.id.verticalSeparator;
            View verticalSeparator = ViewBindings.findChildViewById(rootView, id);
            if (verticalSeparator == null) {
                break missingId;
            }

            id = R.id.viewMarked;
            View viewMarked = ViewBindings.findChildViewById(rootView, id);
            if (viewMarked == null) {
                break missingId;
            }

            // The NestedScrollView cast happens only after every child lookup has passed, so a
            // root of another type surfaces as ClassCastException.
            return new DialogBottomSheetProlongCertificateBinding((NestedScrollView) rootView,
                    bottomHorizontalSeparator, btnProlong, clContent, clLimited, etCountNumber,
                    rlSegmentControlSettings, spinnerLimitType, strut, tvCard, tvCash,
                    tvChosenLimitedType, tvDate, tvFillTheField, tvTitle, upperHorizontalSeparator,
                    verticalGuideline, verticalSeparator, viewMarked);
        }
        // Reached only through a break; converting the stored numeric id to its resource name lets
        // the message identify the missing view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_filter_reviews layout to typed final fields: a RelativeLayout root holding
 * constraint rows, a card, two arrow images, a PowerSpinnerView, a switch and several text views.
 * The inflate overloads create the tree and pass it to bind, and bind can also be called on an
 * existing tree. bind resolves each required id below the root in a fixed order, stops at the
 * first one it cannot find and reports it by resource name. The root appears twice, through
 * getRoot and through clMain.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.skydoves.powerspinner.PowerSpinnerView;

import ru.garnetix.beauty.business.R;

/**
 * Every view reference is final and assigned once, so one binding stays tied to the tree that was
 * passed to bind.
 */
public final class FragmentFilterReviewsBinding implements ViewBinding {
    /**
     * Same object as clMain; kept private and reached through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clClient;

    @NonNull
    public final ConstraintLayout clList;

    /**
     * This is the root itself, not a child found by id, so clMain == getRoot() holds for every
     * instance.
     */
    @NonNull
    public final RelativeLayout clMain;

    @NonNull
    public final ConstraintLayout clPublicReviews;

    @NonNull
    public final ConstraintLayout clResponds;

    @NonNull
    public final CardView cvResources;

    @NonNull
    public final ImageView ivClientArrow;

    @NonNull
    public final ImageView ivRepliesArrow;

    /**
     * Spinner view from the powerspinner library; bind only requires that it exists under this id
     * and has this class.
     */
    @NonNull
    public final PowerSpinnerView psReplies;

    @NonNull
    public final MaterialSwitch swPublic;

    @NonNull
    public final TextView tvClient;

    @NonNull
    public final TextView tvClientValue;

    @NonNull
    public final TextView tvOnlyPublic;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final TextView tvResponds;

    @NonNull
    public final TextView tvRespondsValue;

    /**
     * Private and unchecked; bind is the single path that creates instances, and it calls this
     * only after every lookup has succeeded.
     */
    private FragmentFilterReviewsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout clClient,
            @NonNull ConstraintLayout clList,
            @NonNull RelativeLayout clMain,
            @NonNull ConstraintLayout clPublicReviews,
            @NonNull ConstraintLayout clResponds,
            @NonNull CardView cvResources,
            @NonNull ImageView ivClientArrow,
            @NonNull ImageView ivRepliesArrow,
            @NonNull PowerSpinnerView psReplies,
            @NonNull MaterialSwitch swPublic,
            @NonNull TextView tvClient,
            @NonNull TextView tvClientValue,
            @NonNull TextView tvOnlyPublic,
            @NonNull TextView tvReset,
            @NonNull TextView tvResponds,
            @NonNull TextView tvRespondsValue
    ) {
        this.rootView = rootView;
        this.clClient = clClient;
        this.clList = clList;
        this.clMain = clMain;
        this.clPublicReviews = clPublicReviews;
        this.clResponds = clResponds;
        this.cvResources = cvResources;
        this.ivClientArrow = ivClientArrow;
        this.ivRepliesArrow = ivRepliesArrow;
        this.psReplies = psReplies;
        this.swPublic = swPublic;
        this.tvClient = tvClient;
        this.tvClientValue = tvClientValue;
        this.tvOnlyPublic = tvOnlyPublic;
        this.tvReset = tvReset;
        this.tvResponds = tvResponds;
        this.tvRespondsValue = tvRespondsValue;
    }

    /**
     * Returns the root with its concrete RelativeLayout type, narrowing the View type declared by
     * ViewBinding.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the result is detached and the root's layout_ attributes are not turned into
     * LayoutParams until the view is added somewhere.
     */
    @NonNull
    public static FragmentFilterReviewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFilterReviewsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps the inflater's return value as the inflated root, which bind needs;
        // a non-null parent only supplies the LayoutParams type.
        View root = inflater.inflate(R.layout.fragment_filter_reviews, parent, false);
        // parent is dereferenced only on this path, so attachToParent true needs a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a RelativeLayout whose descendants carry every listed id with the
     * listed view classes; a matching id on a view of another class fails with ClassCastException
     * at assignment.
     */
    @NonNull
    public static FragmentFilterReviewsBinding bind(@NonNull View rootView) {
        int id;
        // Breaking from this label skips the return and lands on the error code below, with id
        // left at the value of the lookup that failed.
        missingId:
        {
            // Setting id before each lookup is what lets the error name the right view; with
            // several views missing, the first in this sequence wins, so if both clList and
            // tvReset are absent only clList is named.
            id = R.id.clClient;
            // The search starts at rootView's children, so the root itself can never match here.
            ConstraintLayout clClient = ViewBindings.findChildViewById(rootView, id);
            if (clClient == null) {
                break missingId;
            }

            id = R.id.clList;
            ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
            if (clList == null) {
                break missingId;
            }

            // Taken by cast because the lookup never examines the root; this step cannot break, so
            // id is left alone, and a root of another class throws ClassCastException.
            RelativeLayout clMain = (RelativeLayout) rootView;

            id = R.id.clPublicReviews;
            ConstraintLayout clPublicReviews = ViewBindings.findChildViewById(rootView, id);
            if (clPublicReviews == null) {
                break missingId;
            }

            id = R.id.clResponds;
            ConstraintLayout clResponds = ViewBindings.findChildViewById(rootView, id);
            if (clResponds == null) {
                break missingId;
            }

            id = R.id.cvResources;
            CardView cvResources = ViewBindings.findChildViewById(rootView, id);
            if (cvResources == null) {
                break missingId;
            }

            id = R.id.ivClientArrow;
            ImageView ivClientArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivClientArrow == null) {
                break missingId;
            }

            id = R.id.ivRepliesArrow;
            ImageView ivRepliesArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivRepliesArrow == null) {
                break missingId;
            }

            id = R.id.psReplies;
            PowerSpinnerView psReplies = ViewBindings.findChildViewById(rootView, id);
            if (psReplies == null) {
                break missingId;
            }

            id = R.id.swPublic;
            MaterialSwitch swPublic = ViewBindings.findChildViewById(rootView, id);
            if (swPublic == null) {
                break missingId;
            }

            id = R.id.tvClient;
            TextView tvClient = ViewBindings.findChildViewById(rootView, id);
            if (tvClient == null) {
                break missingId;
            }

            id = R.id.tvClientValue;
            TextView tvClientValue = ViewBindings.findChildViewById(rootView, id);
            if (tvClientValue == null) {
                break missingId;
            }

            id = R.id.tvOnlyPublic;
            TextView tvOnlyPublic = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlyPublic == null) {
                break missingId;
            }

            id = R.id.tvReset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tvResponds;
            TextView tvResponds = ViewBindings.findChildViewById(rootView, id);
            if (tvResponds == null) {
                break missingId;
            }

            id = R.id.tvRespondsValue;
            TextView tvRespondsValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRespondsValue == null) {
                break missingId;
            }

            // The same cast root goes in as both rootView and clMain.
            return new FragmentFilterReviewsBinding(
                    (RelativeLayout) rootView,
                    clClient,
                    clList,
                    clMain,
                    clPublicReviews,
                    clResponds,
                    cvResources,
                    ivClientArrow,
                    ivRepliesArrow,
                    psReplies,
                    swPublic,
                    tvClient,
                    tvClientValue,
                    tvOnlyPublic,
                    tvReset,
                    tvResponds,
                    tvRespondsValue
            );
        }
        // Reached only by a break; getResourceName gives the full name, such as one ending in
        // :id/psReplies for a missing spinner, and throws Resources.NotFoundException if the id
        // has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is created on failure, so callers never hold one with absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the detailed_services_fragment layout so callers reach its views through typed final
 * fields instead of repeated id lookups. Each inflate overload inflates the layout and passes the
 * root to bind. bind finds every required child by id in a fixed order and calls the private
 * constructor only after all lookups succeed, so each field of a built object is non-null. A
 * missing view stops binding with a NullPointerException naming that view's resource. The root
 * must be a ConstraintLayout, and it also fills the clMasters field.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_services.R;

public final class DetailedServicesFragmentBinding implements ViewBinding {
    /**
     * Root of the inflated layout, exposed only through getRoot, while the child views are public
     * fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout addService;

    /**
     * Holds the same object as rootView, because bind takes it from the root itself rather than
     * looking it up by id.
     */
    @NonNull
    public final ConstraintLayout clMasters;

    @NonNull
    public final ConstraintLayout clTotalCount;

    @NonNull
    public final CardView cvContinue;

    @NonNull
    public final ImageView ivPlus;

    @NonNull
    public final RecyclerView rvServices;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvAddService;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvTotalSum;

    @NonNull
    public final Guideline verticalGuidelineEnd;

    @NonNull
    public final Guideline verticalGuidelineStart;

    private DetailedServicesFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout addService, @NonNull ConstraintLayout clMasters,
            @NonNull ConstraintLayout clTotalCount, @NonNull CardView cvContinue,
            @NonNull ImageView ivPlus, @NonNull RecyclerView rvServices,
            @NonNull ScrollView scrollView, @NonNull TextView tvAddService,
            @NonNull TextView tvEmpty, @NonNull TextView tvTotalSum,
            @NonNull Guideline verticalGuidelineEnd, @NonNull Guideline verticalGuidelineStart) {
        this.rootView = rootView;
        this.addService = addService;
        this.clMasters = clMasters;
        this.clTotalCount = clTotalCount;
        this.cvContinue = cvContinue;
        this.ivPlus = ivPlus;
        this.rvServices = rvServices;
        this.scrollView = scrollView;
        this.tvAddService = tvAddService;
        this.tvEmpty = tvEmpty;
        this.tvTotalSum = tvTotalSum;
        this.verticalGuidelineEnd = verticalGuidelineEnd;
        this.verticalGuidelineStart = verticalGuidelineStart;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root is inflated detached, and any layout parameters it declares for a
     * container are not applied.
     */
    @NonNull
    public static DetailedServicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater only to supply layout parameters, and attaching is done here by
     * addView instead. When attachToParent is true, parent must be non-null or addView fails. The
     * returned binding's root is always the newly inflated view, never parent.
     */
    @NonNull
    public static DetailedServicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.detailed_services_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a required view is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * Each cast assumes the layout declares that id with the matching widget type or a subclass;
     * otherwise a ClassCastException is thrown instead of the missing-view error.
     */
    @NonNull
    public static DetailedServicesFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is set before each lookup so that a break leaves it naming the view that failed.
            // The order of steps decides which id is reported when several are absent: if ivPlus
            // and tvEmpty are both missing, the message names ivPlus.
            id = R.id.addService;
            ConstraintLayout addService = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (addService == null) {
                break missingId;
            }

            // There is no lookup here, so this step cannot break out. It still throws
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout clMasters = (ConstraintLayout) rootView;

            id = R.id.clTotalCount;
            ConstraintLayout clTotalCount = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clTotalCount == null) {
                break missingId;
            }

            id = R.id.cvContinue;
            CardView cvContinue = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cvContinue == null) {
                break missingId;
            }

            id = R.id.ivPlus;
            ImageView ivPlus = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPlus == null) {
                break missingId;
            }

            id = R.id.rv_services;
            RecyclerView rvServices = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvServices == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tvAddService;
            TextView tvAddService = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAddService == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvTotalSum;
            TextView tvTotalSum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTotalSum == null) {
                break missingId;
            }

            id = R.id.verticalGuidelineEnd;
            Guideline verticalGuidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (verticalGuidelineEnd == null) {
                break missingId;
            }

            id = R.id.verticalGuidelineStart;
            Guideline verticalGuidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (verticalGuidelineStart == null) {
                break missingId;
            }

            // Reached only when all lookups found a view; the root cast repeats the one already
            // made for clMasters.
            return new DetailedServicesFragmentBinding((ConstraintLayout) rootView, addService,
                    clMasters, clTotalCount, cvContinue, ivPlus, rvServices, scrollView,
                    tvAddService, tvEmpty, tvTotalSum, verticalGuidelineEnd, verticalGuidelineStart);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message,
        // so a failed tvTotalSum lookup reports a name ending in id/tvTotalSum.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the detailed_services_fragment layout, so callers can
 * reach them without repeated lookups. A caller gets an instance either by inflating the layout
 * through one of the inflate methods or by passing an already inflated root to bind. Both routes
 * end in bind, which looks up each required child by id and throws, naming the first id it cannot
 * find. Once built, the instance only hands out the views it captured and keeps no other state.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

/**
 * Instances come only from bind because the constructor is private, so every public field has
 * passed a null check before a caller sees it.
 */
public final class DetailedServicesFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout addService;

    /**
     * Unlike the other fields, this is not a looked-up child: bind assigns it the root view
     * itself, so it is the same object getRoot returns.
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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere; the caller must add it.
     */
    @NonNull
    public static DetailedServicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so the root's layout parameters suit that container;
     * attaching, when asked, is done by addView afterward. A null parent with attachToParent true
     * makes addView throw NullPointerException.
     */
    @NonNull
    public static DetailedServicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.detailed_services_fragment, parent, false);
        if (attachToParent) {
            // Attaching after inflation means bind still receives the layout's own root; inflating
            // with attachment would have returned the parent instead.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds the binding only when every required view is found under rootView. The local id
     * always holds the id of the lookup just tried, so a break leaves the failing id there for the
     * error message.
     */
    @NonNull
    public static DetailedServicesFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Any break skips the return and falls through to the error lines after this block;
        // reaching the end of the block means every lookup succeeded.
        missingId: {
            id = R.id.addService;
            ConstraintLayout addService = ViewBindings.findChildViewById(rootView, id);
            if (addService == null) {
                break missingId;
            }

            // Taken by casting the root rather than by a search, so it needs no null check; a root
            // that is not a ConstraintLayout throws ClassCastException here, before the remaining
            // lookups.
            ConstraintLayout clMasters = (ConstraintLayout) rootView;

            id = R.id.clTotalCount;
            ConstraintLayout clTotalCount = ViewBindings.findChildViewById(rootView, id);
            if (clTotalCount == null) {
                break missingId;
            }

            id = R.id.cvContinue;
            CardView cvContinue = ViewBindings.findChildViewById(rootView, id);
            if (cvContinue == null) {
                break missingId;
            }

            id = R.id.ivPlus;
            ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
            if (ivPlus == null) {
                break missingId;
            }

            id = R.id.rv_services;
            RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
            if (rvServices == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tvAddService;
            TextView tvAddService = ViewBindings.findChildViewById(rootView, id);
            if (tvAddService == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvTotalSum;
            TextView tvTotalSum = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalSum == null) {
                break missingId;
            }

            id = R.id.verticalGuidelineEnd;
            Guideline verticalGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (verticalGuidelineEnd == null) {
                break missingId;
            }

            id = R.id.verticalGuidelineStart;
            Guideline verticalGuidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (verticalGuidelineStart == null) {
                break missingId;
            }

            // The root was already cast to ConstraintLayout for clMasters, so this cast cannot
            // fail here.
            return new DetailedServicesFragmentBinding((ConstraintLayout) rootView, addService,
                    clMasters, clTotalCount, cvContinue, ivPlus, rvServices, scrollView,
                    tvAddService, tvEmpty, tvTotalSum, verticalGuidelineEnd, verticalGuidelineStart);
        }
        // Reached only after a break. It turns the numeric id into its resource name: if tv_empty
        // were absent while the earlier views existed, the message would end with the name of
        // R.id.tv_empty rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

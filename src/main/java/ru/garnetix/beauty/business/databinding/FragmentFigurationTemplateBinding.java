/*
 * Binds the fragment_figuration_template layout to typed view references, so callers can reach its
 * views without repeated lookups. Callers either use an inflate overload, which creates the tree
 * and passes it to bind, or call bind directly on a tree they already hold. bind looks up each
 * required child by id in a fixed order and stops at the first one it cannot find, reporting it by
 * resource name. The NestedScrollView at the root is exposed twice, through getRoot and through
 * the scrollView field.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.R;

/**
 * Every field is final and is set once by the private constructor, which only bind reaches, so a
 * binding stays tied to one view tree for its whole life.
 */
public final class FragmentFigurationTemplateBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; it is the very same object stored in
     * scrollView.
     */
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final ImageView certificateBg;

    @NonNull
    public final ImageView ivAddBackground;

    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final RecyclerView rvBackgrounds;

    /**
     * Not looked up by id: bind casts the root itself into this field, so scrollView == getRoot()
     * holds for every instance.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final MaterialSwitch swHideLabels;

    @NonNull
    public final TextView tvBackgrounds;

    @NonNull
    public final TextView tvChangeBackground;

    @NonNull
    public final TextView tvHideLabels;

    @NonNull
    public final TextView tvHideLabelsDesc;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSample;

    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsedFor;

    /**
     * Stores the views exactly as bind found them and does no checks of its own, so all validation
     * happens in bind before this runs.
     */
    private FragmentFigurationTemplateBinding(
            @NonNull NestedScrollView rootView,
            @NonNull ImageView certificateBg,
            @NonNull ImageView ivAddBackground,
            @NonNull LinearLayout llRoot,
            @NonNull RecyclerView rvBackgrounds,
            @NonNull NestedScrollView scrollView,
            @NonNull MaterialSwitch swHideLabels,
            @NonNull TextView tvBackgrounds,
            @NonNull TextView tvChangeBackground,
            @NonNull TextView tvHideLabels,
            @NonNull TextView tvHideLabelsDesc,
            @NonNull TextView tvPrice,
            @NonNull TextView tvSample,
            @NonNull TextView tvStartDate,
            @NonNull TextView tvTitle,
            @NonNull TextView tvUsedFor
    ) {
        this.rootView = rootView;
        this.certificateBg = certificateBg;
        this.ivAddBackground = ivAddBackground;
        this.llRoot = llRoot;
        this.rvBackgrounds = rvBackgrounds;
        this.scrollView = scrollView;
        this.swHideLabels = swHideLabels;
        this.tvBackgrounds = tvBackgrounds;
        this.tvChangeBackground = tvChangeBackground;
        this.tvHideLabels = tvHideLabels;
        this.tvHideLabelsDesc = tvHideLabelsDesc;
        this.tvPrice = tvPrice;
        this.tvSample = tvSample;
        this.tvStartDate = tvStartDate;
        this.tvTitle = tvTitle;
        this.tvUsedFor = tvUsedFor;
    }

    /**
     * Satisfies ViewBinding with the narrower NestedScrollView type, so callers can use scroll
     * methods without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout_ attributes on the layout's root element have no parent
     * LayoutParams to build, and the result is left detached.
     */
    @NonNull
    public static FragmentFigurationTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFigurationTemplateBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates detached because with attachToRoot false LayoutInflater returns the inflated
        // root rather than the parent, and bind needs that root; parent is still passed so its
        // LayoutParams type is used for the root's layout_ attributes.
        View root = inflater.inflate(R.layout.fragment_figuration_template, parent, false);
        // Attachment happens here instead and dereferences parent, so attachToParent true is only
        // valid with a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any inflated tree whose root is a NestedScrollView with every required id among its
     * descendants; each found view is cast to its field type on assignment, so an id on a view of
     * another class ends in ClassCastException, not the missing-view error.
     */
    @NonNull
    public static FragmentFigurationTemplateBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block used as a forward jump: a lookup that returns null breaks out, skipping
        // the return, and control falls to the error code with id still holding that lookup's
        // value.
        missingId:
        {
            // id is assigned before every lookup so that on a break it names the missing view;
            // lookups run in field order, so if several views are absent only the first in this
            // order is reported.
            id = R.id.certificateBg;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, and returns null when rootView is not a ViewGroup or no descendant
            // has the id.
            ImageView certificateBg = ViewBindings.findChildViewById(rootView, id);
            if (certificateBg == null) {
                break missingId;
            }

            id = R.id.ivAddBackground;
            ImageView ivAddBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivAddBackground == null) {
                break missingId;
            }

            id = R.id.ll_root;
            LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
            if (llRoot == null) {
                break missingId;
            }

            id = R.id.rvBackgrounds;
            RecyclerView rvBackgrounds = ViewBindings.findChildViewById(rootView, id);
            if (rvBackgrounds == null) {
                break missingId;
            }

            // The root cannot be found by findChildViewById, which starts below it, so it is taken
            // by a direct cast; a root of another class throws ClassCastException here, and id is
            // not updated because this step never breaks.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.swHideLabels;
            MaterialSwitch swHideLabels = ViewBindings.findChildViewById(rootView, id);
            if (swHideLabels == null) {
                break missingId;
            }

            id = R.id.tvBackgrounds;
            TextView tvBackgrounds = ViewBindings.findChildViewById(rootView, id);
            if (tvBackgrounds == null) {
                break missingId;
            }

            id = R.id.tvChangeBackground;
            TextView tvChangeBackground = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeBackground == null) {
                break missingId;
            }

            id = R.id.tvHideLabels;
            TextView tvHideLabels = ViewBindings.findChildViewById(rootView, id);
            if (tvHideLabels == null) {
                break missingId;
            }

            id = R.id.tvHideLabelsDesc;
            TextView tvHideLabelsDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvHideLabelsDesc == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvSample;
            TextView tvSample = ViewBindings.findChildViewById(rootView, id);
            if (tvSample == null) {
                break missingId;
            }

            id = R.id.tvStartDate;
            TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDate == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvUsedFor;
            TextView tvUsedFor = ViewBindings.findChildViewById(rootView, id);
            if (tvUsedFor == null) {
                break missingId;
            }

            // rootView goes in twice, as the private root and as scrollView, both from the same
            // cast.
            return new FragmentFigurationTemplateBinding(
                    (NestedScrollView) rootView,
                    certificateBg,
                    ivAddBackground,
                    llRoot,
                    rvBackgrounds,
                    scrollView,
                    swHideLabels,
                    tvBackgrounds,
                    tvChangeBackground,
                    tvHideLabels,
                    tvHideLabelsDesc,
                    tvPrice,
                    tvSample,
                    tvStartDate,
                    tvTitle,
                    tvUsedFor
            );
        }
        // Reached only through a break; getResourceName turns the numeric id into its full name,
        // so a missing tvPrice gives a message ending in :id/tvPrice, and an id with no resource
        // name throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown before any binding object exists, so callers never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

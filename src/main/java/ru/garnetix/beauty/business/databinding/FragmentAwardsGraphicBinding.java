/*
 * Connects the awards chart layout, which has a RelativeLayout root, to typed fields for its
 * chart, cards, rating row and text labels. inflate turns the layout resource into a view tree and
 * hands its root to bind. bind finds each required descendant in a fixed order, stops at the first
 * absent id and throws with that id's name, and otherwise builds the binding from every view it
 * found. clMain and the private root are the same RelativeLayout object, since both come from the
 * one root view.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.chart.CustomCombinedChart;

public final class FragmentAwardsGraphicBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object as clMain.
     */
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clList;

    /**
     * Unlike every other public field, this one is never looked up by id: bind takes it by casting
     * the root view.
     */
    @NonNull
    public final RelativeLayout clMain;

    @NonNull
    public final CustomCombinedChart combinedChart;

    @NonNull
    public final CardView cvGraph;

    @NonNull
    public final CardView cvHowTo;

    @NonNull
    public final LinearLayoutCompat llRating;

    @NonNull
    public final TextView tvBadMarked;

    @NonNull
    public final TextView tvHowTo;

    @NonNull
    public final TextView tvNeutralMarked;

    @NonNull
    public final TextView tvNumberRating;

    @NonNull
    public final TextView tvPublic;

    @NonNull
    public final TextView tvTextPublic;

    @NonNull
    public final TextView tvTextPublicDescription;

    @NonNull
    public final TextView tvTextRating;

    @NonNull
    public final TextView tvWellMarked;

    /**
     * Private, so instances come only from bind, which has already checked that every argument
     * found by lookup is non-null.
     */
    private FragmentAwardsGraphicBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout clList, @NonNull RelativeLayout clMain,
            @NonNull CustomCombinedChart combinedChart, @NonNull CardView cvGraph,
            @NonNull CardView cvHowTo, @NonNull LinearLayoutCompat llRating,
            @NonNull TextView tvBadMarked, @NonNull TextView tvHowTo,
            @NonNull TextView tvNeutralMarked, @NonNull TextView tvNumberRating,
            @NonNull TextView tvPublic, @NonNull TextView tvTextPublic,
            @NonNull TextView tvTextPublicDescription, @NonNull TextView tvTextRating,
            @NonNull TextView tvWellMarked) {
        this.rootView = rootView;
        this.clList = clList;
        this.clMain = clMain;
        this.combinedChart = combinedChart;
        this.cvGraph = cvGraph;
        this.cvHowTo = cvHowTo;
        this.llRating = llRating;
        this.tvBadMarked = tvBadMarked;
        this.tvHowTo = tvHowTo;
        this.tvNeutralMarked = tvNeutralMarked;
        this.tvNumberRating = tvNumberRating;
        this.tvPublic = tvPublic;
        this.tvTextPublic = tvTextPublic;
        this.tvTextPublicDescription = tvTextPublicDescription;
        this.tvTextRating = tvTextRating;
        this.tvWellMarked = tvWellMarked;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAwardsGraphicBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching, leaving the caller to place the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAwardsGraphicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Because attachToRoot is false, inflate
        // returns the inflated root, not the parent, and bind is given that root.
        View root = inflater.inflate(R.layout.fragment_awards_graphic, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent makes this addView throw
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAwardsGraphicBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // Lookups run in declaration order, so when several ids are absent the exception names
            // the earliest one, starting with clList.
            id = R.id.clList;
            ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
            if (clList == null) {
                break missingId;
            }

            // The root itself serves as clMain, so no null check is needed, but the cast throws
            // ClassCastException if the layout root is not a RelativeLayout.
            RelativeLayout clMain = (RelativeLayout) rootView;

            id = R.id.combinedChart;
            // The found view is assigned to the project's CustomCombinedChart type, so the layout
            // must declare that class or a subclass under this id, or the assignment throws
            // ClassCastException.
            CustomCombinedChart combinedChart = ViewBindings.findChildViewById(rootView, id);
            if (combinedChart == null) {
                break missingId;
            }

            id = R.id.cvGraph;
            CardView cvGraph = ViewBindings.findChildViewById(rootView, id);
            if (cvGraph == null) {
                break missingId;
            }

            id = R.id.cvHowTo;
            CardView cvHowTo = ViewBindings.findChildViewById(rootView, id);
            if (cvHowTo == null) {
                break missingId;
            }

            id = R.id.llRating;
            LinearLayoutCompat llRating = ViewBindings.findChildViewById(rootView, id);
            if (llRating == null) {
                break missingId;
            }

            // Resource ids here mix snake_case and camelCase, but the fields use camelCase either
            // way: tv_bad_marked feeds tvBadMarked, tv_neutral_marked feeds tvNeutralMarked and
            // tv_well_marked feeds tvWellMarked.
            id = R.id.tv_bad_marked;
            TextView tvBadMarked = ViewBindings.findChildViewById(rootView, id);
            if (tvBadMarked == null) {
                break missingId;
            }

            id = R.id.tvHowTo;
            TextView tvHowTo = ViewBindings.findChildViewById(rootView, id);
            if (tvHowTo == null) {
                break missingId;
            }

            id = R.id.tv_neutral_marked;
            TextView tvNeutralMarked = ViewBindings.findChildViewById(rootView, id);
            if (tvNeutralMarked == null) {
                break missingId;
            }

            id = R.id.tvNumberRating;
            TextView tvNumberRating = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberRating == null) {
                break missingId;
            }

            id = R.id.tvPublic;
            TextView tvPublic = ViewBindings.findChildViewById(rootView, id);
            if (tvPublic == null) {
                break missingId;
            }

            id = R.id.tvTextPublic;
            TextView tvTextPublic = ViewBindings.findChildViewById(rootView, id);
            if (tvTextPublic == null) {
                break missingId;
            }

            id = R.id.tvTextPublicDescription;
            TextView tvTextPublicDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvTextPublicDescription == null) {
                break missingId;
            }

            id = R.id.tvTextRating;
            TextView tvTextRating = ViewBindings.findChildViewById(rootView, id);
            if (tvTextRating == null) {
                break missingId;
            }

            id = R.id.tv_well_marked;
            TextView tvWellMarked = ViewBindings.findChildViewById(rootView, id);
            if (tvWellMarked == null) {
                break missingId;
            }

            // This line is reached only when all lookups succeeded. The root argument and clMain
            // are the same object, passed twice under two roles.
            return new FragmentAwardsGraphicBinding((RelativeLayout) rootView, clList, clMain,
                    combinedChart, cvGraph, cvHowTo, llRating, tvBadMarked, tvHowTo, tvNeutralMarked,
                    tvNumberRating, tvPublic, tvTextPublic, tvTextPublicDescription, tvTextRating,
                    tvWellMarked);
        }
        // Each id assignment comes before its null check, so id names the failed lookup. For
        // example, if cvHowTo is absent, id equals R.id.cvHowTo and no later lookup runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

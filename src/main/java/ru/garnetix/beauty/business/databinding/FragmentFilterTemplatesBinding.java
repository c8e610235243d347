/*
 * Binds the fragment_filter_templates layout to typed final fields: a NestedScrollView root
 * holding two constraint containers, a card, a RecyclerView and two text views. inflate creates
 * the tree and hands it to bind, which resolves each id among the root's descendants in order and
 * throws, naming the first id it cannot find. Only the private root field refers to the root view,
 * so callers reach it through getRoot.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentFilterTemplatesBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ConstraintLayout clList;

    @NonNull
    public final ConstraintLayout clResources;

    @NonNull
    public final CardView cvResources;

    @NonNull
    public final RecyclerView rvFilterTemplates;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final TextView tvTitleChooseTemplate;

    /**
     * Private; only bind constructs instances, and only after all six lookups succeed.
     */
    private FragmentFilterTemplatesBinding(
            @NonNull NestedScrollView rootView,
            @NonNull ConstraintLayout clList,
            @NonNull ConstraintLayout clResources,
            @NonNull CardView cvResources,
            @NonNull RecyclerView rvFilterTemplates,
            @NonNull TextView tvReset,
            @NonNull TextView tvTitleChooseTemplate
    ) {
        this.rootView = rootView;
        this.clList = clList;
        this.clResources = clResources;
        this.cvResources = cvResources;
        this.rvFilterTemplates = rvFilterTemplates;
        this.tvReset = tvReset;
        this.tvTitleChooseTemplate = tvTitleChooseTemplate;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is left detached and its layout_ attributes are not applied.
     */
    @NonNull
    public static FragmentFilterTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFilterTemplatesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached so that the return value is the layout root bind needs; parent, when
        // given, only decides the LayoutParams class.
        View root = inflater.inflate(R.layout.fragment_filter_templates, parent, false);
        // A non-null parent is needed when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a NestedScrollView, cast unchecked at the return; every other view comes
     * from a descendant lookup.
     */
    @NonNull
    public static FragmentFilterTemplatesBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block to the error code, with id naming that lookup.
        missingId:
        {
            // Lookups run in field order, so when several views are missing only the earliest is
            // reported, for example clList before tvReset.
            id = R.id.clList;
            ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
            if (clList == null) {
                break missingId;
            }

            id = R.id.clResources;
            ConstraintLayout clResources = ViewBindings.findChildViewById(rootView, id);
            if (clResources == null) {
                break missingId;
            }

            id = R.id.cvResources;
            CardView cvResources = ViewBindings.findChildViewById(rootView, id);
            if (cvResources == null) {
                break missingId;
            }

            id = R.id.rvFilterTemplates;
            RecyclerView rvFilterTemplates = ViewBindings.findChildViewById(rootView, id);
            if (rvFilterTemplates == null) {
                break missingId;
            }

            id = R.id.tvReset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tvTitleChooseTemplate;
            TextView tvTitleChooseTemplate = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleChooseTemplate == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups, so a missing child is reported before
            // a root of the wrong class could throw ClassCastException.
            return new FragmentFilterTemplatesBinding(
                    (NestedScrollView) rootView,
                    clList,
                    clResources,
                    cvResources,
                    rvFilterTemplates,
                    tvReset,
                    tvTitleChooseTemplate
            );
        }
        // Reached only by a break; the message ends with the entry name, such as
        // :id/rvFilterTemplates, and getResourceName throws Resources.NotFoundException for an id
        // with no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

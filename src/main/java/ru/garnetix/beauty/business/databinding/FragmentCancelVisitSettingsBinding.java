/*
 * Maps the cancel-visit settings layout to its switch, card, description text and two guidelines
 * under a ConstraintLayout root. Callers get an instance from inflate, which inflates the layout
 * and defers to bind, or by calling bind on a root that is already inflated. bind resolves the
 * five views in a fixed order. It either builds the binding or throws with the name of the first
 * id it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.R;

public final class FragmentCancelVisitSettingsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialSwitch cancelSwitch;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView description;

    /**
     * Guidelines draw nothing, yet bind requires both by id, so removing either from the layout
     * makes bind throw.
     */
    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    /**
     * Private, so instances come only from bind, after each view has passed its null check.
     */
    private FragmentCancelVisitSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialSwitch cancelSwitch, @NonNull CardView card,
            @NonNull TextView description, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart) {
        this.rootView = rootView;
        this.cancelSwitch = cancelSwitch;
        this.card = card;
        this.description = description;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCancelVisitSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must place getRoot into a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCancelVisitSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attachToRoot is false lets the root's layout params resolve,
        // and returns the root itself for bind.
        View root = inflater.inflate(R.layout.fragment_cancel_visit_settings, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCancelVisitSettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // The first missing id among cancel_switch, card, description, guideline_end and
            // guideline_start, checked in that order, is the one reported.
            id = R.id.cancel_switch;
            MaterialSwitch cancelSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cancelSwitch == null) {
                break missingId;
            }

            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            // This line is reached only after all five lookups succeed, and it throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentCancelVisitSettingsBinding((ConstraintLayout) rootView, cancelSwitch,
                    card, description, guidelineEnd, guidelineStart);
        }
        // id names the failed lookup, because each assignment precedes its check and the block is
        // left on the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the dialog_services_info layout, whose NestedScrollView root contains an inner
 * ConstraintLayout, two guidelines, a services RecyclerView and an empty-list text. inflate builds
 * the view tree and hands it to bind. bind looks up the five children in a fixed order and either
 * returns a binding holding all of them or throws at the first one missing. Instances hold only
 * final view references, so each reflects one inflated tree for its whole life.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class DialogServicesInfoBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView emptyList;

    /**
     * Guidelines are looked up like any other child, so a layout without these IDs fails bind even
     * though a Guideline draws nothing.
     */
    @NonNull
    public final Guideline guidelineVerticalEnd;

    @NonNull
    public final Guideline guidelineVerticalStart;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final RecyclerView rvServices;

    private DialogServicesInfoBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView emptyList, @NonNull Guideline guidelineVerticalEnd,
            @NonNull Guideline guidelineVerticalStart, @NonNull ConstraintLayout mainLayout,
            @NonNull RecyclerView rvServices) {
        this.rootView = rootView;
        this.emptyList = emptyList;
        this.guidelineVerticalEnd = guidelineVerticalEnd;
        this.guidelineVerticalStart = guidelineVerticalStart;
        this.mainLayout = mainLayout;
        this.rvServices = rvServices;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogServicesInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout parameters from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogServicesInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand below rather than passed to the inflater. This way
        // bind always receives the layout's own root, not the parent that inflate would return
        // when attaching.
        View root = inflater.inflate(R.layout.dialog_services_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServicesInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.empty_list;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when nothing matches.
            TextView emptyList = ViewBindings.findChildViewById(rootView, id);
            if (emptyList == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEnd;
            Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEnd == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalStart;
            Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStart == null) {
                break missingId;
            }

            id = R.id.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.rv_services;
            RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
            if (rvServices == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException unless the layout's top view is a
            // NestedScrollView.
            return new DialogServicesInfoBinding((NestedScrollView) rootView, emptyList,
                    guidelineVerticalEnd, guidelineVerticalStart, mainLayout, rvServices);
        }
        // Reached only through a break. id still holds the ID whose lookup returned null, and
        // getResourceName turns it into the readable name placed in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the dialog_services_info layout, whose root is a NestedScrollView. The
 * root contains a ConstraintLayout with an empty-list text, two vertical guidelines and a services
 * list. Either inflate overload inflates the layout and passes its root to bind. bind resolves all
 * five children by id beneath the root. It builds the object only when every lookup succeeds and
 * otherwise throws a NullPointerException with the first missing id's resource name.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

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

import ru.garnetix.beauty.business.feature_services.R;

public final class DialogServicesInfoBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView emptyList;

    @NonNull
    public final Guideline guidelineVerticalEnd;

    @NonNull
    public final Guideline guidelineVerticalStart;

    /**
     * Found by id rather than taken from the root, because the root here is the NestedScrollView.
     * This differs from clMasters in the detailed services binding, which is the root itself.
     */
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

    /**
     * No parent is passed, so the root is inflated unattached and its container layout parameters
     * are not applied.
     */
    @NonNull
    public static DialogServicesInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only for layout parameters; attaching is done by addView,
     * which needs parent to be non-null when attachToParent is true.
     */
    @NonNull
    public static DialogServicesInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_services_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServicesInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Guidelines are looked up like any other view, so a layout that drops either
            // guideline fails binding even though they only position other views. Order: empty
            // text, end guideline, start guideline, main layout, list.
            id = R.id.empty_list;
            TextView emptyList = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyList == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEnd;
            Guideline guidelineVerticalEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEnd == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalStart;
            Guideline guidelineVerticalStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStart == null) {
                break missingId;
            }

            id = R.id.main_layout;
            ConstraintLayout mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.rv_services;
            RecyclerView rvServices = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvServices == null) {
                break missingId;
            }

            // Reached only when all five views were found; the root must be a NestedScrollView or
            // this cast throws ClassCastException.
            return new DialogServicesInfoBinding((NestedScrollView) rootView, emptyList,
                    guidelineVerticalEnd, guidelineVerticalStart, mainLayout, rvServices);
        }
        // Builds the message from the id that caused the break, for example a name ending in
        // id/main_layout when that container is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_services_mvvm_2 layout: a ConstraintLayout root with a services RecyclerView,
 * filter and show-selected controls, text views and two included sub-layouts that have their own
 * binding classes. inflate delegates to bind. bind resolves each ID in turn and wraps the two
 * included views in EmptyServicesPlaceholderBinding and ViewPlaceholderNoServicesChooseBinding. It
 * then either builds the binding or throws, naming the first missing ID. The root view fills two
 * fields, rootView and clMain.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sale.R;

public final class FragmentServicesMvvm2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind takes it from the root itself rather than from a lookup, so it
     * can never be reported missing.
     */
    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final ConstraintLayout clServices;

    @NonNull
    public final RelativeLayout filterLayout;

    @NonNull
    public final ImageView ivArrowShowChosen;

    @NonNull
    public final CoordinatorLayout layoutClients;

    @NonNull
    public final LinearLayout llShowSelected;

    /**
     * Stored as a nested binding rather than a raw view, so the included layout's children are
     * reached through placeholder's own fields.
     */
    @NonNull
    public final EmptyServicesPlaceholderBinding placeholder;

    @NonNull
    public final RecyclerView rvServices;

    @NonNull
    public final TextView tvCheckAllServices;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvResetFilter;

    @NonNull
    public final TextView tvShowSelected;

    @NonNull
    public final ViewPlaceholderNoServicesChooseBinding viewPlaceholderNoServicesChoose;

    /**
     * Private; bind builds both nested bindings before calling it and passes them in finished.
     */
    private FragmentServicesMvvm2Binding(@NonNull ConstraintLayout rootView,
                                         @NonNull ConstraintLayout clMain,
                                         @NonNull ConstraintLayout clServices,
                                         @NonNull RelativeLayout filterLayout,
                                         @NonNull ImageView ivArrowShowChosen,
                                         @NonNull CoordinatorLayout layoutClients,
                                         @NonNull LinearLayout llShowSelected,
                                         @NonNull EmptyServicesPlaceholderBinding placeholder,
                                         @NonNull RecyclerView rvServices,
                                         @NonNull TextView tvCheckAllServices,
                                         @NonNull TextView tvEmpty, @NonNull TextView tvResetFilter,
                                         @NonNull TextView tvShowSelected,
                                         @NonNull ViewPlaceholderNoServicesChooseBinding viewPlaceholderNoServicesChoose) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.clServices = clServices;
        this.filterLayout = filterLayout;
        this.ivArrowShowChosen = ivArrowShowChosen;
        this.layoutClients = layoutClients;
        this.llShowSelected = llShowSelected;
        this.placeholder = placeholder;
        this.rvServices = rvServices;
        this.tvCheckAllServices = tvCheckAllServices;
        this.tvEmpty = tvEmpty;
        this.tvResetFilter = tvResetFilter;
        this.tvShowSelected = tvShowSelected;
        this.viewPlaceholderNoServicesChoose = viewPlaceholderNoServicesChoose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent means no layout params and no attachment; the caller places the returned root
     * itself.
     */
    @NonNull
    public static FragmentServicesMvvm2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and then added with parent.addView, so attachToParent true
     * requires a non-null parent.
     */
    @NonNull
    public static FragmentServicesMvvm2Binding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_services_mvvm_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a ConstraintLayout root. The cast at the top of the block runs before any lookup,
     * so a root of another class throws ClassCastException before any missing child could be
     * reported.
     */
    @NonNull
    public static FragmentServicesMvvm2Binding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and is reported by its ID.
        int id;
        missingId: {
            // clMain comes from the root, not from a child ID, so nothing can break out before id
            // is first assigned below.
            ConstraintLayout clMain = (ConstraintLayout) rootView;

            id = R.id.clServices;
            ConstraintLayout clServices = ViewBindings.findChildViewById(rootView, id);
            if (clServices == null) {
                break missingId;
            }

            id = R.id.filterLayout;
            RelativeLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = R.id.ivArrowShowChosen;
            ImageView ivArrowShowChosen = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowShowChosen == null) {
                break missingId;
            }

            id = R.id.layoutClients;
            CoordinatorLayout layoutClients = ViewBindings.findChildViewById(rootView, id);
            if (layoutClients == null) {
                break missingId;
            }

            id = R.id.llShowSelected;
            LinearLayout llShowSelected = ViewBindings.findChildViewById(rootView, id);
            if (llShowSelected == null) {
                break missingId;
            }

            // The included layout is first found as a plain View. Only after the null check is it
            // handed to EmptyServicesPlaceholderBinding.bind, and the field stores that result,
            // not the view.
            id = R.id.placeholder;
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }
            // This nested bind runs in the middle of the sequence, so anything it throws surfaces
            // before rvServices and the later IDs are checked.
            EmptyServicesPlaceholderBinding binding_placeholder = EmptyServicesPlaceholderBinding.bind(placeholder);

            id = R.id.rvServices;
            RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
            if (rvServices == null) {
                break missingId;
            }

            id = R.id.tvCheckAllServices;
            TextView tvCheckAllServices = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckAllServices == null) {
                break missingId;
            }

            // id is still reassigned before each lookup after the nested bind, so the error keeps
            // naming the view that was actually missing.
            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvResetFilter;
            TextView tvResetFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvResetFilter == null) {
                break missingId;
            }

            id = R.id.tvShowSelected;
            TextView tvShowSelected = ViewBindings.findChildViewById(rootView, id);
            if (tvShowSelected == null) {
                break missingId;
            }

            id = R.id.view_placeholder_no_services_choose;
            View viewPlaceholderNoServicesChoose = ViewBindings.findChildViewById(rootView, id);
            if (viewPlaceholderNoServicesChoose == null) {
                break missingId;
            }
            // The second included layout is wrapped the same way, so both included layouts stay
            // behind typed fields.
            ViewPlaceholderNoServicesChooseBinding binding_viewPlaceholderNoServicesChoose = ViewPlaceholderNoServicesChooseBinding.bind(viewPlaceholderNoServicesChoose);

            // rootView is passed twice, as the root and as clMain, so both fields refer to one
            // view.
            return new FragmentServicesMvvm2Binding((ConstraintLayout) rootView, clMain, clServices,
                    filterLayout, ivArrowShowChosen, layoutClients, llShowSelected,
                    binding_placeholder, rvServices, tvCheckAllServices, tvEmpty, tvResetFilter,
                    tvShowSelected, binding_viewPlaceholderNoServicesChoose);
        }
        // Names the first failing ID in lookup order; for example, if the list is absent, the
        // message ends with package:id/rvServices.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the views of the services-resource fragment layout to typed fields so callers reach them
 * without repeated lookups. Callers either use one of the inflate methods, which both end in bind,
 * or pass an already inflated root straight to bind. bind looks up twenty required children by id
 * in a fixed order and stops at the first one that is absent, turning that id into an error; only
 * when all are found does it build the binding. The root layout is exposed twice, through getRoot
 * and through the content field.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.R;

public final class FragmentServicesResourceMvvmBinding implements ViewBinding {
    /**
     * Holds the same ConstraintLayout object as content, since bind passes the cast root for both;
     * getRoot hands it back.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton addServices;

    @NonNull
    public final TextView btnAddResourceService;

    @NonNull
    public final TextView checkAllResources;

    @NonNull
    public final ConstraintLayout clList;

    @NonNull
    public final RelativeLayout clSearch;

    @NonNull
    public final ConstraintLayout clServices;

    /**
     * Not looked up by id: bind fills it with the root view itself, so content and getRoot() are
     * one and the same view.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final CardView cvServices;

    @NonNull
    public final TextView delete;

    @NonNull
    public final ConstraintLayout deleteArea;

    @NonNull
    public final EditText etSearchResourceServices;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final TextView nothingFound;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvServices;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RelativeLayout servicesRelativeContainer;

    @NonNull
    public final TextView tvResetWorkerMode;

    @NonNull
    public final TextView tvServicesResourcesDescription;

    @NonNull
    public final TextView tvTitleServicesResources;

    private FragmentServicesResourceMvvmBinding(@NonNull ConstraintLayout rootView,
        @NonNull FloatingActionButton addServices, @NonNull TextView btnAddResourceService,
        @NonNull TextView checkAllResources, @NonNull ConstraintLayout clList,
        @NonNull RelativeLayout clSearch, @NonNull ConstraintLayout clServices,
        @NonNull ConstraintLayout content, @NonNull CardView cvServices, @NonNull TextView delete,
        @NonNull ConstraintLayout deleteArea, @NonNull EditText etSearchResourceServices,
        @NonNull ImageView ivClose, @NonNull ImageView ivSearch, @NonNull TextView nothingFound,
        @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvServices,
        @NonNull NestedScrollView scrollView, @NonNull RelativeLayout servicesRelativeContainer,
        @NonNull TextView tvResetWorkerMode, @NonNull TextView tvServicesResourcesDescription,
        @NonNull TextView tvTitleServicesResources) {
        this.rootView = rootView;
        this.addServices = addServices;
        this.btnAddResourceService = btnAddResourceService;
        this.checkAllResources = checkAllResources;
        this.clList = clList;
        this.clSearch = clSearch;
        this.clServices = clServices;
        this.content = content;
        this.cvServices = cvServices;
        this.delete = delete;
        this.deleteArea = deleteArea;
        this.etSearchResourceServices = etSearchResourceServices;
        this.ivClose = ivClose;
        this.ivSearch = ivSearch;
        this.nothingFound = nothingFound;
        this.refreshLayout = refreshLayout;
        this.rvServices = rvServices;
        this.scrollView = scrollView;
        this.servicesRelativeContainer = servicesRelativeContainer;
        this.tvResetWorkerMode = tvResetWorkerMode;
        this.tvServicesResourcesDescription = tvServicesResourcesDescription;
        this.tvTitleServicesResources = tvTitleServicesResources;
    }

    /**
     * Overrides ViewBinding so generic code can attach the fragment's root; the static return type
     * is the concrete ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the inflated layout gets no parent layout
     * params and stays detached until the caller adds it.
     */
    @NonNull
    public static FragmentServicesResourceMvvmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentServicesResourceMvvmBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching is asked for; a non-null
        // parent still lets LayoutInflater build matching layout params, and the explicit addView
        // below does the attaching so that root is the inflated layout and not the parent.
        View root = inflater.inflate(R.layout.fragment_services_resource_mvvm, parent, false);
        // Passing attachToParent true with a null parent fails here on addView, so attaching
        // requires a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so a missing child id fails only once the view is
        // already in the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentServicesResourceMvvmBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives every lookup a single exit: a break skips the constructor and
        // falls to the error below, with id still holding the identifier that failed.
        missingId: {
            // Each lookup first stores the id it is about to search for; findChildViewById
            // searches the root's descendants, and the order here decides which missing view gets
            // reported when several are absent.
            id = R.id.add_services;
            FloatingActionButton addServices = ViewBindings.findChildViewById(rootView, id);
            if (addServices == null) {
                break missingId;
            }
            id = R.id.btnAddResourceService;
            TextView btnAddResourceService = ViewBindings.findChildViewById(rootView, id);
            if (btnAddResourceService == null) {
                break missingId;
            }
            id = R.id.check_all_resources;
            TextView checkAllResources = ViewBindings.findChildViewById(rootView, id);
            if (checkAllResources == null) {
                break missingId;
            }
            id = R.id.clList;
            ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
            if (clList == null) {
                break missingId;
            }
            id = R.id.clSearch;
            RelativeLayout clSearch = ViewBindings.findChildViewById(rootView, id);
            if (clSearch == null) {
                break missingId;
            }
            id = R.id.clServices;
            ConstraintLayout clServices = ViewBindings.findChildViewById(rootView, id);
            if (clServices == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so a root that is not a ConstraintLayout
            // throws ClassCastException here, but only once the six lookups above have succeeded.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.cvServices;
            CardView cvServices = ViewBindings.findChildViewById(rootView, id);
            if (cvServices == null) {
                break missingId;
            }
            id = R.id.delete;
            TextView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }
            id = R.id.delete_area;
            ConstraintLayout deleteArea = ViewBindings.findChildViewById(rootView, id);
            if (deleteArea == null) {
                break missingId;
            }
            id = R.id.etSearchResourceServices;
            EditText etSearchResourceServices = ViewBindings.findChildViewById(rootView, id);
            if (etSearchResourceServices == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ivSearch;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }
            id = R.id.nothing_found;
            TextView nothingFound = ViewBindings.findChildViewById(rootView, id);
            if (nothingFound == null) {
                break missingId;
            }
            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.rvServices;
            RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
            if (rvServices == null) {
                break missingId;
            }
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.services_relative_container;
            RelativeLayout servicesRelativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (servicesRelativeContainer == null) {
                break missingId;
            }
            id = R.id.tvResetWorkerMode;
            TextView tvResetWorkerMode = ViewBindings.findChildViewById(rootView, id);
            if (tvResetWorkerMode == null) {
                break missingId;
            }
            id = R.id.tvServicesResourcesDescription;
            TextView tvServicesResourcesDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvServicesResourcesDescription == null) {
                break missingId;
            }
            id = R.id.tvTitleServicesResources;
            TextView tvTitleServicesResources = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleServicesResources == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded; the root is cast again for the
            // private rootView field, giving the same object as content.
            return new FragmentServicesResourceMvvmBinding((ConstraintLayout) rootView,
                addServices, btnAddResourceService, checkAllResources, clList, clSearch,
                clServices, content, cvServices, delete, deleteArea, etSearchResourceServices,
                ivClose, ivSearch, nothingFound, refreshLayout, rvServices, scrollView,
                servicesRelativeContainer, tvResetWorkerMode, tvServicesResourcesDescription,
                tvTitleServicesResources);
        }
        // Turns the failing numeric id into its full resource name, so for example a layout
        // without the delete view yields a message ending in id/delete instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException marks that a view the binding declares non-null does not exist in
        // the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

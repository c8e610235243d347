/*
 * Binds the fragment_resources_mvvm layout, whose ConstraintLayout root holds another
 * ConstraintLayout, an edit text, two image views, a floating action button, a RecyclerView, two
 * text views and two included layouts. The inflate overloads create the tree and pass it to bind.
 * bind first takes the root itself as clMain, then resolves each other child by id in field order.
 * It wraps the two included views in their own binding classes and only then calls the private
 * constructor. A lookup that finds nothing ends in a NullPointerException naming the missing id,
 * so no partly filled binding is returned.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_services.R;

public final class FragmentResourcesMvvmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ImageView clearSearch;

  @NonNull
  public final EditText etSearchResources;

  @NonNull
  public final FloatingActionButton fabAddResource;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView nothingFound;

  @NonNull
  public final RecyclerView rvResources;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ViewMainPlaceholderResourcesBinding viewMainPlaceholderResources;

  @NonNull
  public final ViewPlaceholderResourcesFromServicesRBinding viewPlaceholderResourcesFromServices;

  private FragmentResourcesMvvmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clSearch,
      @NonNull ImageView clearSearch, @NonNull EditText etSearchResources,
      @NonNull FloatingActionButton fabAddResource, @NonNull ImageView ivSearch,
      @NonNull TextView nothingFound, @NonNull RecyclerView rvResources, @NonNull TextView tvEmpty,
      @NonNull ViewMainPlaceholderResourcesBinding viewMainPlaceholderResources,
      @NonNull ViewPlaceholderResourcesFromServicesRBinding viewPlaceholderResourcesFromServices) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.clSearch = clSearch;
    this.clearSearch = clearSearch;
    this.etSearchResources = etSearchResources;
    this.fabAddResource = fabAddResource;
    this.ivSearch = ivSearch;
    this.nothingFound = nothingFound;
    this.rvResources = rvResources;
    this.tvEmpty = tvEmpty;
    this.viewMainPlaceholderResources = viewMainPlaceholderResources;
    this.viewPlaceholderResourcesFromServices = viewPlaceholderResourcesFromServices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResourcesMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and leaves it detached for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResourcesMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only supplies layout params, and the addView
    // below does the attaching. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_resources_mvvm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResourcesMvvmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup so that, on a break, it identifies the first view in
    // field order that is missing.
    missingId: {
      // findChildViewById only searches descendants, so the root's own view is taken by casting.
      // This cast runs before any lookup, so a root of another class fails with ClassCastException
      // before any missing-view check.
      ConstraintLayout clMain = (ConstraintLayout) rootView;
      id = R.id.clSearch;
      // The result is cast to the declared variable type at this assignment; a view of a different
      // class under this id throws ClassCastException rather than being reported as missing.
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.clear_search;
      ImageView clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.etSearchResources;
      EditText etSearchResources = ViewBindings.findChildViewById(rootView, id);
      if (etSearchResources == null) {
        break missingId;
      }

      id = R.id.fab_add_resource;
      FloatingActionButton fabAddResource = ViewBindings.findChildViewById(rootView, id);
      if (fabAddResource == null) {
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

      id = R.id.rvResources;
      RecyclerView rvResources = ViewBindings.findChildViewById(rootView, id);
      if (rvResources == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.view_main_placeholder_resources;
      // Found as a plain View because it is an included layout; its typed children are reached
      // through the nested binding built next.
      View viewMainPlaceholderResources = ViewBindings.findChildViewById(rootView, id);
      if (viewMainPlaceholderResources == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container is found, before the remaining
      // lookups run.
      ViewMainPlaceholderResourcesBinding binding_viewMainPlaceholderResources = ViewMainPlaceholderResourcesBinding.bind(viewMainPlaceholderResources);

      id = R.id.view_placeholder_resources_from_services;
      View viewPlaceholderResourcesFromServices = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholderResourcesFromServices == null) {
        break missingId;
      }
      ViewPlaceholderResourcesFromServicesRBinding binding_viewPlaceholderResourcesFromServices = ViewPlaceholderResourcesFromServicesRBinding.bind(viewPlaceholderResourcesFromServices);

      // clMain and the root argument are the same view, passed once for each field.
      return new FragmentResourcesMvvmBinding((ConstraintLayout) rootView, clMain, clSearch,
          clearSearch, etSearchResources, fabAddResource, ivSearch, nothingFound, rvResources,
          tvEmpty, binding_viewMainPlaceholderResources,
          binding_viewPlaceholderResourcesFromServices);
    }
    // Reached only through a break. The id is turned into its package:type/entry resource name for
    // the message, for example a name ending in id/clear_search when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

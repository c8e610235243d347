/*
 * Binds the resources list screen into one object. inflate builds the layout and passes its root
 * to bind, which collects the search bar parts, the add button, the list, the empty and not-found
 * texts, and two placeholder includes. The root view also serves as clMain, so rootView and clMain
 * refer to the same ConstraintLayout. Lookups run in declared order, and the first absent id ends
 * bind with an exception naming it. Each placeholder include is wrapped in its own binding as soon
 * as it is found.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

public final class FragmentResourcesMvvmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and the result of getRoot; it is taken from the root itself rather
   * than found among the children.
   */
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

  /**
   * Holds the binding object built from the included view, not the included view itself.
   */
  @NonNull
  public final ViewMainPlaceholderResourcesBinding viewMainPlaceholderResources;

  @NonNull
  public final ViewPlaceholderResourcesFromServicesBinding viewPlaceholderResourcesFromServices;

  private FragmentResourcesMvvmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clSearch,
      @NonNull ImageView clearSearch, @NonNull EditText etSearchResources,
      @NonNull FloatingActionButton fabAddResource, @NonNull ImageView ivSearch,
      @NonNull TextView nothingFound, @NonNull RecyclerView rvResources,
      @NonNull TextView tvEmpty,
      @NonNull ViewMainPlaceholderResourcesBinding viewMainPlaceholderResources,
      @NonNull ViewPlaceholderResourcesFromServicesBinding viewPlaceholderResourcesFromServices) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResourcesMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches below only when asked, so bind always gets the layout's root
    // view.
    View root = inflater.inflate(R.layout.fragment_resources_mvvm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResourcesMvvmBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // A break carries control to the throw with id still set to the lookup that failed.
    missingId: {
      // There is no id lookup here, because the root is cast directly. This line cannot reach the
      // missing-view branch, but it throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clSearch;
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

      // tv_empty and nothing_found are separate required views. If both are absent, nothing_found
      // is reported, because it is checked earlier.
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.view_main_placeholder_resources;
      View viewMainPlaceholderResources = ViewBindings.findChildViewById(rootView, id);
      if (viewMainPlaceholderResources == null) {
        break missingId;
      }
      // The nested bind runs at once. A child missing inside this include fails here, before the
      // second placeholder is even looked up.
      ViewMainPlaceholderResourcesBinding binding_viewMainPlaceholderResources = ViewMainPlaceholderResourcesBinding.bind(viewMainPlaceholderResources);

      id = R.id.view_placeholder_resources_from_services;
      View viewPlaceholderResourcesFromServices = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholderResourcesFromServices == null) {
        break missingId;
      }
      ViewPlaceholderResourcesFromServicesBinding binding_viewPlaceholderResourcesFromServices = ViewPlaceholderResourcesFromServicesBinding.bind(viewPlaceholderResourcesFromServices);

      // The root goes in twice, once as rootView and once as clMain, so both fields refer to one
      // view.
      return new FragmentResourcesMvvmBinding((ConstraintLayout) rootView, clMain, clSearch,
          clearSearch, etSearchResources, fabAddResource, ivSearch, nothingFound, rvResources,
          tvEmpty, binding_viewMainPlaceholderResources,
          binding_viewPlaceholderResourcesFromServices);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

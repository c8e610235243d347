/*
 * Binds a layout rooted in a ConstraintLayout and exposes five descendants: three TextView, one
 * ImageView and one nested ConstraintLayout. bind is the only producer of instances: the inflate
 * overloads call it, and nothing else can reach the private constructor, so every field is set
 * exactly once.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ViewPlaceholderResourcesFromServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddResourceService;

  @NonNull
  public final ImageView ivSitService;

  @NonNull
  public final TextView tvDescriptionService;

  /**
   * Typed ConstraintLayout, so the view under this id must be a ConstraintLayout or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout tvPlaceHolderFromService;

  @NonNull
  public final TextView tvResourcesTitleService;

  /**
   * Argument order matches bind's lookup order; three parameters share the TextView type, so a
   * swap among them would compile unnoticed.
   */
  private ViewPlaceholderResourcesFromServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddResourceService, @NonNull ImageView ivSitService,
      @NonNull TextView tvDescriptionService,
      @NonNull ConstraintLayout tvPlaceHolderFromService,
      @NonNull TextView tvResourcesTitleService) {
    this.rootView = rootView;
    this.btnAddResourceService = btnAddResourceService;
    this.ivSitService = ivSitService;
    this.tvDescriptionService = tvDescriptionService;
    this.tvPlaceHolderFromService = tvPlaceHolderFromService;
    this.tvResourcesTitleService = tvResourcesTitleService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaceholderResourcesFromServicesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaceholderResourcesFromServicesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the new root for bind, not parent.
    View root = inflater.inflate(R.layout.view_placeholder_resources_from_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaceholderResourcesFromServicesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.btnAddResourceService;
      // This is the first of five lookups; their order sets which missing id is reported when
      // several are absent.
      TextView btnAddResourceService = ViewBindings.findChildViewById(rootView, id);
      if (btnAddResourceService == null) {
        break missingId;
      }

      id = R.id.ivSitService;
      ImageView ivSitService = ViewBindings.findChildViewById(rootView, id);
      if (ivSitService == null) {
        break missingId;
      }

      id = R.id.tvDescriptionService;
      TextView tvDescriptionService = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionService == null) {
        break missingId;
      }

      id = R.id.tvPlaceHolderFromService;
      // The cast to ConstraintLayout happens on assignment; a view of another type under this id
      // fails here, before the remaining lookup runs.
      ConstraintLayout tvPlaceHolderFromService = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceHolderFromService == null) {
        break missingId;
      }

      id = R.id.tvResourcesTitleService;
      TextView tvResourcesTitleService = ViewBindings.findChildViewById(rootView, id);
      if (tvResourcesTitleService == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root cast is the last check.
      return new ViewPlaceholderResourcesFromServicesBinding((ConstraintLayout) rootView,
          btnAddResourceService, ivSitService, tvDescriptionService, tvPlaceHolderFromService,
          tvResourcesTitleService);
    }
    // Only reachable through a break, so id is set to the failing lookup, and getResourceName
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

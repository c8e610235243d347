/*
 * Gives typed access to the children of the list_item_services row so callers skip repeated id
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind resolves each
 * child by id, stops at the first one that is absent, and only then builds the holder, whose
 * fields are final. An absent child ends in a NullPointerException that names its resource. The
 * root ConstraintLayout also serves as clService, and ListItemServicesSwipeBinding reuses bind on
 * a nested copy of this layout.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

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

import ru.garnetix.beauty.business.feature_services.R;

public final class ListItemServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root, because bind takes it from the cast root view instead of
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout clService;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvServiceDetails;

  @NonNull
  public final View viewDivider;

  private ListItemServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clService, @NonNull ImageView ivArrow, @NonNull ImageView ivCheck,
      @NonNull ImageView ivService, @NonNull TextView tvName, @NonNull TextView tvServiceDetails,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clService = clService;
    this.ivArrow = ivArrow;
    this.ivCheck = ivCheck;
    this.ivService = ivService;
    this.tvName = tvName;
    this.tvServiceDetails = tvServiceDetails;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached, and the root's layout_ attributes have no parent
    // from which to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout root as the value handed to bind.
    // Inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.list_item_services, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServicesBinding bind(@NonNull View rootView) {
    // On a missing child, break out with its id so the error can name it.
    int id;
    missingId: {
      // The cast throws ClassCastException if the view is not a ConstraintLayout, and it does so
      // before any child is checked.
      ConstraintLayout clService = (ConstraintLayout) rootView;

      id = R.id.ivArrow;
      // The result is cast to the variable's type, so a view with this id that is not an ImageView
      // throws ClassCastException here instead of reaching the null check.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivService;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvServiceDetails;
      TextView tvServiceDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDetails == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clService.
      return new ListItemServicesBinding((ConstraintLayout) rootView, clService, ivArrow, ivCheck,
          ivService, tvName, tvServiceDetails, viewDivider);
    }
    // getResourceName returns package:type/entry. A missing tvName therefore reads "Missing
    // required view with ID: <package>:id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

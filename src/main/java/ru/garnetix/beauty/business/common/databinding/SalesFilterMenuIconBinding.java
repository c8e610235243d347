/*
 * Binds the sales_filter_menu_icon layout, a ConstraintLayout root holding two required
 * ImageViews. They are looked up by the ids ivFilter and ivFilterDot, the same ids
 * SalarySchemesFilterMenuIconBinding uses for its own layout. inflate produces the tree and calls
 * bind, which finds both images and stores them.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class SalesFilterMenuIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivFilterDot;

  private SalesFilterMenuIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFilter, @NonNull ImageView ivFilterDot) {
    this.rootView = rootView;
    this.ivFilter = ivFilter;
    this.ivFilterDot = ivFilterDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesFilterMenuIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent layout params and left for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesFilterMenuIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sales_filter_menu_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesFilterMenuIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      // Reached only when ivFilter was found; on failure id holds this value, so the message names
      // ivFilterDot.
      id = R.id.ivFilterDot;
      ImageView ivFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterDot == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type throws ClassCastException after
      // both lookups.
      return new SalesFilterMenuIconBinding((ConstraintLayout) rootView, ivFilter, ivFilterDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

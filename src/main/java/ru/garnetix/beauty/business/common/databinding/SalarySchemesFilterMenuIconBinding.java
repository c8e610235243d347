/*
 * Binds the salary_schemes_filter_menu_icon layout, a ConstraintLayout root with two required
 * images, ivFilter and ivFilterDot. inflate builds the layout and hands it to bind, which finds
 * both children and builds the instance.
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

public final class SalarySchemesFilterMenuIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivFilterDot;

  private SalarySchemesFilterMenuIconBinding(@NonNull ConstraintLayout rootView,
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
  public static SalarySchemesFilterMenuIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalarySchemesFilterMenuIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the new root, not parent, reaches bind; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.salary_schemes_filter_menu_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalarySchemesFilterMenuIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivFilter is checked first, so if both images are missing the error names ivFilter.
      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivFilterDot;
      ImageView ivFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterDot == null) {
        break missingId;
      }

      // Both children were found; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      return new SalarySchemesFilterMenuIconBinding((ConstraintLayout) rootView, ivFilter,
          ivFilterDot);
    }
    // getResourceName turns the failed int id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the sphere category row layout, a RelativeLayout holding a check icon, a
 * title and a divider. inflate creates the row and passes it to bind. bind requires all three
 * children, checking ivCheck, then tv_title, then view_divider. It throws naming the first absent
 * one; otherwise it returns a holder with non-null fields.
 */
package ru.garnetix.beauty.business.feature_company_create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_company_create.R;

public final class ListItemSphereCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvTitle;

  /**
   * The divider is typed as plain View, so the layout may use any view class for it without
   * breaking the lookup.
   */
  @NonNull
  public final View viewDivider;

  private ListItemSphereCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCheck, @NonNull TextView tvTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSphereCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSphereCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, and a supplied parent only provides layout params. When
    // attachToParent is set, addView attaches the row, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_sphere_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSphereCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its ID.
    int id;
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // The layout ID is snake_case while the field is tvTitle, so renaming the ID in the layout
      // changes this R.id constant, not the field name.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new ListItemSphereCategoryBinding((RelativeLayout) rootView, ivCheck, tvTitle,
          viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

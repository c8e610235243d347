/*
 * Wraps the list_item_group_client layout: a checkbox, two image views and a name text view inside
 * a constraint root. itemLayoutGroup is not looked up. It is the root itself cast to
 * ConstraintLayout, so it and getRoot return the same view. Both inflate overloads hand the
 * inflated root to bind, which checks the four children in order and throws a NullPointerException
 * naming the first one missing.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_clients.R;

public final class ListItemGroupClientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxGroup;

  /**
   * This is not a child. bind stores the root here, so listeners or padding set on it apply to the
   * whole item.
   */
  @NonNull
  public final ConstraintLayout itemLayoutGroup;

  @NonNull
  public final ImageView ivGroupColor;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final TextView tvName;

  private ListItemGroupClientBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxGroup, @NonNull ConstraintLayout itemLayoutGroup,
      @NonNull ImageView ivGroupColor, @NonNull ImageView ivMenu, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.checkboxGroup = checkboxGroup;
    this.itemLayoutGroup = itemLayoutGroup;
    this.ivGroupColor = ivGroupColor;
    this.ivMenu = ivMenu;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGroupClientBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a container and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGroupClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done explicitly and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_group_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGroupClientBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its ID.
    int id;
    missingId: {
      // The order is checkbox_group, iv_group_color, iv_menu, tv_name. If iv_menu and tv_name are
      // both absent, iv_menu is reported.
      id = R.id.checkbox_group;
      CheckBox checkboxGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGroup == null) {
        break missingId;
      }

      // This unchecked cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only after checkbox_group was found, and that error carries no view ID.
      ConstraintLayout itemLayoutGroup = (ConstraintLayout) rootView;

      id = R.id.iv_group_color;
      ImageView ivGroupColor = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupColor == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ListItemGroupClientBinding((ConstraintLayout) rootView, checkboxGroup,
          itemLayoutGroup, ivGroupColor, ivMenu, tvName);
    }
    // Reached only through break, so id names the missing child, for example ending in id/iv_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

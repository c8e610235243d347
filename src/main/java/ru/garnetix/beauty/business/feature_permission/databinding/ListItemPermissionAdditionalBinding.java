/*
 * Binds one additional-permission row to typed references: a RelativeLayout root with an arrow
 * image, a name text, a description text and a divider view. Inflate loads
 * list_item_permission_additional and passes the root to bind. Bind checks the four children in
 * the order arrow, description, name, divider, and it creates an instance only when every one is
 * found.
 */
package ru.garnetix.beauty.business.feature_permission.databinding;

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

import ru.garnetix.beauty.business.feature_permission.R;

public final class ListItemPermissionAdditionalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdditionalArrow;

  @NonNull
  public final TextView tvAdditionalDescription;

  @NonNull
  public final TextView tvAdditionalName;

  /**
   * The divider is held as a plain View, so the lookup accepts any widget class at that id.
   */
  @NonNull
  public final View vDivider;

  /**
   * The constructor is private, so only bind creates instances, after all four null checks have
   * passed.
   */
  private ListItemPermissionAdditionalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAdditionalArrow, @NonNull TextView tvAdditionalDescription,
      @NonNull TextView tvAdditionalName, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivAdditionalArrow = ivAdditionalArrow;
    this.tvAdditionalDescription = tvAdditionalDescription;
    this.tvAdditionalName = tvAdditionalName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPermissionAdditionalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the row detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPermissionAdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build the row's layout params here. Attaching is a
    // separate step below and throws a NullPointerException when requested with a null parent.
    View root = inflater.inflate(R.layout.list_item_permission_additional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPermissionAdditionalBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The lookup order differs from the field layout: the description is checked before the name.
    // So if both texts are absent, the message names tvAdditionalDescription.
    missingId: {
      id = R.id.ivAdditionalArrow;
      ImageView ivAdditionalArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAdditionalArrow == null) {
        break missingId;
      }

      id = R.id.tvAdditionalDescription;
      TextView tvAdditionalDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalDescription == null) {
        break missingId;
      }

      id = R.id.tvAdditionalName;
      TextView tvAdditionalName = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalName == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // This is reached only with all four children found; the root cast is unchecked, so the
      // layout root must be a RelativeLayout.
      return new ListItemPermissionAdditionalBinding((RelativeLayout) rootView, ivAdditionalArrow,
          tvAdditionalDescription, tvAdditionalName, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name of the first absent view, so the message points
    // straight at the layout entry to correct.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

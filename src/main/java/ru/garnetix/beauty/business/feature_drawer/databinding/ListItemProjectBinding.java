/*
 * Binds the list_item_project layout, whose root is a ConstraintLayout, to typed final fields. The
 * inflate overloads produce the tree and pass its root to bind. bind fetches each required child
 * by id and throws with the resource name of the first one that is absent. The root serves as both
 * rootView and the itemContainer field, so those two always refer to the same object.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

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

import ru.garnetix.beauty.business.feature_drawer.R;

public final class ListItemProjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final TextView projectAddress;

  @NonNull
  public final ImageView projectIcon;

  @NonNull
  public final ConstraintLayout projectIconContainer;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final ImageView projectStatus;

  /**
   * Typed as plain View, so bind accepts a view of any class with this id, with no cast.
   */
  @NonNull
  public final View separator;

  private ListItemProjectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
      @NonNull ConstraintLayout itemContainer, @NonNull TextView projectAddress,
      @NonNull ImageView projectIcon, @NonNull ConstraintLayout projectIconContainer,
      @NonNull TextView projectName, @NonNull ImageView projectStatus, @NonNull View separator) {
    this.rootView = rootView;
    this.badge = badge;
    this.itemContainer = itemContainer;
    this.projectAddress = projectAddress;
    this.projectIcon = projectIcon;
    this.projectIconContainer = projectIconContainer;
    this.projectName = projectName;
    this.projectStatus = projectStatus;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call. If attachToParent is true, addView below attaches
    // the root, and a null parent then fails there.
    View root = inflater.inflate(R.layout.list_item_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProjectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in this order. If badge and project_address are found but project_icon is
    // missing, the break leaves id at R.id.project_icon, and the rest are skipped.
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // itemContainer is taken from the root rather than found by id. The cast runs after badge is
      // found and before the later lookups, so a root of another type fails here with
      // ClassCastException.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = R.id.project_address;
      TextView projectAddress = ViewBindings.findChildViewById(rootView, id);
      if (projectAddress == null) {
        break missingId;
      }

      id = R.id.project_icon;
      ImageView projectIcon = ViewBindings.findChildViewById(rootView, id);
      if (projectIcon == null) {
        break missingId;
      }

      id = R.id.project_icon_container;
      // The result is assigned to ConstraintLayout, so a view of any other class at this id fails
      // at this assignment with ClassCastException.
      ConstraintLayout projectIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (projectIconContainer == null) {
        break missingId;
      }

      id = R.id.project_name;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.project_status;
      ImageView projectStatus = ViewBindings.findChildViewById(rootView, id);
      if (projectStatus == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // rootView is cast again here, which yields the same object already held in itemContainer.
      return new ListItemProjectBinding((ConstraintLayout) rootView, badge, itemContainer,
          projectAddress, projectIcon, projectIconContainer, projectName, projectStatus,
          separator);
    }
    // Called only on the failure path, with id still holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

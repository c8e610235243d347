/*
 * Binds the list_item_project layout: a ConstraintLayout root with three text views, two images, a
 * nested ConstraintLayout and a separator view. bind checks seven child IDs in order and builds
 * the binding only when all are present. The eighth field, itemContainer, is the root itself. A
 * missing child ends the labeled block early and is reported in a NullPointerException by its
 * resource name.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemProjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  /**
   * Refers to the same object as rootView, so code that changes it changes the whole item.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so bind sees the item's own root. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.list_item_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProjectBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Assigned from the root instead of looked up, because findChildViewById searches only the
      // root's descendants. This cast also means a root that is not a ConstraintLayout throws
      // ClassCastException after badge is found but before the remaining lookups.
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
      // The lookup casts to the variable's type. A view with this ID that is not a
      // ConstraintLayout throws ClassCastException instead of being reported as missing.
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

      return new ListItemProjectBinding((ConstraintLayout) rootView, badge, itemContainer,
          projectAddress, projectIcon, projectIconContainer, projectName, projectStatus, separator);
    }
    // For example, if every child is present except separator, six lookups succeed and id ends as
    // R.id.separator. getResourceName turns that ID into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

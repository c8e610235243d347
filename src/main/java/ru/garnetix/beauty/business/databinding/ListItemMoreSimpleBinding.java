/*
 * Binds the list_item_more_simple layout to nine views: eight children found by ID and the root
 * itself. The root is exposed twice, as the private rootView returned by getRoot and as the public
 * userLayout. inflate builds the tree and passes its root to bind. bind checks the children in a
 * fixed order and calls the private constructor only when all are present. The first missing child
 * ends binding with a NullPointerException naming its resource.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemMoreSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final FrameLayout detailsContainer;

  @NonNull
  public final TextView drawerText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivAwards;

  @NonNull
  public final ImageView onlineEntryWarning;

  /**
   * Typed as plain View, so any view class in the layout can fill this slot.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView status;

  /**
   * Holds the same object as rootView; bind does not look it up among the children.
   */
  @NonNull
  public final ConstraintLayout userLayout;

  private ListItemMoreSimpleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
      @NonNull FrameLayout detailsContainer, @NonNull TextView drawerText,
      @NonNull ImageView icon, @NonNull ImageView ivAwards, @NonNull ImageView onlineEntryWarning,
      @NonNull View separator, @NonNull TextView status, @NonNull ConstraintLayout userLayout) {
    this.rootView = rootView;
    this.badge = badge;
    this.detailsContainer = detailsContainer;
    this.drawerText = drawerText;
    this.icon = icon;
    this.ivAwards = ivAwards;
    this.onlineEntryWarning = onlineEntryWarning;
    this.separator = separator;
    this.status = status;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMoreSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMoreSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. Adding the root to it happens in the next step
    // when attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_more_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMoreSimpleBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks is badge, details_container, drawer_text, icon, ivAwards,
    // onlineEntryWarning, separator, status. id is reassigned before each lookup, so a break
    // leaves it on the ID that failed. Example: it is R.id.icon when the first three exist and
    // icon does not.
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.details_container;
      FrameLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.drawer_text;
      TextView drawerText = ViewBindings.findChildViewById(rootView, id);
      if (drawerText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivAwards;
      ImageView ivAwards = ViewBindings.findChildViewById(rootView, id);
      if (ivAwards == null) {
        break missingId;
      }

      id = R.id.onlineEntryWarning;
      ImageView onlineEntryWarning = ViewBindings.findChildViewById(rootView, id);
      if (onlineEntryWarning == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root serves as userLayout directly, with no lookup and no null check, so it can never
      // cause the missing-ID error. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout userLayout = (ConstraintLayout) rootView;

      return new ListItemMoreSimpleBinding((ConstraintLayout) rootView, badge, detailsContainer,
          drawerText, icon, ivAwards, onlineEntryWarning, separator, status, userLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

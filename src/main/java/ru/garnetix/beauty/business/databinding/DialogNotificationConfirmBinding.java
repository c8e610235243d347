/*
 * Holds typed references to the views of the dialog_notification_confirm layout, so callers reach
 * its eleven child views without repeated lookups. Both inflate overloads end in bind, and a
 * caller that already has an inflated root can call bind directly. bind looks up every child by ID
 * under the root and calls the private constructor only when all are found, so every public field
 * of a built instance is non-null. The root must be a NestedScrollView, and getRoot returns it
 * with that type.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class DialogNotificationConfirmBinding implements ViewBinding {
  /**
   * Root of the layout, reached only through getRoot, whose return type narrows ViewBinding's View
   * to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnYes;

  /**
   * Found under the layout ID client_icon; the field name is that ID in camel case.
   */
  @NonNull
  public final RelativeLayout clientIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvClientPhone;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvShortName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is bind, which runs after every reference has been
   * checked for null; the constructor only stores them.
   */
  private DialogNotificationConfirmBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnNo, @NonNull TextView btnYes, @NonNull RelativeLayout clientIcon,
      @NonNull ImageView ivIcon, @NonNull ImageView ivType, @NonNull TextView tvClientName,
      @NonNull TextView tvClientPhone, @NonNull TextView tvEventName, @NonNull TextView tvMessage,
      @NonNull TextView tvShortName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.clientIcon = clientIcon;
    this.ivIcon = ivIcon;
    this.ivType = ivType;
    this.tvClientName = tvClientName;
    this.tvClientPhone = tvClientPhone;
    this.tvEventName = tvEventName;
    this.tvMessage = tvMessage;
    this.tvShortName = tvShortName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root and not
    // the parent. The parent is used only to build layout params, and attaching is done separately
    // by addView. attachToParent may be true only when parent is non-null, because parent.addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.dialog_notification_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogNotificationConfirmBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that was not
      // found.
      id = R.id.btnNo;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.client_icon;
      RelativeLayout clientIcon = ViewBindings.findChildViewById(rootView, id);
      if (clientIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvClientName;
      TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tvClientPhone;
      TextView tvClientPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvClientPhone == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvShortName;
      TextView tvShortName = ViewBindings.findChildViewById(rootView, id);
      if (tvShortName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all eleven children have been found. A root that is not a
      // NestedScrollView throws ClassCastException here instead of the missing-view error.
      return new DialogNotificationConfirmBinding((NestedScrollView) rootView, btnNo, btnYes,
          clientIcon, ivIcon, ivType, tvClientName, tvClientPhone, tvEventName, tvMessage,
          tvShortName, tvTitle);
    }
    // Reached only through a break. For example, if no view has ID ivType, the lookups stop there,
    // id holds R.id.ivType, and the message ends with its full resource name, in the form
    // package:id/ivType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_notification_confirm layout to typed fields: a NestedScrollView root with yes
 * and no text buttons, a RelativeLayout clientIcon and two ImageViews. It also holds text views
 * for the title, message, event name, client name, phone and short name. inflate builds the tree
 * without letting the inflater attach it, attaches it itself if requested, and passes the root to
 * bind. bind looks up the eleven children in constructor-parameter order and stops at the first
 * absent one, so construction happens only with all references present.
 */
package ru.garnetix.beauty.business.feature_manual_sending.databinding;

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

import ru.garnetix.beauty.business.feature_manual_sending.R;

public final class DialogNotificationConfirmBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnYes;

  /**
   * bind checks only that a view with the client_icon ID exists and is a RelativeLayout.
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

  /**
   * Uses no parent, so the root is sized by its own layout attributes alone and is not placed in
   * any hierarchy.
   */
  @NonNull
  public static DialogNotificationConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notification_confirm, parent, false);
    // When attaching, addView runs before bind, so a missing child makes bind throw after the root
    // is already inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationConfirmBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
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
      // findChildViewById is generic, so its result is cast to RelativeLayout at this assignment.
      // A view with this ID but another class throws ClassCastException instead of taking the
      // missing-view path.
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

      return new DialogNotificationConfirmBinding((NestedScrollView) rootView, btnNo, btnYes,
          clientIcon, ivIcon, ivType, tvClientName, tvClientPhone, tvEventName, tvMessage,
          tvShortName, tvTitle);
    }
    // getResourceName yields the full name in the form package:id/name, such as one ending in
    // id/tvMessage. It throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

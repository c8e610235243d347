/*
 * Holds typed references to the views of the notification message list item, whose root is a
 * CardView. You either call inflate, which creates the item layout and hands it to bind, or call
 * bind directly on a view that is already inflated. bind looks up each of the twelve child views
 * by id in a fixed order. It builds the holder only when every one is found and throws otherwise.
 * All fields are final and set once in the private constructor, so a holder never changes which
 * views it points to.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_manual_sending.R;

public final class ListItemNotificationMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout clientIcon;

  @NonNull
  public final ImageView ivCompanyIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlCompanyInfo;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvClientPhone;

  @NonNull
  public final TextView tvCompanyAddress;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvShortName;

  @NonNull
  public final View vSeparator;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private ListItemNotificationMessageBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout clientIcon, @NonNull ImageView ivCompanyIcon,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout rlCompanyInfo,
      @NonNull TextView tvClientName, @NonNull TextView tvClientPhone,
      @NonNull TextView tvCompanyAddress, @NonNull TextView tvCompanyName,
      @NonNull TextView tvEventName, @NonNull TextView tvMessage, @NonNull TextView tvShortName,
      @NonNull View vSeparator) {
    this.rootView = rootView;
    this.clientIcon = clientIcon;
    this.ivCompanyIcon = ivCompanyIcon;
    this.ivIcon = ivIcon;
    this.rlCompanyInfo = rlCompanyInfo;
    this.tvClientName = tvClientName;
    this.tvClientPhone = tvClientPhone;
    this.tvCompanyAddress = tvCompanyAddress;
    this.tvCompanyName = tvCompanyName;
    this.tvEventName = tvEventName;
    this.tvMessage = tvMessage;
    this.tvShortName = tvShortName;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNotificationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params from
    // the parent without adding the view yet. Attaching happens separately below, so the returned
    // root is the item itself rather than the parent.
    View root = inflater.inflate(R.layout.list_item_notification_message, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is set before every lookup, so when a break leaves this block it still holds the id of
    // the view that was not found.
    missingId: {
      id = R.id.client_icon;
      // findChildViewById searches the views under rootView for this id. A null result means the
      // layout has no view with that id.
      RelativeLayout clientIcon = ViewBindings.findChildViewById(rootView, id);
      if (clientIcon == null) {
        break missingId;
      }

      id = R.id.ivCompanyIcon;
      ImageView ivCompanyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rlCompanyInfo;
      RelativeLayout rlCompanyInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlCompanyInfo == null) {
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

      id = R.id.tvCompanyAddress;
      TextView tvCompanyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyAddress == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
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

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the root to be a
      // CardView; any other root type makes it throw ClassCastException.
      return new ListItemNotificationMessageBinding((CardView) rootView, clientIcon, ivCompanyIcon,
          ivIcon, rlCompanyInfo, tvClientName, tvClientPhone, tvCompanyAddress, tvCompanyName,
          tvEventName, tvMessage, tvShortName, vSeparator);
    }
    // Turns the numeric id into its resource name. For example, if tvMessage is absent, id still
    // equals R.id.tvMessage and the message names that resource instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the list_item_notification_message layout, a CardView root, to twelve required child
 * views. These are two RelativeLayouts, two ImageViews, seven TextViews and a plain separator
 * View. inflate builds the tree and passes its root to bind. bind finds each child by ID in
 * declaration order, and only when every one is present calls the private constructor, which
 * stores them in public final fields. A missing child aborts binding with a NullPointerException
 * naming its resource, so callers never receive a binding with null fields.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemNotificationMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view given to bind, cast to CardView.
   */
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

  /**
   * Declared as View, so the layout may use any view class for it.
   */
  @NonNull
  public final View vSeparator;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The inflater does not attach the root and
    // leaves that to the next step.
    View root = inflater.inflate(R.layout.list_item_notification_message, parent, false);
    // A true attachToParent requires a non-null parent, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twelve lookups overwrites id first and breaks on null, so after the block id is
    // the first ID not found. Example: if client_icon through tvCompanyName are present and
    // tvEventName is absent, the message ends in the resource name of R.id.tvEventName.
    missingId: {
      id = R.id.client_icon;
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

      // Reached only after all twelve lookups succeed. A root that is not a CardView makes this
      // cast throw ClassCastException.
      return new ListItemNotificationMessageBinding((CardView) rootView, clientIcon, ivCompanyIcon,
          ivIcon, rlCompanyInfo, tvClientName, tvClientPhone, tvCompanyAddress, tvCompanyName,
          tvEventName, tvMessage, tvShortName, vSeparator);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

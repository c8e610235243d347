/*
 * Binds the list_item_notification_method layout, a LinearLayoutCompat root holding an icon
 * ImageView and a name TextView. inflate builds the views and passes the root to bind. bind looks
 * up ivMethodIcon and then tvMethodName by ID, and builds the binding only if both exist.
 * Otherwise it throws a NullPointerException naming the missing ID.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemNotificationMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivMethodIcon;

  @NonNull
  public final TextView tvMethodName;

  private ListItemNotificationMethodBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivMethodIcon, @NonNull TextView tvMethodName) {
    this.rootView = rootView;
    this.ivMethodIcon = ivMethodIcon;
    this.tvMethodName = tvMethodName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNotificationMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNotificationMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attachment is deferred to the check below. That check
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.list_item_notification_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationMethodBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, so if ivMethodIcon is absent the message names it whether or
    // not tvMethodName exists.
    missingId: {
      id = R.id.ivMethodIcon;
      ImageView ivMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMethodIcon == null) {
        break missingId;
      }

      id = R.id.tvMethodName;
      TextView tvMethodName = ViewBindings.findChildViewById(rootView, id);
      if (tvMethodName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; any other type throws
      // ClassCastException.
      return new ListItemNotificationMethodBinding((LinearLayoutCompat) rootView, ivMethodIcon,
          tvMethodName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

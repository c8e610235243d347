/*
 * Binds the notification method list item, whose root is a LinearLayoutCompat, to an icon view and
 * a name text view. inflate creates the item layout and hands it to bind, and bind can also be
 * used on a view that already exists. Both children must be present, or bind throws before any
 * holder is created.
 */
package ru.garnetix.beauty.business.feature_manual_sending.databinding;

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

import ru.garnetix.beauty.business.feature_manual_sending.R;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNotificationMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the item root itself. Adding it to parent
    // happens below, and only when requested.
    View root = inflater.inflate(R.layout.list_item_notification_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationMethodBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The icon is looked up before the name, so if both are missing the error reports
      // ivMethodIcon.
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

      // Reached only when both views were found; the cast requires the root to be a
      // LinearLayoutCompat.
      return new ListItemNotificationMethodBinding((LinearLayoutCompat) rootView, ivMethodIcon,
          tvMethodName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the list_item_notification_dashboard_status layout, a CardView root with two TextViews.
 * inflate builds the views and forwards the root to bind. bind finds tvStatusCounter and then
 * tvStatusText by ID, and constructs the binding only after both are found. The first one missing
 * causes a NullPointerException naming its resource.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemNotificationDashboardStatusBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvStatusCounter;

  @NonNull
  public final TextView tvStatusText;

  private ListItemNotificationDashboardStatusBinding(@NonNull CardView rootView,
      @NonNull TextView tvStatusCounter, @NonNull TextView tvStatusText) {
    this.rootView = rootView;
    this.tvStatusCounter = tvStatusCounter;
    this.tvStatusText = tvStatusText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNotificationDashboardStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNotificationDashboardStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false means the layout params come from it, but attachment happens only
    // in the check below. That check needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_notification_dashboard_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationDashboardStatusBinding bind(@NonNull View rootView) {
    int id;
    // If tvStatusCounter is missing, the error names it even when tvStatusText is also missing,
    // because the lookups stop at the first null.
    missingId: {
      id = R.id.tvStatusCounter;
      TextView tvStatusCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusCounter == null) {
        break missingId;
      }

      id = R.id.tvStatusText;
      TextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }

      return new ListItemNotificationDashboardStatusBinding((CardView) rootView, tvStatusCounter,
          tvStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

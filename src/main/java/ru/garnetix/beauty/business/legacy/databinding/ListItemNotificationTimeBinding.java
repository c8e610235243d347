/*
 * Binds a view tree inflated from R.layout.list_item_notification_time to its RelativeLayout root
 * and a single TextView. Inflate can attach the root to a parent before bind resolves the child,
 * and bind throws if that child is missing.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemNotificationTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvNotificationTime;

  private ListItemNotificationTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvNotificationTime) {
    this.rootView = rootView;
    this.tvNotificationTime = tvNotificationTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNotificationTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNotificationTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. Passing
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_notification_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationTimeBinding bind(@NonNull View rootView) {
    // With only one required view, a plain if replaces a labeled block, and the exception always
    // names R.id.tvNotificationTime.
    int id = R.id.tvNotificationTime;
    TextView tvNotificationTime = ViewBindings.findChildViewById(rootView, id);
    if (tvNotificationTime == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the child is found, so a non-RelativeLayout root throws
    // ClassCastException.
    return new ListItemNotificationTimeBinding((RelativeLayout) rootView, tvNotificationTime);
  }
}

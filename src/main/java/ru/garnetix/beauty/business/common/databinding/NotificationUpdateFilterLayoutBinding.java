/*
 * Wraps the notification_update_filter_layout, a FrameLayout whose one required child is the
 * tvBadge text view. inflate creates the view and passes its root to bind. bind checks that child
 * and returns the holder, or throws naming the missing id.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class NotificationUpdateFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBadge;

  private NotificationUpdateFilterLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvBadge) {
    this.rootView = rootView;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationUpdateFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationUpdateFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params. The addView below attaches the root when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_update_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationUpdateFilterLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup uses the id exactly as the layout declares it, tvBadge.
      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      // The root is cast only after tvBadge is found, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new NotificationUpdateFilterLayoutBinding((FrameLayout) rootView, tvBadge);
    }
    // Reached only when tvBadge is absent, so the message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

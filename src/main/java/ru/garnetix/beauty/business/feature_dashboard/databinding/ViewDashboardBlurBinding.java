/*
 * Binds the view_dashboard_blur layout, whose root is a FrameLayout, to three typed fields. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up two children by ID
 * and takes activateLayout from the root itself, so activateLayout and rootView are the same
 * object. A missing child ends in a NullPointerException naming its ID.
 */
package ru.garnetix.beauty.business.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_dashboard.R;

public final class ViewDashboardBlurBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView activateButton;

  @NonNull
  public final FrameLayout activateLayout;

  @NonNull
  public final TextView messageText;

  private ViewDashboardBlurBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activateButton, @NonNull FrameLayout activateLayout,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.activateLayout = activateLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardBlurBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.view_dashboard_blur, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardBlurBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    // A failed lookup breaks out with id naming the view not found. The return inside the block is
    // the only success exit.
    missingId: {
      id = R.id.activate_button;
      TextView activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so a non-FrameLayout root throws ClassCastException
      // rather than the missing-view error.
      FrameLayout activateLayout = (FrameLayout) rootView;

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ViewDashboardBlurBinding((FrameLayout) rootView, activateButton, activateLayout,
          messageText);
    }
    // If activate_button is absent, message_text is never checked and only activate_button is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_dashboard_blur layout, a FrameLayout root holding an activate button and a
 * message TextView. inflate creates the views and calls bind. bind finds the two children by id,
 * uses the root itself as activateLayout, and throws a NullPointerException naming the first id
 * not found.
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

public final class ViewDashboardBlurBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView activateButton;

  /**
   * This is the same FrameLayout object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final FrameLayout activateLayout;

  @NonNull
  public final TextView messageText;

  private ViewDashboardBlurBinding(@NonNull FrameLayout rootView, @NonNull TextView activateButton,
      @NonNull FrameLayout activateLayout, @NonNull TextView messageText) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dashboard_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardBlurBinding bind(@NonNull View rootView) {
    int id;
    // activate_button is checked before message_text, so when both are missing the message names
    // activate_button.
    missingId: {
      id = R.id.activate_button;
      TextView activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      // Cast rather than looked up, so it needs no null check. A root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout activateLayout = (FrameLayout) rootView;

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ViewDashboardBlurBinding((FrameLayout) rootView, activateButton, activateLayout,
          messageText);
    }
    // id still holds the id whose lookup returned null, and getResourceName expands it into a full
    // name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

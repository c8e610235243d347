/*
 * Binds the dashboard loader layout from R.layout.view_dashboard_loader. The layout holds a
 * progress bar, an error block with a message and a retry button, and a RelativeLayout root.
 * inflate creates the tree and bind looks up the four children by id, stopping at the first one
 * that is missing. Unlike layouts whose root has an id, no field besides rootView points at the
 * root, so getRoot is the only way to reach it.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ViewDashboardLoaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout errorView;

  /**
   * ContentLoadingProgressBar is the AndroidX progress bar that delays its show and hide calls to
   * avoid brief flashes; callers control it through this field.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView retryButton;

  private ViewDashboardLoaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView errorMessage, @NonNull LinearLayout errorView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull TextView retryButton) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root without container LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the new root for bind rather than the
    // parent.
    View root = inflater.inflate(R.layout.view_dashboard_loader, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in order: error message, error view, progress bar, retry button. The first null
   * ends the labelled block.
   */
  @NonNull
  public static ViewDashboardLoaderBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ViewDashboardLoaderBinding((RelativeLayout) rootView, errorMessage, errorView,
          progressBar, retryButton);
    }
    // Turns the failing id into its resource name so the message shows the name rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the loader layout's progress bar, error container, error message and
 * retry control. inflate builds the tree from R.layout.view_dashboard_loader, and bind looks up
 * these four children by id in that order before constructing the binding. It keeps no field that
 * aliases the root, so the root is reached only through getRoot.
 */
package ru.garnetix.beauty.business.feature_dashboard.databinding;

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

import ru.garnetix.beauty.business.feature_dashboard.R;

public final class ViewDashboardLoaderBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final TextView errorMessage;

@NonNull
public final LinearLayout errorView;

/**
 * Typed as ContentLoadingProgressBar rather than a plain ProgressBar; the cast in bind requires
 * that class or a subclass under R.id.progress_bar.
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
  return inflate(inflater, null, false);
}

/**
 * When attachToParent is true, parent must be non-null, since addView is called on it; otherwise
 * parent only supplies layout params.
 */
@NonNull
public static ViewDashboardLoaderBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.view_dashboard_loader, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewDashboardLoaderBinding bind(@NonNull View rootView) {
  // Each required child is looked up in turn; the first missing one leaves the block with its id.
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

    // The root is cast to RelativeLayout here, so any other root type throws ClassCastException
    // before the binding exists.
    return new ViewDashboardLoaderBinding((RelativeLayout) rootView, errorMessage, errorView,
        progressBar, retryButton);
  }
  // Reached only by a break. For example, if error_view is absent, the message carries its
  // resource name even though error_message was found.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

/*
 * Exposes the retention_compose_view layout, a lone ComposeView at the root, through a typed
 * binding. inflate creates the view and passes it to bind. bind checks it for null, casts it, and
 * keeps that single instance in both rootView and compose, so the two always refer to the same
 * view.
 */
package ru.garnetix.beauty.business.feature_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_retention.R;

public final class RetentionComposeViewBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView compose;

  private RetentionComposeViewBinding(@NonNull ComposeView rootView, @NonNull ComposeView compose) {
    this.rootView = rootView;
    this.compose = compose;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static RetentionComposeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetentionComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflated root gets layout params matching that container;
    // attaching is done separately and only when attachToParent is true, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.retention_compose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetentionComposeViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast instead of lookup: a root of any other type makes bind fail with ClassCastException.
    ComposeView compose = (ComposeView) rootView;

    return new RetentionComposeViewBinding((ComposeView) rootView, compose);
  }
}

/*
 * Binds the pickers layout, whose only view is a ComposeView root. That one view is offered both
 * through getRoot and through the compose field, which callers use as the host for Compose
 * content.
 */
package ru.garnetix.beauty.business.feature_pickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_pickers.R;

public final class FeaturePickersBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView compose;

  private FeaturePickersBinding(@NonNull ComposeView rootView, @NonNull ComposeView compose) {
    this.rootView = rootView;
    this.compose = compose;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturePickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturePickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the root being attached. The root joins the parent
    // only through the addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.feature_pickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturePickersBinding bind(@NonNull View rootView) {
    // No child lookup happens in this bind, so the only failure it reports itself is a null root,
    // named by its parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the compose view. A root of any other type fails here with a
    // ClassCastException rather than a missing-id message.
    ComposeView compose = (ComposeView) rootView;

    return new FeaturePickersBinding((ComposeView) rootView, compose);
  }
}

/*
 * Binds the feature_windows layout by treating its root view as the ComposeView, so rootView and
 * compose reference one object. The one-argument inflate passes a null parent and no attach. The
 * three-argument form inflates without attaching, adds the root to parent on request, and finishes
 * through bind.
 */
package ru.garnetix.beauty.business.feature_windows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_windows.R;

public final class FeatureWindowsBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView compose;

  private FeatureWindowsBinding(@NonNull ComposeView rootView, @NonNull ComposeView compose) {
    this.rootView = rootView;
    this.compose = compose;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureWindowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureWindowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feature_windows, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureWindowsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ComposeView fails here with ClassCastException.
    ComposeView compose = (ComposeView) rootView;

    return new FeatureWindowsBinding((ComposeView) rootView, compose);
  }
}

/*
 * Gives typed access to the deals layout, whose single view is a ComposeView that serves as both
 * root and compose. inflate builds the view and calls bind, which casts it and stores the same
 * object in both fields.
 */
package ru.garnetix.beauty.business.feature_deals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_deals.R;

public final class DealsComposeViewBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView compose;

  private DealsComposeViewBinding(@NonNull ComposeView rootView, @NonNull ComposeView compose) {
    this.rootView = rootView;
    this.compose = compose;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static DealsComposeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DealsComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, so bind always receives it. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.deals_compose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DealsComposeViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a ComposeView, or this cast throws ClassCastException.
    ComposeView rootView1 = (ComposeView) rootView;
    ComposeView compose = rootView1;

    return new DealsComposeViewBinding((ComposeView) rootView, compose);
  }
}

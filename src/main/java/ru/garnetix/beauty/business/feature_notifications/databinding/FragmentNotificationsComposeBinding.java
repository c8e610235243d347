/*
 * Wraps the fragment_notifications_compose layout, whose root is itself a ComposeView, so bind
 * needs no child lookups and only checks and casts the root. Both inflate overloads end in bind,
 * and the compose field refers to the same object as getRoot.
 */
package ru.garnetix.beauty.business.feature_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_notifications.R;

public final class FragmentNotificationsComposeBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView compose;

  private FragmentNotificationsComposeBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView compose) {
    this.rootView = rootView;
    this.compose = compose;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; the view is added on the
    // next line only on request, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notifications_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsComposeBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would yield a binding
    // whose fields are null instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // compose and rootView are one object; the cast throws ClassCastException if the layout's root
    // is not a ComposeView.
    ComposeView compose = (ComposeView) rootView;

    return new FragmentNotificationsComposeBinding((ComposeView) rootView, compose);
  }
}

/*
 * Wraps the fragment_settings layout, whose root is itself a ComposeView, so no child lookup is
 * needed: bind checks for null and casts, and settingsMenuContainer and getRoot hand back the very
 * same view.
 */
package ru.garnetix.beauty.business.feature_menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_menu.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView settingsMenuContainer;

  private FragmentSettingsBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView settingsMenuContainer) {
    this.rootView = rootView;
    this.settingsMenuContainer = settingsMenuContainer;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at run time, so a null argument is caught here with an explicit
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    ComposeView settingsMenuContainer = (ComposeView) rootView;

    return new FragmentSettingsBinding((ComposeView) rootView, settingsMenuContainer);
  }
}

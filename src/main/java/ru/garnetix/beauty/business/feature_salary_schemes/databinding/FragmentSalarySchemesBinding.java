/*
 * Inflates the fragment_salary_schemes layout, whose root must be a ComposeView, and wraps it so
 * the same view is reachable through both getRoot and salarySchemesMain. Calls flow from either
 * inflate overload through bind to the private constructor, and the fields are final and set once.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_salary_schemes.R;

public final class FragmentSalarySchemesBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView salarySchemesMain;

  private FragmentSalarySchemesBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView salarySchemesMain) {
    this.rootView = rootView;
    this.salarySchemesMain = salarySchemesMain;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalarySchemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalarySchemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params, and adding to it
    // happens separately when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_salary_schemes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalarySchemesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ComposeView salarySchemesMain = (ComposeView) rootView;

    return new FragmentSalarySchemesBinding((ComposeView) rootView, salarySchemesMain);
  }
}

/*
 * Inflates the fragment_compose_salary layout and wraps its root, which must itself be a
 * ComposeView, in a holder. Both inflate overloads lead into bind, which casts the root and passes
 * that same object as both the root and the compose field.
 */
package ru.garnetix.beauty.business.feature_salary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_salary.R;

public final class FragmentComposeSalaryBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView compose;

  private FragmentComposeSalaryBinding(@NonNull ComposeView rootView,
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
  public static FragmentComposeSalaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeSalaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can size the root from the
    // parent's layout params, while attaching is left to the addView call below; a true flag with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_compose_salary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeSalaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ComposeView compose = (ComposeView) rootView;

    return new FragmentComposeSalaryBinding((ComposeView) rootView, compose);
  }
}

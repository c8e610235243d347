/*
 * Wraps the layout_round_progress_bar layout, whose root view is a Loader, so getRoot and
 * progressBar return the same instance. Both inflate overloads build the view tree and pass it to
 * bind, which only casts the root. A layout whose root is not a Loader fails there with
 * ClassCastException.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.base.Loader;

public final class LayoutRoundProgressBarBinding implements ViewBinding {
  @NonNull
  private final Loader rootView;

  @NonNull
  public final Loader progressBar;

  private LayoutRoundProgressBarBinding(@NonNull Loader rootView, @NonNull Loader progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public Loader getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoundProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoundProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_round_progress_bar, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly; the
    // one-argument inflate always passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoundProgressBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Loader progressBar = (Loader) rootView;

    return new LayoutRoundProgressBarBinding((Loader) rootView, progressBar);
  }
}

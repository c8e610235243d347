/*
 * Gives typed access to the fragment_reviews_compose layout, whose root is a single ComposeView.
 * Each inflate overload routes through bind. bind rejects a null root, casts it, and stores that
 * one view as both rootView and compose, so the two fields are the same instance.
 */
package ru.garnetix.beauty.business.feature_reviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_reviews.R;

public final class FragmentReviewsComposeBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView compose;

  private FragmentReviewsComposeBinding(@NonNull ComposeView rootView,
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
  public static FragmentReviewsComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewsComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false lets the inflater create layout params suited to that container
    // without attaching. Attaching happens only when attachToParent is true, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_reviews_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewsComposeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ComposeView makes bind throw ClassCastException here.
    ComposeView compose = (ComposeView) rootView;

    return new FragmentReviewsComposeBinding((ComposeView) rootView, compose);
  }
}

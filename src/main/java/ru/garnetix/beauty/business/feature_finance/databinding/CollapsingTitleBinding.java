/*
 * Wraps the collapsing_title layout, whose FrameLayout root has no child views that need lookup,
 * so the binding holds only that root. Both inflate overloads end in bind, which checks the view
 * for null and casts it.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_finance.R;

/**
 * @noinspection ALL
 */
public final class CollapsingTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CollapsingTitleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params, then added only when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.collapsing_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingTitleBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only guard against a null root before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CollapsingTitleBinding((FrameLayout) rootView);
  }
}

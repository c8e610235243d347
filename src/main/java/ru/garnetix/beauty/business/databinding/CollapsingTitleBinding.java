/*
 * Wraps the collapsing_title layout, which exposes no child views. The binding holds only its
 * FrameLayout root, and bind does no lookups beyond checking rootView and casting it.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.R;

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
    View root = inflater.inflate(R.layout.collapsing_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingTitleBinding bind(@NonNull View rootView) {
    // Explicit check because @NonNull is not enforced at run time. A null rootView fails here with
    // the message rootView instead of producing a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CollapsingTitleBinding((FrameLayout) rootView);
  }
}

/*
 * Binds a layout whose root is a ComposeView and exposes it both through getRoot and as the
 * compose field. bind looks up no children; it checks the root for null and casts it, so the two
 * references always point to the same object.
 */
package ru.garnetix.beauty.business.feature_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_auth.R;

public final class FragmentAuthComposeBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView compose;

  private FragmentAuthComposeBinding(@NonNull ComposeView rootView, @NonNull ComposeView compose) {
    this.rootView = rootView;
    this.compose = compose;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root layout params; attaching separately keeps the returned view the
    // ComposeView rather than the parent.
    View root = inflater.inflate(R.layout.fragment_auth_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthComposeBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message rootView before either cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The compose field is the root itself, not a descendant, so it is cast directly rather than
    // found by id. A root of any other type throws ClassCastException here.
    ComposeView compose = (ComposeView) rootView;

    return new FragmentAuthComposeBinding((ComposeView) rootView, compose);
  }
}

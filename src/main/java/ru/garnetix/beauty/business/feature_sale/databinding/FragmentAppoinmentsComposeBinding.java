/*
 * Binds the fragment_appoinments_compose layout, whose root is itself a ComposeView, so no child
 * lookup is done and the root and compose fields refer to the same view.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_sale.R;

public final class FragmentAppoinmentsComposeBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView compose;

  private FragmentAppoinmentsComposeBinding(@NonNull ComposeView rootView,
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
  public static FragmentAppoinmentsComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppoinmentsComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and addView attaches on request; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_appoinments_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppoinmentsComposeBinding bind(@NonNull View rootView) {
    // Needed because nothing else here dereferences rootView: both casts accept null, so without
    // this check a binding with null fields would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ComposeView.
    ComposeView compose = (ComposeView) rootView;

    return new FragmentAppoinmentsComposeBinding((ComposeView) rootView, compose);
  }
}

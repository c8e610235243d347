/*
 * Gives typed access to the fragment_certificates layout, whose root view is itself a ComposeView.
 * Either inflate overload loads the layout and passes the root to bind, which wraps it, so getRoot
 * and certificatesContainer return the same object.
 */
package ru.garnetix.beauty.business.feature_certificates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_certificates.R;

public final class FragmentCertificatesBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView certificatesContainer;
  private FragmentCertificatesBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView certificatesContainer) {
    this.rootView = rootView;
    this.certificatesContainer = certificatesContainer;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from it
    // without adding the view. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_certificates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertificatesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Taken from the root by cast rather than by search; a root of any other type throws
    // ClassCastException.
    ComposeView certificatesContainer = (ComposeView) rootView;

    return new FragmentCertificatesBinding((ComposeView) rootView, certificatesContainer);
  }
}

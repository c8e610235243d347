/*
 * Gives typed access to the phone change layout, a FrameLayout root with a single ComposeView.
 * Either inflate overload ends in bind. bind requires the phone_change child and returns the
 * holder, or throws an exception naming that ID's resource.
 */
package ru.garnetix.beauty.business.feature_company_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_company_profile.R;

public final class FragmentPhoneChangeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView phoneChange;

  private FragmentPhoneChangeBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView phoneChange) {
    this.rootView = rootView;
    this.phoneChange = phoneChange;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is left detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and addView below attaches it only when asked. That call
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_phone_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneChangeBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its ID.
    int id;
    // With one lookup, the throw below can only report R.id.phone_change.
    missingId: {
      id = R.id.phone_change;
      ComposeView phoneChange = ViewBindings.findChildViewById(rootView, id);
      if (phoneChange == null) {
        break missingId;
      }

      // This is reached only when the child exists. The cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new FragmentPhoneChangeBinding((FrameLayout) rootView, phoneChange);
    }
    // getResourceName converts the integer ID to its full resource name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

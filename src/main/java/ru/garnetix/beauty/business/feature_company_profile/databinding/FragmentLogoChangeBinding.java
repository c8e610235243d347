/*
 * Gives typed access to the logo change layout, a FrameLayout root holding one ComposeView.
 * inflate creates the layout and delegates to bind. bind looks up the child with ID layout and
 * stores it in the field layout_2, throwing with the ID's resource name if it is absent.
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

public final class FragmentLogoChangeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field is named layout_2 while the view it holds is looked up by R.id.layout.
   */
  @NonNull
  public final ComposeView layout_2;

  private FragmentLogoChangeBinding(@NonNull FrameLayout rootView, @NonNull ComposeView layout2) {
    this.rootView = rootView;
    this.layout_2 = layout2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogoChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogoChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_logo_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogoChangeBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its ID.
    int id;
    // Only one lookup runs, so a break always leaves id at R.id.layout for the message.
    missingId: {
      id = R.id.layout;
      ComposeView layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a FrameLayout.
      return new FragmentLogoChangeBinding((FrameLayout) rootView, layout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

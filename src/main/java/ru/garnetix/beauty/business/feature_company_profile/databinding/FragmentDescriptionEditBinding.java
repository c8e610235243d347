/*
 * Gives typed access to the description editing layout, a FrameLayout root wrapping one
 * ComposeView. Either inflate overload ends in bind. bind looks up the description child and
 * returns the holder, or throws an exception carrying the child's resource name.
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

public final class FragmentDescriptionEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView description;

  private FragmentDescriptionEditBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDescriptionEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDescriptionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and addView below does the attaching. That call requires
    // parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_description_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDescriptionEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its ID.
    int id;
    // Only one lookup runs, so a break here always leaves id at R.id.description.
    missingId: {
      id = R.id.description;
      ComposeView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // This is reached only when the ComposeView exists. The cast throws ClassCastException
      // unless the root is a FrameLayout.
      return new FragmentDescriptionEditBinding((FrameLayout) rootView, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps fragment_profile_picture_requirements and gives typed access to its
 * FrameLayout root and the requirements ComposeView. The one-argument inflate delegates with no
 * parent, and both routes end in bind, which throws if the ComposeView is absent.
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

/**
 * Binding for fragment_profile_picture_requirements: a FrameLayout root holding the requirements ComposeView.
 */
public final class FragmentProfilePictureRequirementsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView requirements;

  private FragmentProfilePictureRequirementsBinding(@NonNull FrameLayout rootView, @NonNull ComposeView requirements) {
    this.rootView = rootView;
    this.requirements = requirements;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilePictureRequirementsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied to the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilePictureRequirementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit addView does the attaching instead of the inflater, so the returned root is the
    // layout's own view and not parent.
    View root = inflater.inflate(R.layout.fragment_profile_picture_requirements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilePictureRequirementsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.requirements;
      // The lookup searches below rootView; a null result means the layout has no view with this
      // id.
      ComposeView requirements = ViewBindings.findChildViewById(rootView, id);
      if (requirements == null) {
        break missingId;
      }

      return new FragmentProfilePictureRequirementsBinding((FrameLayout) rootView, requirements);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

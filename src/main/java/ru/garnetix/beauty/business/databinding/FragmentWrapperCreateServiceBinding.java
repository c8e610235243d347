/*
 * Binds the fragment_wrapper_create_service layout, whose root is a LinearLayout, to typed
 * references for three descendants: a FragmentContainerView, a RecyclerView and a RelativeLayout.
 * The inflate overloads inflate the layout and pass the root to bind. bind looks up the three ids
 * in order and throws a NullPointerException naming the first one it cannot find.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentWrapperCreateServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FragmentContainerView hosts fragments, which callers add or replace through a
   * FragmentManager using its id.
   */
  @NonNull
  public final FragmentContainerView container;

  /**
   * Its id is the underscored progress_view while the field is camel case. It is typed as
   * RecyclerView, so the layout must declare that class at this id.
   */
  @NonNull
  public final RecyclerView progressView;

  @NonNull
  public final RelativeLayout rlProgress;

  private FragmentWrapperCreateServiceBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView container, @NonNull RecyclerView progressView,
      @NonNull RelativeLayout rlProgress) {
    this.rootView = rootView;
    this.container = container;
    this.progressView = progressView;
    this.rlProgress = rlProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWrapperCreateServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWrapperCreateServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then attached by hand, so bind receives the LinearLayout
    // root and not parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wrapper_create_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWrapperCreateServiceBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress_view;
      RecyclerView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's root is
      // changed to another type without updating this class.
      return new FragmentWrapperCreateServiceBinding((LinearLayout) rootView, container,
          progressView, rlProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_auth layout, whose CoordinatorLayout root holds an app bar, a fragment
 * container, a RelativeLayout area, an included toolbar and an ErrorView. inflate builds the tree
 * and hands it to bind. bind looks up the children in a fixed order and reports the first absent
 * one by its resource name. The toolbar is not exposed as a raw view but as a nested
 * LayoutToolbarBinding over that sub-tree.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.base.ErrorView;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final RelativeLayout rlActivityView;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbarActionbar;

  @NonNull
  public final ErrorView viewError;

  /**
   * Takes the root twice, first and fifth, to fill the private and the public root field.
   */
  private ActivityAuthBinding(@NonNull CoordinatorLayout rootView_, @NonNull AppBarLayout appBar,
      @NonNull FragmentContainerView container, @NonNull RelativeLayout rlActivityView,
      @NonNull CoordinatorLayout rootView, @NonNull LayoutToolbarBinding toolbarActionbar,
      @NonNull ErrorView viewError) {
    this.rootView_ = rootView_;
    this.appBar = appBar;
    this.container = container;
    this.rlActivityView = rlActivityView;
    this.rootView = rootView;
    this.toolbarActionbar = toolbarActionbar;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here so the parent only supplies layout params; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order app_bar, container, rl_activity_view, toolbar_actionbar,
    // view_error. If both app_bar and view_error are absent, only app_bar is reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rl_activity_view;
      RelativeLayout rlActivityView = ViewBindings.findChildViewById(rootView, id);
      if (rlActivityView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, after the three
      // earlier lookups have already succeeded.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.toolbar_actionbar;
      View toolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }
      // The toolbar is wrapped only once its view is known to be present, so callers reach its
      // inner views through this nested binding.
      LayoutToolbarBinding binding_toolbarActionbar = LayoutToolbarBinding.bind(toolbarActionbar);

      id = R.id.view_error;
      ErrorView viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      return new ActivityAuthBinding((CoordinatorLayout) rootView, appBar, container, rlActivityView,
          rootView_, binding_toolbarActionbar, viewError);
    }
    // Here id still holds the value set before the failed lookup; the name takes the
    // package:type/entry form, for example <package>:id/view_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

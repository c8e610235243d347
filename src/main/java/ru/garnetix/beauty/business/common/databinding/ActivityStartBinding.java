/*
 * Binds the activity_start layout, a CoordinatorLayout root holding an app bar, a fragment
 * container, an ImageView named ivSplash, a Loader, a RelativeLayout area, an included toolbar and
 * an ErrorView. The inflate overloads build the tree and call bind. bind checks each required
 * child in declaration order and either returns the full binding or throws for the first one
 * missing. The toolbar is exposed as a nested LayoutToolbarBinding, and both root fields point at
 * one object.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import ru.garnetix.beauty.business.common.base.Loader;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final Loader progressBar;

  @NonNull
  public final RelativeLayout rlActivityView;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbarActionbar;

  @NonNull
  public final ErrorView viewError;

  /**
   * This constructor has nine arguments; the first and seventh are both the root view passed by
   * bind.
   */
  private ActivityStartBinding(@NonNull CoordinatorLayout rootView_, @NonNull AppBarLayout appBar,
      @NonNull FragmentContainerView container, @NonNull ImageView ivSplash,
      @NonNull Loader progressBar, @NonNull RelativeLayout rlActivityView,
      @NonNull CoordinatorLayout rootView, @NonNull LayoutToolbarBinding toolbarActionbar,
      @NonNull ErrorView viewError) {
    this.rootView_ = rootView_;
    this.appBar = appBar;
    this.container = container;
    this.ivSplash = ivSplash;
    this.progressBar = progressBar;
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
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens afterwards via addView, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the code after this block with id still holding the id just
    // searched, so only one view is ever reported per call.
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

      // Unlike the other ids, this one keeps its camel-case form, ivSplash, and that name is what
      // a missing-view message would show.
      id = R.id.ivSplash;
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      // Checked after ivSplash, so a layout lacking both reports ivSplash.
      id = R.id.progress_bar;
      Loader progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_activity_view;
      RelativeLayout rlActivityView = ViewBindings.findChildViewById(rootView, id);
      if (rlActivityView == null) {
        break missingId;
      }

      // The root is used directly as the public rootView. It throws ClassCastException instead of
      // the missing-view error if the root is not a CoordinatorLayout.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.toolbar_actionbar;
      View toolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }
      // The included toolbar is bound as its own sub-tree once its view is known to exist.
      LayoutToolbarBinding binding_toolbarActionbar = LayoutToolbarBinding.bind(toolbarActionbar);

      id = R.id.view_error;
      ErrorView viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      return new ActivityStartBinding((CoordinatorLayout) rootView, appBar, container, ivSplash,
          progressBar, rlActivityView, rootView_, binding_toolbarActionbar, viewError);
    }
    // Resolves the saved id to a name, for example "<package>:id/ivSplash", and throws a
    // NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

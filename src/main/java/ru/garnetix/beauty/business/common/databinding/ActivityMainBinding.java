/*
 * Binds the activity_main layout: a DrawerLayout root holding an app bar, a main fragment
 * container, a second container for the navigation drawer, a RelativeLayout area, an included
 * toolbar and an ErrorView. inflate creates the views and delegates to bind. bind looks up the
 * children one by one and throws, naming the first id it cannot resolve. The private and public
 * root fields refer to the same DrawerLayout.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.base.ErrorView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView_;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final FragmentContainerView navigationDrawer;

  @NonNull
  public final RelativeLayout rlActivityView;

  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbarActionbar;

  @NonNull
  public final ErrorView viewError;

  /**
   * The root arrives twice, first and sixth, as the same DrawerLayout.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView_, @NonNull AppBarLayout appBar,
      @NonNull FragmentContainerView container, @NonNull FragmentContainerView navigationDrawer,
      @NonNull RelativeLayout rlActivityView, @NonNull DrawerLayout rootView,
      @NonNull LayoutToolbarBinding toolbarActionbar, @NonNull ErrorView viewError) {
    this.rootView_ = rootView_;
    this.appBar = appBar;
    this.container = container;
    this.navigationDrawer = navigationDrawer;
    this.rlActivityView = rlActivityView;
    this.rootView = rootView;
    this.toolbarActionbar = toolbarActionbar;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater. When attachToParent is true the code adds it
    // explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to that view's id, so after a break it identifies exactly
    // which required view was absent.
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

      // The drawer container is a separate FragmentContainerView from container; both must exist
      // for bind to succeed.
      id = R.id.navigation_drawer;
      FragmentContainerView navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

      id = R.id.rl_activity_view;
      RelativeLayout rlActivityView = ViewBindings.findChildViewById(rootView, id);
      if (rlActivityView == null) {
        break missingId;
      }

      // Unlike the other views, the root needs no lookup, but the cast fails with
      // ClassCastException if the layout root is not a DrawerLayout.
      DrawerLayout rootView_ = (DrawerLayout) rootView;

      id = R.id.toolbar_actionbar;
      View toolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }
      // Wraps the found toolbar view so its inner views are reached through a nested binding
      // instead of separate fields here.
      LayoutToolbarBinding binding_toolbarActionbar = LayoutToolbarBinding.bind(toolbarActionbar);

      id = R.id.view_error;
      ErrorView viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, appBar, container, navigationDrawer,
          rlActivityView, rootView_, binding_toolbarActionbar, viewError);
    }
    // Builds the message from the resource name, for example "Missing required view with ID:
    // <package>:id/navigation_drawer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

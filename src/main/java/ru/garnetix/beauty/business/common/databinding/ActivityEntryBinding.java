/*
 * Binds the activity_entry layout: a CoordinatorLayout root with an app bar, a fragment container,
 * a Loader, a RelativeLayout area, an included toolbar and an ErrorView. Either inflate overload
 * inflates the layout and calls bind. bind resolves each required child by id and returns a
 * binding only when all of them are present; otherwise it throws with the first missing id's name.
 * The toolbar sub-tree is exposed as a nested LayoutToolbarBinding.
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
import ru.garnetix.beauty.business.common.base.Loader;

public final class ActivityEntryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FragmentContainerView container;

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
   * The first and sixth arguments both receive the root view from bind.
   */
  private ActivityEntryBinding(@NonNull CoordinatorLayout rootView_, @NonNull AppBarLayout appBar,
      @NonNull FragmentContainerView container, @NonNull Loader progressBar,
      @NonNull RelativeLayout rlActivityView, @NonNull CoordinatorLayout rootView,
      @NonNull LayoutToolbarBinding toolbarActionbar, @NonNull ErrorView viewError) {
    this.rootView_ = rootView_;
    this.appBar = appBar;
    this.container = container;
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
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that adding is done only by the explicit addView below. A true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntryBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block instead of nested ifs: any failed lookup breaks out with id already set to
    // the id it searched for.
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

      // progress_bar is checked third, so it is reported only if app_bar and container were both
      // found.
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

      // Here the root itself becomes the public rootView field. A root of another type throws
      // ClassCastException rather than the missing-view error.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.toolbar_actionbar;
      View toolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }
      // The toolbar is first found as a plain View, then wrapped, so its own children are resolved
      // against that sub-tree.
      LayoutToolbarBinding binding_toolbarActionbar = LayoutToolbarBinding.bind(toolbarActionbar);

      id = R.id.view_error;
      ErrorView viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      return new ActivityEntryBinding((CoordinatorLayout) rootView, appBar, container, progressBar,
          rlActivityView, rootView_, binding_toolbarActionbar, viewError);
    }
    // Turns the int id into a readable name such as <package>:id/progress_bar for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the dashboard layout, whose root view is itself a ComposeView. Both
 * inflate overloads build the view tree and pass it to bind. bind casts the root and stores it
 * twice, so getRoot and dashboardCompose return the same object.
 */
package ru.garnetix.beauty.business.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_dashboard.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView dashboardCompose;

  private FragmentDashboardBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView dashboardCompose) {
    this.rootView = rootView;
    this.dashboardCompose = dashboardCompose;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // a non-null parent still supplies layout params. Attaching happens separately, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the Compose host is the root itself. A root of any other
    // type makes this cast throw ClassCastException.
    ComposeView rootView1 = (ComposeView) rootView;
    ComposeView dashboardCompose = rootView1;

    return new FragmentDashboardBinding((ComposeView) rootView, dashboardCompose);
  }
}

/*
 * Binds the sales navigation layout: a CoordinatorLayout root holding a bottom app bar, a bottom
 * navigation view, a floating action button and a fragment container. It holds no nested bindings;
 * every field is a view found under the root. inflate creates the tree and delegates to bind. bind
 * finds the four children in order and builds the holder, or throws naming the first id not found.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_sales_analytics.R;

public final class FragmentSalesNavigationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Container view that fragments can be placed into; this binding only holds the reference to it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentSalesNavigationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull BottomNavigationView bottomNavigationView,
      @NonNull FloatingActionButton fab, @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.bottomNavigationView = bottomNavigationView;
    this.fab = fab;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching is left to addView, which requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sales_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesNavigationBinding bind(@NonNull View rootView) {
    // On the first missing child, "id" holds its resource id for the error message.
    int id;
    // Checks run in the order bottomAppBar, bottomNavigationView, fab, fragment_container. If both
    // fab and fragment_container are missing, only fab is named, since the block exits at the
    // first null.
    missingId: {
      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout to match getRoot's return type; any other root class
      // throws ClassCastException.
      return new FragmentSalesNavigationBinding((CoordinatorLayout) rootView, bottomAppBar,
          bottomNavigationView, fab, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

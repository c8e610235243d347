/*
 * Binds the worker list layout, a FrameLayout root holding one RecyclerView, to typed references.
 * Inflate loads fragment_permission_workers and bind finds rv_workers, and the binding is built
 * only when that view exists.
 */
package ru.garnetix.beauty.business.feature_permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_permission.R;

public final class FragmentPermissionWorkersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvWorkers;

  private FragmentPermissionWorkersBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvWorkers) {
    this.rootView = rootView;
    this.rvWorkers = rvWorkers;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionWorkersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionWorkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive the root's layout params; the attach happens below, and
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_permission_workers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionWorkersBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // With a single required view, this block either returns a binding or falls through with id
    // set to R.id.rv_workers.
    missingId: {
      id = R.id.rv_workers;
      RecyclerView rvWorkers = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkers == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a FrameLayout fails here
      // with a ClassCastException.
      return new FragmentPermissionWorkersBinding((FrameLayout) rootView, rvWorkers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

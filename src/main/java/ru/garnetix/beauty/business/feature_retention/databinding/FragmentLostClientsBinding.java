/*
 * Binds the fragment_lost_clients layout, whose ConstraintLayout root holds a single RecyclerView
 * found by id. Both inflate overloads finish in bind, which either returns a binding that holds
 * that list or throws an exception naming the missing id. The root is exposed through getRoot.
 */
package ru.garnetix.beauty.business.feature_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_retention.R;

/**
 * @noinspection ALL
 */
public final class FragmentLostClientsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the constructor from the lookup in bind, so it is never null in a binding that was
   * built.
   */
  @NonNull
  public final RecyclerView rvClients;

  private FragmentLostClientsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvClients) {
    this.rootView = rootView;
    this.rvClients = rvClients;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLostClientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLostClientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params without attaching; attachment happens below
    // only when requested, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_lost_clients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLostClientsBinding bind(@NonNull View rootView) {
    // Looks up the required view; leaves the block with its id if it is missing.
    int id;
    missingId: {
      // With one required view, id can only be rvClients when the block is left, so the exception
      // always names it.
      id = R.id.rvClients;
      RecyclerView rvClients = ViewBindings.findChildViewById(rootView, id);
      if (rvClients == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new FragmentLostClientsBinding((ConstraintLayout) rootView, rvClients);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

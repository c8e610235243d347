/*
 * Binds the client filter screen: a LinearLayout root holding a single RecyclerView with id
 * filters. Both inflate overloads create the tree from R.layout.fragment_client_filter and hand it
 * to bind. bind fails with a NullPointerException naming that id if the list is absent.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_clients.R;

public final class FragmentClientFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView filters;

  private FragmentClientFilterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView filters) {
    this.rootView = rootView;
    this.filters = filters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the LinearLayout root, not the
    // parent. If attachToParent is true, the root is added below, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_client_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.filters;
      RecyclerView filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      // With only one lookup, reaching this line means filters exists. The cast requires the
      // layout root to be a LinearLayout.
      return new FragmentClientFilterBinding((LinearLayout) rootView, filters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

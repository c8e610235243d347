/*
 * Wraps the fragment_history_versions layout, whose root view is itself the RecyclerView. No child
 * lookup is needed, so bind only checks for null and casts the root. This makes getRoot and
 * rvVersions the same object.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_drawer.R;

public final class FragmentHistoryVersionsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvVersions;

  private FragmentHistoryVersionsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvVersions) {
    this.rootView = rootView;
    this.rvVersions = rvVersions;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryVersionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryVersionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history_versions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryVersionsBinding bind(@NonNull View rootView) {
    // No child lookup runs here that would fail first, so a null root is rejected explicitly with
    // its own message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself, so this cast gives the same instance that is stored as
    // rootView.
    RecyclerView rvVersions = (RecyclerView) rootView;

    return new FragmentHistoryVersionsBinding((RecyclerView) rootView, rvVersions);
  }
}

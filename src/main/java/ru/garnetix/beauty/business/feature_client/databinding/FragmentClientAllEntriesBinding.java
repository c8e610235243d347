/*
 * Binds a RelativeLayout root whose only required child is the RecyclerView entryList. inflate
 * creates the layout and bind checks for that one view, throwing NullPointerException with its
 * resource name if it is absent.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_client.R;

public final class FragmentClientAllEntriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView entryList;

  private FragmentClientAllEntriesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView entryList) {
    this.rootView = rootView;
    this.entryList = entryList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientAllEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientAllEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the new root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_client_all_entries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientAllEntriesBinding bind(@NonNull View rootView) {
    // With a single required view, the lookup and its failure branch sit inline instead of inside
    // a labeled block.
    int id = R.id.entry_list;
    RecyclerView entryList = ViewBindings.findChildViewById(rootView, id);
    if (entryList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a RelativeLayout.
    return new FragmentClientAllEntriesBinding((RelativeLayout) rootView, entryList);
  }
}

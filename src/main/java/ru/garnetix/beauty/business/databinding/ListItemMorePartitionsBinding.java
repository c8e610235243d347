/*
 * Binds the list_item_more_partitions layout, a CardView root holding one RecyclerView. inflate
 * creates the views and passes the root to bind. bind finds rvPartitions by ID and wraps both
 * views in this binding, or throws a NullPointerException naming the ID if the RecyclerView is
 * absent.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemMorePartitionsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvPartitions;

  private ListItemMorePartitionsBinding(@NonNull CardView rootView,
      @NonNull RecyclerView rvPartitions) {
    this.rootView = rootView;
    this.rvPartitions = rvPartitions;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMorePartitionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMorePartitionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching, if requested, happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_more_partitions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMorePartitionsBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so id can only be R.id.rvPartitions when the block breaks.
    missingId: {
      id = R.id.rvPartitions;
      RecyclerView rvPartitions = ViewBindings.findChildViewById(rootView, id);
      if (rvPartitions == null) {
        break missingId;
      }

      // rootView must be a CardView or this cast throws ClassCastException.
      return new ListItemMorePartitionsBinding((CardView) rootView, rvPartitions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

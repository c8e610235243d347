/*
 * Binds the entry info layout, a RelativeLayout root holding a worker date TextView and a workers
 * RecyclerView. inflate creates the tree from R.layout.view_entry_info and passes the root to
 * bind. bind looks up both children by id. The first one missing ends bind with a
 * NullPointerException that names it.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ViewEntryInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView workerDate;

  /**
   * No adapter or layout manager is set on this list here; the caller must supply both.
   */
  @NonNull
  public final RecyclerView workers;

  private ViewEntryInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView workerDate,
      @NonNull RecyclerView workers) {
    this.rootView = rootView;
    this.workerDate = workerDate;
    this.workers = workers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEntryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEntryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the new root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.view_entry_info, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The date view is checked before the list, so if both are missing, worker_date is the id
   * reported.
   */
  @NonNull
  public static ViewEntryInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.worker_date;
      TextView workerDate = ViewBindings.findChildViewById(rootView, id);
      if (workerDate == null) {
        break missingId;
      }

      id = R.id.workers;
      RecyclerView workers = ViewBindings.findChildViewById(rootView, id);
      if (workers == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ViewEntryInfoBinding((RelativeLayout) rootView, workerDate, workers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

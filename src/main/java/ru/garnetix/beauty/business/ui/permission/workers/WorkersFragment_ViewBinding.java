/*
 * Binder for WorkersFragment that looks up the RecyclerView in the inflated layout when the view
 * is created, failing if it is missing or of another type, and clears that field on unbind.
 */
package ru.garnetix.beauty.business.ui.permission.workers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class WorkersFragment_ViewBinding implements Unbinder {
  private WorkersFragment target;

  public WorkersFragment_ViewBinding(WorkersFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkersFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

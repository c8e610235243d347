/*
 * Wires WorkersDialog's layout to the dialog. The list, progress bar and empty text are stored in
 * its fields. Back and accept clicks go to its handlers through debouncing listeners. The clicked
 * views are kept here so unbind can remove their listeners.
 */
package ru.garnetix.beauty.business.ui.services.filters.workers;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class WorkersDialog_ViewBinding implements Unbinder {
  private WorkersDialog target;

  private View navBackView;
  private View acceptView;

  public WorkersDialog_ViewBinding(final WorkersDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
    navBackView = view;
    // The debouncing listener ignores repeat clicks until the previous one has been handled, so
    // accept runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept, "method 'onAcceptChangesClick'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptChangesClick();
      }
    });
  }

  @Override
  public void unbind() {
    WorkersDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mEmptyTextView = null;

    // Removing the listeners stops later clicks from reaching the dialog after its fields were
    // nulled.
    navBackView.setOnClickListener(null);
    navBackView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}

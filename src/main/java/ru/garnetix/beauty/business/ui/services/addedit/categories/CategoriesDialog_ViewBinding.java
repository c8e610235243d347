/*
 * Binds the categories dialog's list, progress bar, add button and empty-state text by id. It
 * routes taps on the add button, back button and Ready text to the dialog's handlers. The
 * clickable views are kept in fields so unbind can remove their listeners. Unbind also nulls the
 * dialog's view fields and throws if called twice.
 */
package ru.garnetix.beauty.business.ui.services.addedit.categories;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.R;

public class CategoriesDialog_ViewBinding implements Unbinder {
  private CategoriesDialog target;

  private View fabView;

  private View navBackView;

  private View readyView;

  @UiThread
  public CategoriesDialog_ViewBinding(final CategoriesDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
    // The add button is both a field and a tap target, so it is found once, cast for the field,
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.fab_add_category, "field 'mFab' and method 'onFabClick'");
    target.mFab = Utils.castView(view, R.id.fab_add_category, "field 'mFab'", FloatingActionButton.class);
    fabView = view;
    // A debouncing listener ignores taps that arrive in quick succession, so a fast double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
    // The back button and Ready text are only tap targets, so they are kept solely in this
    // binding's fields.
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ready, "method 'onReadyClick'");
    readyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesDialog target = this.target;
    // A null target means the bindings were already cleared, and a second unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mFab = null;
    target.mEmptyTextView = null;

    // Listeners are removed so these views no longer hold a reference back to the dialog.
    fabView.setOnClickListener(null);
    fabView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
    readyView.setOnClickListener(null);
    readyView = null;
  }
}

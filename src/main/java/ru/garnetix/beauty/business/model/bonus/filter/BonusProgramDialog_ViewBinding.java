/*
 * Connects BonusProgramDialog's view fields and click handlers to the views of its layout, and
 * undoes that on unbind. The constructor looks up the required views, failing if one is absent or
 * of the wrong type, and routes the back and ready clicks through debouncing listeners to
 * onNavBackClick and onAcceptChangesClick.
 */
package ru.garnetix.beauty.business.model.bonus.filter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class BonusProgramDialog_ViewBinding implements Unbinder {
  private BonusProgramDialog target;

  /**
   * Both click views are kept so unbind can remove their listeners and release the views.
   */
  private View view7f0900f0;

  private View view7f09076c;

  @UiThread
  public BonusProgramDialog_ViewBinding(BonusProgramDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_programs, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ready, "method 'onAcceptChangesClick'");
    view7f09076c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptChangesClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusProgramDialog target = this.target;
    // A second unbind throws instead of doing nothing; the target is cleared right after so this
    // check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mEmptyTextView = null;

    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f09076c.setOnClickListener(null);
    view7f09076c = null;
  }
}

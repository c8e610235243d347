/*
 * Connects SearchFragment's annotated fields and click handlers to views in the inflated layout.
 * The constructor looks up four required views and wires the back and clear-search buttons to the
 * fragment's methods through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching both listeners, and it may run only once.
 */
package ru.garnetix.beauty.business.ui.services.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View view7f0900f0;

  private View view7f0900dd;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // error names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", AppCompatEditText.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
    target.mConditionTextView = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'mConditionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
    view7f0900f0 = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so a fast double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_search, "method 'onClearSearchClick'");
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSearchEditText = null;
    target.mEmptyTextView = null;
    target.mConditionTextView = null;

    // Listeners are removed so the buttons no longer reach the fragment once bindings are cleared.
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
  }
}

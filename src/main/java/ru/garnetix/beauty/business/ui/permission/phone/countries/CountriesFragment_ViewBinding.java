/*
 * Binds the country screen's recycler and refresh layout into the fragment's fields by id lookup
 * in the inflated view, and clears them on unbind. The fragment reads these fields in setUp and
 * updateView, so binding must come first. A second unbind throws, because the target is cleared on
 * the first call.
 */
package ru.garnetix.beauty.business.ui.permission.phone.countries;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.ui.custom.ScrollChildSwipeRefreshLayout;

public class CountriesFragment_ViewBinding implements Unbinder {
  private CountriesFragment target;

  @UiThread
  public CountriesFragment_ViewBinding(CountriesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_countries, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", ScrollChildSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountriesFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}

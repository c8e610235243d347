/*
 * Binds the dashboard layout, a root LinearLayout plus eight required child views: two period
 * TextViews, a date RelativeLayout, three ImageViews, a SwipeRefreshLayout and a RecyclerView.
 * inflate always routes through bind, which looks the children up one by one in a fixed order and
 * constructs the binding only once every lookup has succeeded. All fields are final, so a binding
 * instance keeps pointing at the same views and must be recreated for a fresh inflation.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkedPeriod;

  @NonNull
  public final TextView comparedPeriod;

  @NonNull
  public final RelativeLayout dateArea;

  @NonNull
  public final ImageView filterOverlay;

  @NonNull
  public final ImageView leftOverlay;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView rightOverlay;

  @NonNull
  public final RecyclerView widgetsList;

  private FragmentDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkedPeriod, @NonNull TextView comparedPeriod,
      @NonNull RelativeLayout dateArea, @NonNull ImageView filterOverlay,
      @NonNull ImageView leftOverlay, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ImageView rightOverlay, @NonNull RecyclerView widgetsList) {
    this.rootView = rootView;
    this.checkedPeriod = checkedPeriod;
    this.comparedPeriod = comparedPeriod;
    this.dateArea = dateArea;
    this.filterOverlay = filterOverlay;
    this.leftOverlay = leftOverlay;
    this.refreshLayout = refreshLayout;
    this.rightOverlay = rightOverlay;
    this.widgetsList = widgetsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root itself, which bind needs;
    // asking the inflater to attach would instead return the parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent then throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, when a lookup returns null, it holds exactly the id
    // that failed.
    int id;
    missingId: {
      id = R.id.checked_period;
      TextView checkedPeriod = ViewBindings.findChildViewById(rootView, id);
      if (checkedPeriod == null) {
        break missingId;
      }

      id = R.id.compared_period;
      TextView comparedPeriod = ViewBindings.findChildViewById(rootView, id);
      if (comparedPeriod == null) {
        break missingId;
      }

      id = R.id.date_area;
      RelativeLayout dateArea = ViewBindings.findChildViewById(rootView, id);
      if (dateArea == null) {
        break missingId;
      }

      id = R.id.filter_overlay;
      ImageView filterOverlay = ViewBindings.findChildViewById(rootView, id);
      if (filterOverlay == null) {
        break missingId;
      }

      id = R.id.left_overlay;
      ImageView leftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (leftOverlay == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.right_overlay;
      ImageView rightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rightOverlay == null) {
        break missingId;
      }

      // Last of the eight lookups; if any earlier one failed, this code is never reached.
      id = R.id.widgets_list;
      RecyclerView widgetsList = ViewBindings.findChildViewById(rootView, id);
      if (widgetsList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentDashboardBinding((LinearLayout) rootView, checkedPeriod, comparedPeriod,
          dateArea, filterOverlay, leftOverlay, refreshLayout, rightOverlay, widgetsList);
    }
    // Only the first missing id is reported; getResourceName turns the int into package:type/entry
    // form, so a layout lacking refresh_layout yields a message ending in id/refresh_layout even
    // if widgets_list is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

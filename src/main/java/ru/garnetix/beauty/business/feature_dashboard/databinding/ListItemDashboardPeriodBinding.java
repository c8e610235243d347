/*
 * Binds the three children of the list_item_dashboard_period layout, whose root is a
 * RelativeLayout, to final typed fields. The inflate overloads inflate the layout and then pass
 * its root to bind, which can also be called directly on a view that already exists. An instance
 * is only built after end_date, period_name and radio_button are all found, checked in that order.
 */
package ru.garnetix.beauty.business.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_dashboard.R;

public final class ListItemDashboardPeriodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView periodName;

  @NonNull
  public final RadioButton radioButton;

  private ListItemDashboardPeriodBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView endDate, @NonNull TextView periodName, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.endDate = endDate;
    this.periodName = periodName;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so that bind receives the layout root. Attaching is instead done by
    // addView below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.list_item_dashboard_period, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardPeriodBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID that was not found.
    // The return inside the block is the only success path.
    missingId: {
      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.period_name;
      TextView periodName = ViewBindings.findChildViewById(rootView, id);
      if (periodName == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // ClassCastException follows if the root is not a RelativeLayout.
      return new ListItemDashboardPeriodBinding((RelativeLayout) rootView, endDate, periodName,
          radioButton);
    }
    // For example, if period_name is absent but end_date is present, the lookup stops at
    // period_name. That name goes into the message, and radio_button is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

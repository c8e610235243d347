/*
 * Wraps the sales_day_stats layout and exposes its title, two value views and a vertical
 * guideline. inflate builds the layout and delegates to bind, which checks each child in turn and
 * stops at the first one missing. The root must be a ConstraintLayout for the final cast to
 * succeed.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sales_analytics.R;

public final class SalesDayStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * costValue and salesValue are typed only as plain View, so callers must cast them before using
   * anything beyond View methods.
   */
  @NonNull
  public final View costValue;

  @NonNull
  public final View salesValue;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout Guideline. Callers can reposition it through its layout params.
   */
  @NonNull
  public final Guideline verticalGuideline;

  private SalesDayStatsBinding(@NonNull ConstraintLayout rootView, @NonNull View costValue,
      @NonNull View salesValue, @NonNull TextView title, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.costValue = costValue;
    this.salesValue = salesValue;
    this.title = title;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesDayStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesDayStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies LayoutParams only. The view is added afterwards, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.sales_day_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesDayStatsBinding bind(@NonNull View rootView) {
    // Each lookup first sets id and breaks out on null, so the checks run in the order cost_value,
    // sales_value, title, vertical_guideline. Example: if only title is absent, the message names
    // title.
    int id;
    missingId: {
      id = R.id.cost_value;
      View costValue = ViewBindings.findChildViewById(rootView, id);
      if (costValue == null) {
        break missingId;
      }

      id = R.id.sales_value;
      View salesValue = ViewBindings.findChildViewById(rootView, id);
      if (salesValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new SalesDayStatsBinding((ConstraintLayout) rootView, costValue, salesValue, title,
          verticalGuideline);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

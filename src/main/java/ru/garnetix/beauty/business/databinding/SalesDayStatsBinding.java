/*
 * Binds the sales_day_stats layout: a ConstraintLayout root with a title text view, two views
 * under cost_value and sales_value, and a vertical Guideline. inflate creates the tree and passes
 * it to bind. bind resolves the four children in a fixed order and either returns a binding that
 * holds them or throws a NullPointerException naming the first absent id.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

public final class SalesDayStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * costValue and salesValue are typed plain View, so their lookups accept any view class under
   * those ids, and callers must cast to reach anything beyond View methods.
   */
  @NonNull
  public final View costValue;

  @NonNull
  public final View salesValue;

  @NonNull
  public final TextView title;

  /**
   * A Guideline is a view in the tree, so it is found by id like the others, and its absence fails
   * the bind just the same.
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
    // Parent supplies layout params only. Attaching needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.sales_day_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesDayStatsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go cost_value, sales_value, title, vertical_guideline. For example, if only title
    // were missing, two lookups succeed, the block breaks on title, and vertical_guideline is
    // never searched.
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

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new SalesDayStatsBinding((ConstraintLayout) rootView, costValue, salesValue, title,
          verticalGuideline);
    }
    // id still holds the lookup that broke out, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

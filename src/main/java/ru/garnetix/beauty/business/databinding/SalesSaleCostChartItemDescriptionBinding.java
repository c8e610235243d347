/*
 * Binds a description row: an icon, a title and a value text, plus the guideline from the same
 * layout. inflate creates R.layout.sales_sale_cost_chart_item_description and passes the root to
 * bind, which looks up the four children in a fixed order and builds the binding only if all are
 * found.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class SalesSaleCostChartItemDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemValue;

  private SalesSaleCostChartItemDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView icon, @NonNull TextView itemTitle,
      @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.icon = icon;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesSaleCostChartItemDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesSaleCostChartItemDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the returned view is always the layout
    // root. It is added to parent afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sales_sale_cost_chart_item_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesSaleCostChartItemDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The guideline is checked like the visible views, so a layout that drops it fails to bind
      // even though the text views exist.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      return new SalesSaleCostChartItemDescriptionBinding((ConstraintLayout) rootView, guideline,
          icon, itemTitle, itemValue);
    }
    // The first missing child in the order guideline, icon, item_title, item_value is the one
    // reported; for example, a layout lacking both icon and item_value names icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

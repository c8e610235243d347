/*
 * Holds typed references to the reports screen: a RecyclerView, two TextViews for the sales total,
 * and four nested bindings for an included period picker, a search view and two placeholders.
 * inflate builds the tree and calls bind. bind finds each child under the root in a fixed order
 * and wraps each included view in its own binding type. It constructs the holder only if all seven
 * lookups succeed. A missing child ends binding with a NullPointerException whose message names
 * that id.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.databinding.PeriodPickerBinding;
import ru.garnetix.beauty.business.common.databinding.SearchViewBinding;
import ru.garnetix.beauty.business.feature_sales_analytics.R;

public final class FragmentReportsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Binding for the included period picker rather than a View; its own views are reached through
   * this object.
   */
  @NonNull
  public final PeriodPickerBinding periodPicker;

  @NonNull
  public final SalesBadFilterPlaceholderBinding salesBadFilterPlaceholder;

  @NonNull
  public final SalesNotFoundPlaceholderBinding salesNotFoundPlaceholder;

  @NonNull
  public final SearchViewBinding searchView;

  @NonNull
  public final TextView totalSales;

  @NonNull
  public final TextView totalSalesValue;

  private FragmentReportsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull PeriodPickerBinding periodPicker,
      @NonNull SalesBadFilterPlaceholderBinding salesBadFilterPlaceholder,
      @NonNull SalesNotFoundPlaceholderBinding salesNotFoundPlaceholder,
      @NonNull SearchViewBinding searchView, @NonNull TextView totalSales,
      @NonNull TextView totalSalesValue) {
    this.rootView = rootView;
    this.list = list;
    this.periodPicker = periodPicker;
    this.salesBadFilterPlaceholder = salesBadFilterPlaceholder;
    this.salesNotFoundPlaceholder = salesNotFoundPlaceholder;
    this.searchView = searchView;
    this.totalSales = totalSales;
    this.totalSalesValue = totalSalesValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching, if asked, is done by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportsBinding bind(@NonNull View rootView) {
    // On the first missing child, "id" holds its resource id for the error message.
    int id;
    // Lookups run in the order list, period_picker, sales_bad_filter_placeholder,
    // sales_not_found_placeholder, search_view, total_sales, total_sales_value. For example, if
    // list and period_picker exist but the bad-filter placeholder does not, the message names
    // sales_bad_filter_placeholder and later ids are never checked.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.period_picker;
      // Included layouts are found as plain Views and then handed to their binding's bind before
      // the next id is looked up.
      View periodPicker = ViewBindings.findChildViewById(rootView, id);
      if (periodPicker == null) {
        break missingId;
      }
      PeriodPickerBinding binding_periodPicker = PeriodPickerBinding.bind(periodPicker);

      id = R.id.sales_bad_filter_placeholder;
      View salesBadFilterPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (salesBadFilterPlaceholder == null) {
        break missingId;
      }
      SalesBadFilterPlaceholderBinding binding_salesBadFilterPlaceholder = SalesBadFilterPlaceholderBinding.bind(salesBadFilterPlaceholder);

      id = R.id.sales_not_found_placeholder;
      View salesNotFoundPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (salesNotFoundPlaceholder == null) {
        break missingId;
      }
      SalesNotFoundPlaceholderBinding binding_salesNotFoundPlaceholder = SalesNotFoundPlaceholderBinding.bind(salesNotFoundPlaceholder);

      id = R.id.search_view;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      SearchViewBinding binding_searchView = SearchViewBinding.bind(searchView);

      id = R.id.total_sales;
      TextView totalSales = ViewBindings.findChildViewById(rootView, id);
      if (totalSales == null) {
        break missingId;
      }

      id = R.id.total_sales_value;
      TextView totalSalesValue = ViewBindings.findChildViewById(rootView, id);
      if (totalSalesValue == null) {
        break missingId;
      }

      // The cast matches getRoot's ConstraintLayout return type. A root of any other class throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentReportsBinding((ConstraintLayout) rootView, list, binding_periodPicker,
          binding_salesBadFilterPlaceholder, binding_salesNotFoundPlaceholder, binding_searchView,
          totalSales, totalSalesValue);
    }
    // getResourceName gives the package:type/entry form, so the message ends like
    // package:id/total_sales.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

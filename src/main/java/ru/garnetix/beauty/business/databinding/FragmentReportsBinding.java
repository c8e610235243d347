/*
 * Binds the views of the reports screen layout into one object with typed fields. inflate builds
 * the view tree from the layout resource and hands its root to bind. bind looks up each required
 * child by id, wraps the nested include layouts in their own binding objects, and then builds the
 * instance. The first absent child stops the lookups and raises an exception naming its resource
 * id, so a returned binding has every field set. getRoot returns the same root view that bind
 * received.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.databinding.SearchViewBinding;

/**
 * Instances come only from bind, because the constructor is private. The fields are final, so a
 * binding keeps pointing at the views it found at bind time.
 */
public final class FragmentReportsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds the binding that PeriodPickerBinding.bind builds from the child with id period_picker,
   * not that view itself.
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
    // Passes no parent, so the inflater has no container to take layout params from. The root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach. The parent only
    // supplies layout params here, and the view is added by hand below. This way bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding the first
    // missing view's id. For example, if list is found but period_picker is not, id is
    // R.id.period_picker when control reaches the throw.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.period_picker;
      View periodPicker = ViewBindings.findChildViewById(rootView, id);
      if (periodPicker == null) {
        break missingId;
      }
      // The include's binding is built as soon as its root is found. If that nested bind throws
      // for one of its own children, this bind fails with it.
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

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new FragmentReportsBinding((ConstraintLayout) rootView, list, binding_periodPicker,
          binding_salesBadFilterPlaceholder, binding_salesNotFoundPlaceholder, binding_searchView,
          totalSales, totalSalesValue);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

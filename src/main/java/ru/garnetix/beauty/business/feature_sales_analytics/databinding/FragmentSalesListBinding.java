/*
 * Binds the sales list layout: a RecyclerView plus four included layouts (period picker, search
 * view and two placeholders), each exposed through its own binding type. inflate creates the tree
 * and delegates to bind. bind checks each id under the root in a fixed order and builds the holder
 * only when all five are found. Its children match FragmentReportsBinding without the two
 * sales-total TextViews, in the same lookup order.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.databinding.PeriodPickerBinding;
import ru.garnetix.beauty.business.common.databinding.SearchViewBinding;
import ru.garnetix.beauty.business.feature_sales_analytics.R;

public final class FragmentSalesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final PeriodPickerBinding periodPicker;

  /**
   * Both placeholder bindings are held at once; bind requires each included view to exist in the
   * layout.
   */
  @NonNull
  public final SalesBadFilterPlaceholderBinding salesBadFilterPlaceholder;

  @NonNull
  public final SalesNotFoundPlaceholderBinding salesNotFoundPlaceholder;

  @NonNull
  public final SearchViewBinding searchView;

  private FragmentSalesListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull PeriodPickerBinding periodPicker,
      @NonNull SalesBadFilterPlaceholderBinding salesBadFilterPlaceholder,
      @NonNull SalesNotFoundPlaceholderBinding salesNotFoundPlaceholder,
      @NonNull SearchViewBinding searchView) {
    this.rootView = rootView;
    this.list = list;
    this.periodPicker = periodPicker;
    this.salesBadFilterPlaceholder = salesBadFilterPlaceholder;
    this.salesNotFoundPlaceholder = salesNotFoundPlaceholder;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // Attaching happens below only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sales_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesListBinding bind(@NonNull View rootView) {
    // On the first missing child, "id" holds its resource id for the error message.
    int id;
    // A break from any step lands on the throw after the block. For example, with every child
    // present except search_view, the four earlier lookups and three child binds all run, then the
    // message names search_view.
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
      // The found view is wrapped before the next lookup, so a nested binding is created only for
      // views that passed the null check.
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

      // Casting to ConstraintLayout matches the type getRoot returns; a root of another class
      // fails here with ClassCastException.
      return new FragmentSalesListBinding((ConstraintLayout) rootView, list, binding_periodPicker,
          binding_salesBadFilterPlaceholder, binding_salesNotFoundPlaceholder, binding_searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

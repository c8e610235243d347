/*
 * Builds the fragment_sales_list view tree and maps its children to typed fields. Both inflate
 * overloads end in bind, which looks up each required child by id and returns a fully populated
 * binding or throws. Three of the children (period picker, bad-filter placeholder, not-found
 * placeholder) and the search view are handed to their own binding classes, so callers reach the
 * nested views through those objects. An instance holds only the view references set by its
 * private constructor.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.databinding.SearchViewBinding;

/**
 * Binding для fragment_sales_list.xml
 */
public final class FragmentSalesListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    /**
     * Holds the result of PeriodPickerBinding.bind for the view under R.id.period_picker, not that
     * raw view.
     */
    @NonNull
    public final PeriodPickerBinding periodPicker;

    @NonNull
    public final SalesBadFilterPlaceholderBinding salesBadFilterPlaceholder;

    @NonNull
    public final SalesNotFoundPlaceholderBinding salesNotFoundPlaceholder;

    @NonNull
    public final SearchViewBinding searchView;

    /**
     * Private, so bind is the only way to create an instance, and every reference it passes has
     * already been checked for null.
     */
    private FragmentSalesListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView list,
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
        // With a null parent, the root's layout_* attributes from the XML have no container to
        // resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSalesListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, because attaching would make it return the
        // parent instead of the layout root that bind expects; any attaching is done by hand just
        // below.
        View root = inflater.inflate(R.layout.fragment_sales_list, parent, false);
        // Passing true with a null parent fails here, because addView is called on parent without
        // a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSalesListBinding bind(@NonNull View rootView) {
        int id;
        // Any missing view breaks out of this labeled block to the throw, with id still holding
        // the lookup that failed. Checks run in the order written; if list is found but
        // period_picker is not, id is R.id.period_picker when the exception is built.
        missingId: {
            id = R.id.list;
            // findChildViewById searches the views below rootView. The generic result is cast to
            // the declared type, so a view of another class under this id fails with
            // ClassCastException.
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.period_picker;
            View periodPicker = ViewBindings.findChildViewById(rootView, id);
            if (periodPicker == null) {
                break missingId;
            }
            // Anything PeriodPickerBinding.bind throws is not caught here and leaves this method
            // unchanged.
            PeriodPickerBinding bindingPeriodPicker = PeriodPickerBinding.bind(periodPicker);

            id = R.id.sales_bad_filter_placeholder;
            View badFilterPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (badFilterPlaceholder == null) {
                break missingId;
            }
            SalesBadFilterPlaceholderBinding bindingBadFilterPlaceholder = SalesBadFilterPlaceholderBinding.bind(badFilterPlaceholder);

            id = R.id.sales_not_found_placeholder;
            View notFoundPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (notFoundPlaceholder == null) {
                break missingId;
            }
            SalesNotFoundPlaceholderBinding bindingNotFoundPlaceholder = SalesNotFoundPlaceholderBinding.bind(notFoundPlaceholder);

            id = R.id.search_view;
            View searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }
            SearchViewBinding bindingSearchView = SearchViewBinding.bind(searchView);

            // This cast needs the layout root to be a ConstraintLayout.
            return new FragmentSalesListBinding(
                    (ConstraintLayout) rootView,
                    list,
                    bindingPeriodPicker,
                    bindingBadFilterPlaceholder,
                    bindingNotFoundPlaceholder,
                    bindingSearchView);
        }
        // Reached only through a break, so id is always assigned; getResourceName turns it into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

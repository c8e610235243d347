/*
 * Binds the fragment_services_filter layout: a LinearLayout root containing four LinearLayout
 * rows, a separator View and three TextViews. Both inflate overloads build the tree from the
 * layout resource and pass the root to bind. bind looks up every child by id in field order and
 * calls the private constructor only when all are present. A missing child ends construction with
 * a NullPointerException naming its resource, so a returned binding never has an unset field.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_services.R;

public final class FragmentServicesFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnFilterCategories;

  @NonNull
  public final LinearLayout btnFilterClear;

  @NonNull
  public final LinearLayout btnFilterStatus;

  @NonNull
  public final LinearLayout btnFilterWorker;

  @NonNull
  public final View filterSeparator3;

  @NonNull
  public final TextView tvCategorySelected;

  @NonNull
  public final TextView tvStatusSelected;

  @NonNull
  public final TextView tvWorkerSelected;

  private FragmentServicesFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnFilterCategories, @NonNull LinearLayout btnFilterClear,
      @NonNull LinearLayout btnFilterStatus, @NonNull LinearLayout btnFilterWorker,
      @NonNull View filterSeparator3, @NonNull TextView tvCategorySelected,
      @NonNull TextView tvStatusSelected, @NonNull TextView tvWorkerSelected) {
    this.rootView = rootView;
    this.btnFilterCategories = btnFilterCategories;
    this.btnFilterClear = btnFilterClear;
    this.btnFilterStatus = btnFilterStatus;
    this.btnFilterWorker = btnFilterWorker;
    this.filterSeparator3 = filterSeparator3;
    this.tvCategorySelected = tvCategorySelected;
    this.tvStatusSelected = tvStatusSelected;
    this.tvWorkerSelected = tvWorkerSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root is left for the caller to place in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only supplies layout params, and the addView
    // below does the attaching. Passing attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_services_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before searching for it, so after a break id names the failing view;
    // lookups run in field order and stop at the first missing one.
    missingId: {
      id = R.id.btn_filter_categories;
      // findChildViewById searches only the root's descendants and gives null for a root that is
      // not a ViewGroup, so such a root fails here on the first id.
      LinearLayout btnFilterCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterCategories == null) {
        break missingId;
      }

      id = R.id.btn_filter_clear;
      LinearLayout btnFilterClear = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterClear == null) {
        break missingId;
      }

      id = R.id.btn_filter_status;
      LinearLayout btnFilterStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterStatus == null) {
        break missingId;
      }

      id = R.id.btn_filter_worker;
      LinearLayout btnFilterWorker = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterWorker == null) {
        break missingId;
      }

      id = R.id.filter_separator_3;
      // For the typed fields, the generic result is cast to the variable's type on assignment; a
      // view of the wrong class under an id throws ClassCastException instead of the missing-view
      // error.
      View filterSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (filterSeparator3 == null) {
        break missingId;
      }

      id = R.id.tv_category_selected;
      TextView tvCategorySelected = ViewBindings.findChildViewById(rootView, id);
      if (tvCategorySelected == null) {
        break missingId;
      }

      id = R.id.tv_status_selected;
      TextView tvStatusSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSelected == null) {
        break missingId;
      }

      id = R.id.tv_worker_selected;
      TextView tvWorkerSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerSelected == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout fails with
      // ClassCastException only when every child was found.
      return new FragmentServicesFilterBinding((LinearLayout) rootView, btnFilterCategories,
          btnFilterClear, btnFilterStatus, btnFilterWorker, filterSeparator3, tvCategorySelected,
          tvStatusSelected, tvWorkerSelected);
    }
    // Reached only through a break. getResourceName maps the numeric id to its package:type/entry
    // form, so a missing separator reports a name ending in id/filter_separator_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

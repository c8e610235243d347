/*
 * Wraps the inflated services filter layout so a screen can reach its views through typed fields:
 * four clickable filter rows, three texts showing the current selections and a separator. inflate
 * builds the view tree from the layout resource and hands the root to bind. bind resolves every
 * child by id and then either returns a fully populated instance or throws. The class keeps no
 * state beyond these view references.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

/**
 * All fields are final and are set once by the private constructor, which only bind calls, so an
 * instance that is returned never holds a null view.
 */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is done
    // here by hand instead of by the inflater. When attachToParent is true the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_services_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // The first null lookup leaves the labelled block with break, which skips the return and falls
    // to the throw while id still holds that view's id. For example, if btn_filter_status and
    // tv_worker_selected are both absent, only btn_filter_status is reported because it is checked
    // first.
    missingId: {
      id = R.id.btn_filter_categories;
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

      // This is reached only when all eight lookups found their view.
      return new FragmentServicesFilterBinding((LinearLayout) rootView, btnFilterCategories,
          btnFilterClear, btnFilterStatus, btnFilterWorker, filterSeparator3, tvCategorySelected,
          tvStatusSelected, tvWorkerSelected);
    }
    // getResourceName turns the numeric id into its package:id/entry form, so the message names
    // the missing view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

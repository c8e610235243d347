/*
 * Binds the fragment_sales_analytics layout: a RecyclerView plus a nested binding for an included
 * period picker. inflate creates the tree and passes it to bind. bind finds both IDs, wraps the
 * period_picker view in its own PeriodPickerBinding, and builds this binding from the results. A
 * missing ID raises a NullPointerException naming it.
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

public final class FragmentSalesAnalyticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView analytics;

  /**
   * This field is a nested binding, not a view. The period picker's children are reached through
   * its fields, and its root is the view found under period_picker.
   */
  @NonNull
  public final PeriodPickerBinding periodPicker;

  private FragmentSalesAnalyticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView analytics, @NonNull PeriodPickerBinding periodPicker) {
    this.rootView = rootView;
    this.analytics = analytics;
    this.periodPicker = periodPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the result is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root, which bind later casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_sales_analytics, parent, false);
    // This branch calls addView on parent, so attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesAnalyticsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.analytics;
      RecyclerView analytics = ViewBindings.findChildViewById(rootView, id);
      if (analytics == null) {
        break missingId;
      }

      id = R.id.period_picker;
      // It is looked up as a plain View because it is only handed to PeriodPickerBinding.bind,
      // which checks the included layout's own children.
      View periodPicker = ViewBindings.findChildViewById(rootView, id);
      if (periodPicker == null) {
        break missingId;
      }
      // Anything PeriodPickerBinding.bind throws propagates straight out of this method. It does
      // not pass through the missingId error path, which covers only this class's own lookups.
      PeriodPickerBinding binding_periodPicker = PeriodPickerBinding.bind(periodPicker);

      return new FragmentSalesAnalyticsBinding((ConstraintLayout) rootView, analytics,
          binding_periodPicker);
    }
    // id holds whichever of the two IDs failed, and getResourceName renders it readable for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the sales analytics layout: a ConstraintLayout root holding a RecyclerView and an included
 * period picker, which is exposed as a nested PeriodPickerBinding. inflate creates the view tree
 * and delegates to bind. bind looks up analytics, then period_picker, and only then constructs the
 * holder. The first id not found is named in a thrown NullPointerException.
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
import ru.garnetix.beauty.business.feature_sales_analytics.R;

public final class FragmentSalesAnalyticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView analytics;

  /**
   * Wraps the included picker view; callers reach its children through this binding rather than
   * through a View.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_sales_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesAnalyticsBinding bind(@NonNull View rootView) {
    // On the first missing child, "id" holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.analytics;
      RecyclerView analytics = ViewBindings.findChildViewById(rootView, id);
      if (analytics == null) {
        break missingId;
      }

      id = R.id.period_picker;
      View periodPicker = ViewBindings.findChildViewById(rootView, id);
      if (periodPicker == null) {
        break missingId;
      }
      // The child binding's bind runs only after the null check, so it is never handed a null
      // view.
      PeriodPickerBinding binding_periodPicker = PeriodPickerBinding.bind(periodPicker);

      return new FragmentSalesAnalyticsBinding((ConstraintLayout) rootView, analytics,
          binding_periodPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

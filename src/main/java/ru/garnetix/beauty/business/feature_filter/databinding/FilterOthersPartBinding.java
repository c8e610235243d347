/*
 * Wraps the filter_others_part layout, which has two EditText entries, a TextView, a Guideline and
 * two containers, in typed fields. inflate creates the layout and hands its root to bind. bind
 * finds each of the six required children by id in a fixed order and stops at the first one not
 * found, turning its id into a resource name for the exception. A binding built this way never
 * holds a null field.
 */
package ru.garnetix.beauty.business.feature_filter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_filter.R;

public final class FilterOthersPartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvDateRange;

  @NonNull
  public final EditText etEndValue;

  @NonNull
  public final EditText etStartValue;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ConstraintLayout layoutWithEntry;

  @NonNull
  public final TextView tvDash;

  /**
   * Reached only from bind once all six lookups have returned views.
   */
  private FilterOthersPartBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvDateRange, @NonNull EditText etEndValue, @NonNull EditText etStartValue,
      @NonNull Guideline guidelineCenter, @NonNull ConstraintLayout layoutWithEntry,
      @NonNull TextView tvDash) {
    this.rootView = rootView;
    this.cvDateRange = cvDateRange;
    this.etEndValue = etEndValue;
    this.etStartValue = etStartValue;
    this.guidelineCenter = guidelineCenter;
    this.layoutWithEntry = layoutWithEntry;
    this.tvDash = tvDash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterOthersPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterOthersPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent without attaching lets the root take layout params from it; if
    // attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.filter_others_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterOthersPartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The order here decides which id is reported when more than one view is absent; cvDateRange
    // is checked first.
    missingId: {
      id = R.id.cvDateRange;
      CardView cvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (cvDateRange == null) {
        break missingId;
      }

      id = R.id.etEndValue;
      EditText etEndValue = ViewBindings.findChildViewById(rootView, id);
      if (etEndValue == null) {
        break missingId;
      }

      id = R.id.etStartValue;
      EditText etStartValue = ViewBindings.findChildViewById(rootView, id);
      if (etStartValue == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      // A Guideline is a View subclass, so it is found and required like any visible child.
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.layout_with_entry;
      ConstraintLayout layoutWithEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithEntry == null) {
        break missingId;
      }

      id = R.id.tvDash;
      TextView tvDash = ViewBindings.findChildViewById(rootView, id);
      if (tvDash == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new FilterOthersPartBinding((ConstraintLayout) rootView, cvDateRange, etEndValue,
          etStartValue, guidelineCenter, layoutWithEntry, tvDash);
    }
    // Resolves the id left by the last lookup into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

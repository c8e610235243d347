/*
 * Wraps the filter_date_range_part layout so callers reach its views through typed fields instead
 * of repeated id lookups. Both inflate overloads build the layout and pass its root to bind. bind
 * can also be called on a view inflated elsewhere, such as an included layout. It looks up each
 * required child by id and throws if any is absent, so a returned binding always has every field
 * filled. The fields are set once in the private constructor and never reassigned, so a binding
 * stays tied to the single view tree it was built from.
 */
package ru.garnetix.beauty.business.feature_filter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_filter.R;

public final class FilterDateRangePartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEndPeriod;

  @NonNull
  public final ConstraintLayout clStartPeriod;

  @NonNull
  public final CardView cvDateRange;

  @NonNull
  public final ConstraintLayout layoutWithEntry;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvEndRange;

  @NonNull
  public final TextView tvEndValue;

  @NonNull
  public final TextView tvStartRange;

  @NonNull
  public final TextView tvStartValue;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private FilterDateRangePartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEndPeriod, @NonNull ConstraintLayout clStartPeriod,
      @NonNull CardView cvDateRange, @NonNull ConstraintLayout layoutWithEntry,
      @NonNull View separator, @NonNull TextView tvEndRange, @NonNull TextView tvEndValue,
      @NonNull TextView tvStartRange, @NonNull TextView tvStartValue) {
    this.rootView = rootView;
    this.clEndPeriod = clEndPeriod;
    this.clStartPeriod = clStartPeriod;
    this.cvDateRange = cvDateRange;
    this.layoutWithEntry = layoutWithEntry;
    this.separator = separator;
    this.tvEndRange = tvEndRange;
    this.tvEndValue = tvEndValue;
    this.tvStartRange = tvStartRange;
    this.tvStartValue = tvStartValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the top ConstraintLayout of the layout, the view a caller attaches to its own
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static FilterDateRangePartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDateRangePartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build the root's layout
    // params from it; attaching is done by hand below, and when attachToParent is true a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.filter_date_range_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDateRangePartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in this fixed order and each stores its id before searching, so when several
    // views are absent only the first one, e.g. clEndPeriod before tvStartValue, is reported.
    missingId: {
      id = R.id.clEndPeriod;
      // findChildViewById searches beneath the children of rootView, never rootView itself, and
      // returns null for every id when rootView is not a ViewGroup.
      ConstraintLayout clEndPeriod = ViewBindings.findChildViewById(rootView, id);
      if (clEndPeriod == null) {
        break missingId;
      }

      id = R.id.clStartPeriod;
      ConstraintLayout clStartPeriod = ViewBindings.findChildViewById(rootView, id);
      if (clStartPeriod == null) {
        break missingId;
      }

      id = R.id.cvDateRange;
      CardView cvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (cvDateRange == null) {
        break missingId;
      }

      id = R.id.layout_with_entry;
      ConstraintLayout layoutWithEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithEntry == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvEndRange;
      TextView tvEndRange = ViewBindings.findChildViewById(rootView, id);
      if (tvEndRange == null) {
        break missingId;
      }

      id = R.id.tvEndValue;
      TextView tvEndValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValue == null) {
        break missingId;
      }

      id = R.id.tvStartRange;
      TextView tvStartRange = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRange == null) {
        break missingId;
      }

      id = R.id.tvStartValue;
      TextView tvStartValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValue == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even if all children were found.
      return new FilterDateRangePartBinding((ConstraintLayout) rootView, clEndPeriod,
          clStartPeriod, cvDateRange, layoutWithEntry, separator, tvEndRange, tvEndValue,
          tvStartRange, tvStartValue);
    }
    // The numeric id becomes its full resource name in package:id/entry form, so the message names
    // the view, e.g. one ending in id/tvEndValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

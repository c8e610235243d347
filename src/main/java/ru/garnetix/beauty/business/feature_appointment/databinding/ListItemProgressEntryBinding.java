/*
 * Wraps one progress-entry list row so that callers reach its five child views through typed
 * fields instead of repeated lookups. Both inflate overloads build the row from
 * list_item_progress_entry and then pass it to bind. bind finds each child by ID and either
 * returns a complete binding or throws. The constructor is private, so bind is the only way to get
 * an instance, and every public field is non-null once one exists.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemProgressEntryBinding implements ViewBinding {
  /**
   * Kept private; getRoot hands it out already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View leftIndicator;

  @NonNull
  public final RelativeLayout numberArea;

  @NonNull
  public final View rightIndicator;

  @NonNull
  public final TextView stepLabel;

  @NonNull
  public final TextView stepNumber;

  private ListItemProgressEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull View leftIndicator, @NonNull RelativeLayout numberArea,
      @NonNull View rightIndicator, @NonNull TextView stepLabel, @NonNull TextView stepNumber) {
    this.rootView = rootView;
    this.leftIndicator = leftIndicator;
    this.numberArea = numberArea;
    this.rightIndicator = rightIndicator;
    this.stepLabel = stepLabel;
    this.stepNumber = stepNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProgressEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProgressEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params, and attaching happens through the explicit
    // addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_progress_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProgressEntryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.left_indicator;
      View leftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftIndicator == null) {
        break missingId;
      }

      id = R.id.number_area;
      RelativeLayout numberArea = ViewBindings.findChildViewById(rootView, id);
      if (numberArea == null) {
        break missingId;
      }

      id = R.id.right_indicator;
      View rightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rightIndicator == null) {
        break missingId;
      }

      id = R.id.step_label;
      TextView stepLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepLabel == null) {
        break missingId;
      }

      id = R.id.step_number;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException instead of the NullPointerException below.
      return new ListItemProgressEntryBinding((RelativeLayout) rootView, leftIndicator, numberArea,
          rightIndicator, stepLabel, stepNumber);
    }
    // id is set before each lookup, so it still holds the ID that failed; for example, a missing
    // step_label gives a name ending in id/step_label, and step_number is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

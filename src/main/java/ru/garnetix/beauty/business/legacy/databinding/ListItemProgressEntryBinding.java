/*
 * Holds the views of the list_item_progress_entry layout: a RelativeLayout root with two indicator
 * views, a number area and two text labels. bind walks the five child IDs in field order and keeps
 * each found view in a local. Only when all five are present does it create the binding, whose
 * fields are final; otherwise it throws naming the failing ID. The inflate methods build the
 * layout and delegate to bind.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemProgressEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget class under this ID is accepted, and callers get only the
   * View API on it.
   */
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
    // Delegates with a null parent and no attachment, so the returned root has no parent until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProgressEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_progress_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProgressEntryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.left_indicator;
      View leftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftIndicator == null) {
        break missingId;
      }

      id = R.id.number_area;
      // The generic lookup casts to the variable's type. A view with this ID that is not a
      // RelativeLayout therefore throws ClassCastException instead of being reported as missing.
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

      return new ListItemProgressEntryBinding((RelativeLayout) rootView, leftIndicator, numberArea,
          rightIndicator, stepLabel, stepNumber);
    }
    // If step_label is absent, the three earlier lookups succeed, id stays at R.id.step_label, and
    // that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

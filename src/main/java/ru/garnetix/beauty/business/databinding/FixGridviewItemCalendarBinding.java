/*
 * Binds one calendar grid cell from fix_gridview_item_calendar: a day-number text view and a dot
 * image under a ConstraintLayout root. inflate creates the cell, and bind resolves ivDot and then
 * tvDayNumber, throwing with the name of the first one that is absent.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FixGridviewItemCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final TextView tvDayNumber;

  /**
   * Only bind calls this, and only after both lookups have succeeded.
   */
  private FixGridviewItemCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDot, @NonNull TextView tvDayNumber) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.tvDayNumber = tvDayNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FixGridviewItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument overload passes a null parent and false, so the cell comes back unattached
   * and without layout parameters from a parent.
   */
  @NonNull
  public static FixGridviewItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fix_gridview_item_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FixGridviewItemCalendarBinding bind(@NonNull View rootView) {
    // If ivDot is present but tvDayNumber is not, id still holds R.id.tvDayNumber when the block
    // breaks, so the exception names that view.
    int id;
    missingId: {
      id = R.id.ivDot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.tvDayNumber;
      TextView tvDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNumber == null) {
        break missingId;
      }

      return new FixGridviewItemCalendarBinding((ConstraintLayout) rootView, ivDot, tvDayNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

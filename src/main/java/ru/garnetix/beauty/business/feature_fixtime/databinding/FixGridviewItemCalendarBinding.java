/*
 * Binds one calendar cell: a ConstraintLayout holding the day-number text and a dot image. inflate
 * creates the cell from its layout and hands it to bind. bind finds ivDot first, then tvDayNumber,
 * and before any holder is built it throws with the name of the first one that is missing.
 */
package ru.garnetix.beauty.business.feature_fixtime.databinding;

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

import ru.garnetix.beauty.business.feature_fixtime.R;

public final class FixGridviewItemCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final TextView tvDayNumber;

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

  @NonNull
  public static FixGridviewItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the cell the parent's layout params.
    // addView then runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fix_gridview_item_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FixGridviewItemCalendarBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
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

      // Reached only when both lookups succeed. The unchecked root cast throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new FixGridviewItemCalendarBinding((ConstraintLayout) rootView, ivDot, tvDayNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

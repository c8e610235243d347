/*
 * Binds the gridview_item_calendar_period layout, rooted at a RelativeLayout, to typed fields for
 * four descendant views: an ImageView, a TextView and two plain Views. The inflate overloads
 * inflate the layout detached and pass its root to bind. bind looks up each id in order and builds
 * the instance only when all four are found; otherwise it throws a NullPointerException naming the
 * first id that was missing.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class GridviewItemCalendarPeriodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView tvDayNumber;

  /**
   * vRangeLeft and vRangeRight are typed as plain View, so any view class in the layout satisfies
   * the lookup, and callers get only the View API without casting.
   */
  @NonNull
  public final View vRangeLeft;

  @NonNull
  public final View vRangeRight;

  private GridviewItemCalendarPeriodBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull TextView tvDayNumber, @NonNull View vRangeLeft,
      @NonNull View vRangeRight) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.tvDayNumber = tvDayNumber;
    this.vRangeLeft = vRangeLeft;
    this.vRangeRight = vRangeRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemCalendarPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemCalendarPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. When attachToParent is true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.gridview_item_calendar_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemCalendarPeriodBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the error can name the missing view.
    int id;
    missingId: {
      // If ivBackground is found but tvDayNumber is not, id stays at R.id.tvDayNumber and the
      // block is left, so vRangeLeft and vRangeRight are never checked.
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tvDayNumber;
      TextView tvDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNumber == null) {
        break missingId;
      }

      id = R.id.vRangeLeft;
      View vRangeLeft = ViewBindings.findChildViewById(rootView, id);
      if (vRangeLeft == null) {
        break missingId;
      }

      id = R.id.vRangeRight;
      View vRangeRight = ViewBindings.findChildViewById(rootView, id);
      if (vRangeRight == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root type
      // changes.
      return new GridviewItemCalendarPeriodBinding((RelativeLayout) rootView, ivBackground,
          tvDayNumber, vRangeLeft, vRangeRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

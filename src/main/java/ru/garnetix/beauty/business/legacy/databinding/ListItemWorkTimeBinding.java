/*
 * Binds the list_item_work_time row, a LinearLayout holding a time TextView and a week_day
 * TextView. inflate creates the row and forwards it to bind. bind resolves both children and
 * throws, naming whichever one is absent first.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemWorkTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView weekDay;

  private ListItemWorkTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView time,
      @NonNull TextView weekDay) {
    this.rootView = rootView;
    this.time = time;
    this.weekDay = weekDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. parent only supplies layout parameters until the addView below,
   * which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ListItemWorkTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_work_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id first matters for the failure path. If time is present but week_day is not,
      // the break happens with id equal to R.id.week_day, and that name ends up in the message.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.week_day;
      TextView weekDay = ViewBindings.findChildViewById(rootView, id);
      if (weekDay == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a wrong root type throws ClassCastException
      // only when both children were found.
      return new ListItemWorkTimeBinding((LinearLayout) rootView, time, weekDay);
    }
    // getResourceName supplies the full package:type/entry name, and the missing child is reported
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

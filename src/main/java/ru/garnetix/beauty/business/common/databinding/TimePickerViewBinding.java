/*
 * Binds the time_picker_view layout, a ConstraintLayout root holding a LinearLayout container, two
 * RecyclerViews, a Barrier, two TextViews and a plain View. inflate builds the layout and calls
 * bind, which finds all seven children by id in declaration order and passes them to the private
 * constructor. The root stays private behind getRoot. The first child that cannot be found ends
 * binding with an exception naming its id.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class TimePickerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutTimeContainer;

  @NonNull
  public final RecyclerView recyclerViewHour;

  @NonNull
  public final RecyclerView recyclerViewMinute;

  @NonNull
  public final Barrier snapTimePickerBarrierBottom;

  @NonNull
  public final TextView textView24HourFormat;

  @NonNull
  public final TextView textViewTimeSuffix;

  @NonNull
  public final View viewSelectedValueArea;

  /**
   * Called only from bind once every lookup is non-null. The two RecyclerView and the two TextView
   * parameters share types, so their order in bind's call must match this list.
   */
  private TimePickerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutTimeContainer, @NonNull RecyclerView recyclerViewHour,
      @NonNull RecyclerView recyclerViewMinute, @NonNull Barrier snapTimePickerBarrierBottom,
      @NonNull TextView textView24HourFormat, @NonNull TextView textViewTimeSuffix,
      @NonNull View viewSelectedValueArea) {
    this.rootView = rootView;
    this.layoutTimeContainer = layoutTimeContainer;
    this.recyclerViewHour = recyclerViewHour;
    this.recyclerViewMinute = recyclerViewMinute;
    this.snapTimePickerBarrierBottom = snapTimePickerBarrierBottom;
    this.textView24HourFormat = textView24HourFormat;
    this.textViewTimeSuffix = textViewTimeSuffix;
    this.viewSelectedValueArea = viewSelectedValueArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and remains detached
    // until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so that inflate returns the layout root that bind needs; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.time_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerViewBinding bind(@NonNull View rootView) {
    // Reassigned before each of the seven lookups; after a break it identifies the child that was
    // not found.
    int id;
    missingId: {
      id = R.id.layout_time_container;
      LinearLayout layoutTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view_hour;
      // Each lookup casts its result to the assigned type, so a view of a different class under
      // recycler_view_hour would throw ClassCastException, not the missing-view exception.
      RecyclerView recyclerViewHour = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHour == null) {
        break missingId;
      }

      id = R.id.recycler_view_minute;
      RecyclerView recyclerViewMinute = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMinute == null) {
        break missingId;
      }

      id = R.id.snap_time_picker_barrier_bottom;
      Barrier snapTimePickerBarrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (snapTimePickerBarrierBottom == null) {
        break missingId;
      }

      id = R.id.text_view_24_hour_format;
      TextView textView24HourFormat = ViewBindings.findChildViewById(rootView, id);
      if (textView24HourFormat == null) {
        break missingId;
      }

      id = R.id.text_view_time_suffix;
      TextView textViewTimeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeSuffix == null) {
        break missingId;
      }

      id = R.id.view_selected_value_area;
      View viewSelectedValueArea = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedValueArea == null) {
        break missingId;
      }

      return new TimePickerViewBinding((ConstraintLayout) rootView, layoutTimeContainer,
          recyclerViewHour, recyclerViewMinute, snapTimePickerBarrierBottom, textView24HourFormat,
          textViewTimeSuffix, viewSelectedValueArea);
    }
    // Example: if only view_selected_value_area is missing, the first six lookups pass and id ends
    // at that last id, which getResourceName turns into the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

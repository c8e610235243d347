/*
 * Binds a layout with a RelativeLayout root and a single DayTimeView child with the id
 * spinners_area. inflate creates the tree and bind finds that child by id. If it is missing, bind
 * throws a NullPointerException naming the id.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.view.time.DayTimeView;

public final class ViewDayTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The project's own DayTimeView; the lookup infers this type, so a view with this id of another
   * class throws ClassCastException.
   */
  @NonNull
  public final DayTimeView spinnersArea;

  private ViewDayTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull DayTimeView spinnersArea) {
    this.rootView = rootView;
    this.spinnersArea = spinnersArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDayTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDayTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the new root for bind.
    View root = inflater.inflate(R.layout.view_day_time, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDayTimeBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.spinners_area;
      DayTimeView spinnersArea = ViewBindings.findChildViewById(rootView, id);
      if (spinnersArea == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ViewDayTimeBinding((RelativeLayout) rootView, spinnersArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

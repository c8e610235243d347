/*
 * Gives typed access to the two required views of the list_item_day_week_fixed_time layout, whose
 * root must be a RelativeLayout. inflate creates the tree and hands it to bind. bind looks up both
 * children and either builds the holder or throws NullPointerException naming the first missing
 * id.
 */
package ru.garnetix.beauty.business.feature_fixtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.garnetix.beauty.business.feature_fixtime.R;

/**
 * The only instance source is bind; the private constructor is called after both lookups succeed.
 */
public final class ListItemDayWeekFixedTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cvWeekDay;

  @NonNull
  public final TextView tvDayWeekName;

  private ListItemDayWeekFixedTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cvWeekDay, @NonNull TextView tvDayWeekName) {
    this.rootView = rootView;
    this.cvWeekDay = cvWeekDay;
    this.tvDayWeekName = tvDayWeekName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDayWeekFixedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDayWeekFixedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the layout root itself. Adding it
    // afterwards is left to the flag below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.list_item_day_week_fixed_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDayWeekFixedTimeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Order matters for the report: if both views are absent, the lookup stops at cvWeekDay and
      // only that name is thrown.
      id = R.id.cvWeekDay;
      MaterialCardView cvWeekDay = ViewBindings.findChildViewById(rootView, id);
      if (cvWeekDay == null) {
        break missingId;
      }

      id = R.id.tvDayWeekName;
      TextView tvDayWeekName = ViewBindings.findChildViewById(rootView, id);
      if (tvDayWeekName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. It is reached only
      // after both children are found.
      return new ListItemDayWeekFixedTimeBinding((RelativeLayout) rootView, cvWeekDay,
          tvDayWeekName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the list_item_day_week_fixed_time layout, a RelativeLayout root with a MaterialCardView
 * and a TextView. The inflate overloads create the root and hand it to bind. bind finds both
 * children by ID and builds the immutable holder, or throws naming the first ID it could not find.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.databinding;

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

import ru.garnetix.beauty.business.feature_mass_mailing.R;

public final class ListItemDayWeekFixedTimeBinding implements ViewBinding {
  /**
   * getRoot returns this as a RelativeLayout, so the layout's root must be one for bind's cast to
   * succeed.
   */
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
    // Inflation never attaches; addView below does it when asked, which fails if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.list_item_day_week_fixed_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDayWeekFixedTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one aborts with its ID.
    int id;
    // Only two lookups: if cvWeekDay is missing, the tvDayWeekName lookup never runs and the
    // message names cvWeekDay.
    missingId: {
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

      return new ListItemDayWeekFixedTimeBinding((RelativeLayout) rootView, cvWeekDay,
          tvDayWeekName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

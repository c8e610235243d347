/*
 * Wraps one fixed-time list item: a card and the text showing its week name. The views come either
 * from inflating the item layout or from an existing root passed to bind. Every required child is
 * resolved once, up front, so later code can use the public fields without null checks.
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

public final class ListItemTimeFixedTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cvTime;

  @NonNull
  public final TextView tvTimeWeekName;

  private ListItemTimeFixedTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cvTime, @NonNull TextView tvTimeWeekName) {
    this.rootView = rootView;
    this.cvTime = cvTime;
    this.tvTimeWeekName = tvTimeWeekName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTimeFixedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTimeFixedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters at this point.
    // attachToParent decides separately whether the root is added, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_time_fixed_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTimeFixedTimeBinding bind(@NonNull View rootView) {
    int id;
    // If cvTime is missing, id still holds R.id.cvTime when the block is left, so the error names
    // that view. tvTimeWeekName is checked only after the card is found.
    missingId: {
      id = R.id.cvTime;
      MaterialCardView cvTime = ViewBindings.findChildViewById(rootView, id);
      if (cvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeWeekName;
      TextView tvTimeWeekName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeWeekName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ListItemTimeFixedTimeBinding((RelativeLayout) rootView, cvTime, tvTimeWeekName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the list_item_fix_time_week layout: two MaterialCardViews,
 * two RecyclerViews, a TextView and a divider under a RelativeLayout root. inflate builds the tree
 * from that layout, optionally attaches it to a parent, and passes the root to bind. bind checks
 * all six children in sequence and constructs the holder only when every one is present; otherwise
 * it throws NullPointerException naming the first absent id. The holder stores only final
 * references and keeps no other state.
 */
package ru.garnetix.beauty.business.feature_fixtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.garnetix.beauty.business.feature_fixtime.R;

/**
 * Constructed only through bind, so a holder always has every field non-null.
 */
public final class ListItemFixTimeWeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView changeTimeWeek;

  @NonNull
  public final MaterialCardView removeWeekBlock;

  @NonNull
  public final RecyclerView rvDayTimes;

  @NonNull
  public final RecyclerView rvDaysWeek;

  @NonNull
  public final TextView tvDayWeekName;

  /**
   * Bound from view_divider and typed as plain View, so a view of any class with that id passes.
   */
  @NonNull
  public final View viewDivider;

  private ListItemFixTimeWeekBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView changeTimeWeek, @NonNull MaterialCardView removeWeekBlock,
      @NonNull RecyclerView rvDayTimes, @NonNull RecyclerView rvDaysWeek,
      @NonNull TextView tvDayWeekName, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.changeTimeWeek = changeTimeWeek;
    this.removeWeekBlock = removeWeekBlock;
    this.rvDayTimes = rvDayTimes;
    this.rvDaysWeek = rvDaysWeek;
    this.tvDayWeekName = tvDayWeekName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFixTimeWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFixTimeWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params, while false returns the
    // layout root rather than the parent. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.list_item_fix_time_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFixTimeWeekBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below with its id.
    int id;
    // The ids are tried in field order. For example, if rvDaysWeek and view_divider are both
    // missing, id stops at R.id.rvDaysWeek, and that is the name in the message.
    missingId: {
      id = R.id.changeTimeWeek;
      MaterialCardView changeTimeWeek = ViewBindings.findChildViewById(rootView, id);
      if (changeTimeWeek == null) {
        break missingId;
      }

      id = R.id.removeWeekBlock;
      MaterialCardView removeWeekBlock = ViewBindings.findChildViewById(rootView, id);
      if (removeWeekBlock == null) {
        break missingId;
      }

      id = R.id.rvDayTimes;
      RecyclerView rvDayTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvDayTimes == null) {
        break missingId;
      }

      id = R.id.rvDaysWeek;
      RecyclerView rvDaysWeek = ViewBindings.findChildViewById(rootView, id);
      if (rvDaysWeek == null) {
        break missingId;
      }

      id = R.id.tvDayWeekName;
      TextView tvDayWeekName = ViewBindings.findChildViewById(rootView, id);
      if (tvDayWeekName == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast to RelativeLayout is the last check; any other root class throws
      // ClassCastException here, after all six lookups have passed.
      return new ListItemFixTimeWeekBinding((RelativeLayout) rootView, changeTimeWeek,
          removeWeekBlock, rvDayTimes, rvDaysWeek, tvDayWeekName, viewDivider);
    }
    // id still holds the lookup that broke out. Its full resource name, in package:type/entry
    // form, is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

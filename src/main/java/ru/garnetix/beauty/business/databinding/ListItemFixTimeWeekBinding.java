/*
 * Binds a row made of two RecyclerViews, a title text view, two MaterialCardView controls and a
 * divider view under a RelativeLayout root. Both inflate overloads end in bind, which looks up all
 * six children in order. The first child not found stops the lookup and is named in a
 * NullPointerException. The instance is built only when all six exist.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.garnetix.beauty.business.R;

public final class ListItemFixTimeWeekBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final MaterialCardView changeTimeWeek;

  public final MaterialCardView removeWeekBlock;

  /**
   * References are only held here; this class sets no adapter or any other state on either list.
   */
  public final RecyclerView rvDayTimes;

  public final RecyclerView rvDaysWeek;

  public final TextView tvDayWeekName;

  /**
   * A plain View whose layout ID is view_divider, exposed under this camel-case field name.
   */
  public final View viewDivider;

  private ListItemFixTimeWeekBinding(RelativeLayout rootView, MaterialCardView changeTimeWeek,
      MaterialCardView removeWeekBlock, RecyclerView rvDayTimes, RecyclerView rvDaysWeek,
      TextView tvDayWeekName, View viewDivider) {
    this.rootView = rootView;
    this.changeTimeWeek = changeTimeWeek;
    this.removeWeekBlock = removeWeekBlock;
    this.rvDayTimes = rvDayTimes;
    this.rvDaysWeek = rvDaysWeek;
    this.tvDayWeekName = tvDayWeekName;
    this.viewDivider = viewDivider;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemFixTimeWeekBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemFixTimeWeekBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so the returned view is the row. addView then attaches it when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_fix_time_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemFixTimeWeekBinding bind(View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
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

      // The lookup uses the snake-case layout ID, so renaming that ID in the layout means changing
      // it here too.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // This cast requires the root to be a RelativeLayout.
      return new ListItemFixTimeWeekBinding((RelativeLayout) rootView, changeTimeWeek,
          removeWeekBlock, rvDayTimes, rvDaysWeek, tvDayWeekName, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

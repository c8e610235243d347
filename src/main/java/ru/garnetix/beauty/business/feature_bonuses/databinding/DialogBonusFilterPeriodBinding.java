/*
 * Wraps the period-filter dialog layout in typed, non-null view references. For each of seven
 * period options (today, yesterday, week, month, year, all time, custom) it holds a checkbox, a
 * label and a row container. It also holds start and end date rows with their value texts, a back
 * button and a ready label. Callers use inflate, which inflates the layout and passes its root to
 * bind. bind looks up every child id in a fixed order and either builds the object through the
 * private constructor or throws with the first id it could not find.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_bonuses.R;

/**
 * The constructor is private, so instances come only from bind, and every field refers to a view
 * found under the same root.
 */
public final class DialogBonusFilterPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnNavBack;

  @NonNull
  public final CheckBox cbAllTime;

  @NonNull
  public final CheckBox cbCustomPeriod;

  @NonNull
  public final CheckBox cbMonth;

  @NonNull
  public final CheckBox cbToday;

  @NonNull
  public final CheckBox cbWeek;

  @NonNull
  public final CheckBox cbYear;

  @NonNull
  public final CheckBox cbYesterday;

  /**
   * bind only checks that this id exists somewhere under the root, not that it sits inside rlEnd,
   * so the layout can move it without breaking the lookup.
   */
  @NonNull
  public final TextView endDateValue;

  @NonNull
  public final LinearLayout llPeriod;

  @NonNull
  public final LinearLayout navBar;

  @NonNull
  public final RelativeLayout rlAllTime;

  @NonNull
  public final RelativeLayout rlCustomPeriod;

  @NonNull
  public final RelativeLayout rlEnd;

  @NonNull
  public final RelativeLayout rlMonth;

  @NonNull
  public final RelativeLayout rlStart;

  @NonNull
  public final RelativeLayout rlToday;

  @NonNull
  public final RelativeLayout rlWeek;

  @NonNull
  public final RelativeLayout rlYear;

  @NonNull
  public final RelativeLayout rlYesterday;

  /**
   * As with endDateValue, only its presence under the root is required, not its position relative
   * to rlStart.
   */
  @NonNull
  public final TextView startDateValue;

  @NonNull
  public final TextView tvAllTime;

  @NonNull
  public final TextView tvCustomPeriod;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvReady;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYesterday;

  /**
   * Only stores references. The parameter order matches the field list and the order bind passes
   * views, so adding a view means changing the field, this parameter list and the call in bind
   * together.
   */
  private DialogBonusFilterPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnNavBack, @NonNull CheckBox cbAllTime,
      @NonNull CheckBox cbCustomPeriod, @NonNull CheckBox cbMonth, @NonNull CheckBox cbToday,
      @NonNull CheckBox cbWeek, @NonNull CheckBox cbYear, @NonNull CheckBox cbYesterday,
      @NonNull TextView endDateValue, @NonNull LinearLayout llPeriod, @NonNull LinearLayout navBar,
      @NonNull RelativeLayout rlAllTime, @NonNull RelativeLayout rlCustomPeriod,
      @NonNull RelativeLayout rlEnd, @NonNull RelativeLayout rlMonth,
      @NonNull RelativeLayout rlStart, @NonNull RelativeLayout rlToday,
      @NonNull RelativeLayout rlWeek, @NonNull RelativeLayout rlYear,
      @NonNull RelativeLayout rlYesterday, @NonNull TextView startDateValue,
      @NonNull TextView tvAllTime, @NonNull TextView tvCustomPeriod, @NonNull TextView tvMonth,
      @NonNull TextView tvReady, @NonNull TextView tvToday, @NonNull TextView tvWeek,
      @NonNull TextView tvYear, @NonNull TextView tvYesterday) {
    this.rootView = rootView;
    this.btnNavBack = btnNavBack;
    this.cbAllTime = cbAllTime;
    this.cbCustomPeriod = cbCustomPeriod;
    this.cbMonth = cbMonth;
    this.cbToday = cbToday;
    this.cbWeek = cbWeek;
    this.cbYear = cbYear;
    this.cbYesterday = cbYesterday;
    this.endDateValue = endDateValue;
    this.llPeriod = llPeriod;
    this.navBar = navBar;
    this.rlAllTime = rlAllTime;
    this.rlCustomPeriod = rlCustomPeriod;
    this.rlEnd = rlEnd;
    this.rlMonth = rlMonth;
    this.rlStart = rlStart;
    this.rlToday = rlToday;
    this.rlWeek = rlWeek;
    this.rlYear = rlYear;
    this.rlYesterday = rlYesterday;
    this.startDateValue = startDateValue;
    this.tvAllTime = tvAllTime;
    this.tvCustomPeriod = tvCustomPeriod;
    this.tvMonth = tvMonth;
    this.tvReady = tvReady;
    this.tvToday = tvToday;
    this.tvWeek = tvWeek;
    this.tvYear = tvYear;
    this.tvYesterday = tvYesterday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that was given to bind. This is the view a caller shows or attaches.
    return rootView;
  }

  @NonNull
  public static DialogBonusFilterPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's own layout attributes get no container to produce layout
    // params, and nothing is attached; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBonusFilterPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only as a template for layout params and attachment is always false here,
    // so inflate returns the layout root itself rather than the parent; attaching happens
    // explicitly below.
    View root = inflater.inflate(R.layout.dialog_bonus_filter_period, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a layout with a missing child throws even though its root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogBonusFilterPeriodBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id kept for the error message below.
    int id;
    // Lookups run in the listed order, so when several views are missing, only the first one in
    // this order is reported; for example, btn_nav_back is reported before cb_all_time.
    missingId: {
      id = R.id.btn_nav_back;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has the id. The result is cast to the declared type at this assignment, so
      // an id on a view of another class fails here with ClassCastException instead of being
      // reported as missing.
      ImageButton btnNavBack = ViewBindings.findChildViewById(rootView, id);
      if (btnNavBack == null) {
        break missingId;
      }

      id = R.id.cb_all_time;
      CheckBox cbAllTime = ViewBindings.findChildViewById(rootView, id);
      if (cbAllTime == null) {
        break missingId;
      }

      id = R.id.cb_custom_period;
      CheckBox cbCustomPeriod = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomPeriod == null) {
        break missingId;
      }

      id = R.id.cb_month;
      CheckBox cbMonth = ViewBindings.findChildViewById(rootView, id);
      if (cbMonth == null) {
        break missingId;
      }

      id = R.id.cb_today;
      CheckBox cbToday = ViewBindings.findChildViewById(rootView, id);
      if (cbToday == null) {
        break missingId;
      }

      id = R.id.cb_week;
      CheckBox cbWeek = ViewBindings.findChildViewById(rootView, id);
      if (cbWeek == null) {
        break missingId;
      }

      id = R.id.cb_year;
      CheckBox cbYear = ViewBindings.findChildViewById(rootView, id);
      if (cbYear == null) {
        break missingId;
      }

      id = R.id.cb_yesterday;
      CheckBox cbYesterday = ViewBindings.findChildViewById(rootView, id);
      if (cbYesterday == null) {
        break missingId;
      }

      id = R.id.end_date_value;
      TextView endDateValue = ViewBindings.findChildViewById(rootView, id);
      if (endDateValue == null) {
        break missingId;
      }

      id = R.id.ll_period;
      LinearLayout llPeriod = ViewBindings.findChildViewById(rootView, id);
      if (llPeriod == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      LinearLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.rl_all_time;
      RelativeLayout rlAllTime = ViewBindings.findChildViewById(rootView, id);
      if (rlAllTime == null) {
        break missingId;
      }

      id = R.id.rl_custom_period;
      RelativeLayout rlCustomPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rlCustomPeriod == null) {
        break missingId;
      }

      id = R.id.rl_end;
      RelativeLayout rlEnd = ViewBindings.findChildViewById(rootView, id);
      if (rlEnd == null) {
        break missingId;
      }

      id = R.id.rl_month;
      RelativeLayout rlMonth = ViewBindings.findChildViewById(rootView, id);
      if (rlMonth == null) {
        break missingId;
      }

      id = R.id.rl_start;
      RelativeLayout rlStart = ViewBindings.findChildViewById(rootView, id);
      if (rlStart == null) {
        break missingId;
      }

      id = R.id.rl_today;
      RelativeLayout rlToday = ViewBindings.findChildViewById(rootView, id);
      if (rlToday == null) {
        break missingId;
      }

      id = R.id.rl_week;
      RelativeLayout rlWeek = ViewBindings.findChildViewById(rootView, id);
      if (rlWeek == null) {
        break missingId;
      }

      id = R.id.rl_year;
      RelativeLayout rlYear = ViewBindings.findChildViewById(rootView, id);
      if (rlYear == null) {
        break missingId;
      }

      id = R.id.rl_yesterday;
      RelativeLayout rlYesterday = ViewBindings.findChildViewById(rootView, id);
      if (rlYesterday == null) {
        break missingId;
      }

      id = R.id.start_date_value;
      TextView startDateValue = ViewBindings.findChildViewById(rootView, id);
      if (startDateValue == null) {
        break missingId;
      }

      id = R.id.tv_all_time;
      TextView tvAllTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTime == null) {
        break missingId;
      }

      id = R.id.tv_custom_period;
      TextView tvCustomPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomPeriod == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_ready;
      TextView tvReady = ViewBindings.findChildViewById(rootView, id);
      if (tvReady == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tv_yesterday;
      TextView tvYesterday = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterday == null) {
        break missingId;
      }

      // All lookups have succeeded at this point. The cast still requires the root to be a
      // LinearLayout, and a root of any other type fails with ClassCastException.
      return new DialogBonusFilterPeriodBinding((LinearLayout) rootView, btnNavBack, cbAllTime,
          cbCustomPeriod, cbMonth, cbToday, cbWeek, cbYear, cbYesterday, endDateValue, llPeriod,
          navBar, rlAllTime, rlCustomPeriod, rlEnd, rlMonth, rlStart, rlToday, rlWeek, rlYear,
          rlYesterday, startDateValue, tvAllTime, tvCustomPeriod, tvMonth, tvReady, tvToday, tvWeek,
          tvYear, tvYesterday);
    }
    // Resolves the numeric id to its full resource name, of the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException from inflate or bind, not as a null field,
    // so the public fields never need null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

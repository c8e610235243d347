/*
 * Connects PeriodDialog to its inflated layout. The constructor looks up each view by id, stores
 * the checkboxes, text views and date rows in the dialog's fields, and attaches click listeners
 * that forward to the dialog's handlers. It keeps its own reference to every clicked view so that
 * unbind can detach the listeners and clear all the fields, after which the binding cannot be used
 * again.
 */
package ru.garnetix.beauty.business.model.bonus.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class PeriodDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  private PeriodDialog target;

  /**
   * Held only so unbind can remove the click listeners from these views.
   */
  private View rlStartView;
  private View rlEndView;
  private View btnNavBackView;
  private View tvReadyView;
  private View rlAllTimeView;
  private View rlTodayView;
  private View rlYesterdayView;
  private View rlWeekView;
  private View rlMonthView;
  private View rlYearView;
  private View rlCustomPeriodView;

  public PeriodDialog_ViewBinding(final PeriodDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing from the
    // layout or the view has the wrong class, so a layout change shows up at bind time instead of
    // as a null field later.
    target.cbAllTime = Utils.findRequiredViewAsType(source, R.id.cb_all_time, "field 'cbAllTime'", CheckBox.class);
    target.cbToday = Utils.findRequiredViewAsType(source, R.id.cb_today, "field 'cbToday'", CheckBox.class);
    target.cbYesterday = Utils.findRequiredViewAsType(source, R.id.cb_yesterday, "field 'cbYesterday'", CheckBox.class);
    target.cbWeek = Utils.findRequiredViewAsType(source, R.id.cb_week, "field 'cbWeek'", CheckBox.class);
    target.cbMonth = Utils.findRequiredViewAsType(source, R.id.cb_month, "field 'cbMonth'", CheckBox.class);
    target.cbYear = Utils.findRequiredViewAsType(source, R.id.cb_year, "field 'cbYear'", CheckBox.class);
    target.cbCustomPeriod = Utils.findRequiredViewAsType(source, R.id.cb_custom_period, "field 'cbCustomPeriod'", CheckBox.class);
    target.llPeriod = Utils.findRequiredView(source, R.id.ll_period, "field 'llPeriod'");
    // The start row is both a field and a click target, so one lookup serves both, and the
    // description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.rl_start, "field 'llStart' and method 'onCustomPeriodStartClick'");
    target.llStart = view;
    rlStartView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomPeriodStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end, "field 'llEnd' and method 'onCustomPeriodEndClick'");
    target.llEnd = view;
    rlEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomPeriodEndClick();
      }
    });
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.start_date_value, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.end_date_value, "field 'tvEnd'", TextView.class);
    // The back button and Ready are bound only for clicks; the dialog keeps no field for them.
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
    btnNavBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ready, "method 'onAcceptChangesClick'");
    tvReadyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptChangesClick();
      }
    });
    // Each preset row and the custom row forward to the matching handler, which rewrites the
    // checkbox states.
    view = Utils.findRequiredView(source, R.id.rl_all_time, "method 'onAllTimeCheckedChanges'");
    rlAllTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllTimeCheckedChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_today, "method 'onTodayCheckedChanges'");
    rlTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTodayCheckedChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yesterday, "method 'onYesterdayCheckedChanges'");
    rlYesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesterdayCheckedChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_week, "method 'onWeekCheckedChanges'");
    rlWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekCheckedChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_month, "method 'onMonthCheckedChanges'");
    rlMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonthCheckedChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_year, "method 'onYearCheckedChanges'");
    rlYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYearCheckedChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_custom_period, "method 'onCustomPeriodCheckedChanges'");
    rlCustomPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomPeriodCheckedChanges();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and nulled first, so a second unbind throws instead of touching cleared
    // fields.
    PeriodDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's references to the layout; the listeners are removed just below, so no
    // click can reach a handler that reads these null fields.
    target.cbAllTime = null;
    target.cbToday = null;
    target.cbYesterday = null;
    target.cbWeek = null;
    target.cbMonth = null;
    target.cbYear = null;
    target.cbCustomPeriod = null;
    target.llPeriod = null;
    target.llStart = null;
    target.llEnd = null;
    target.tvStart = null;
    target.tvEnd = null;

    rlStartView.setOnClickListener(null);
    rlStartView = null;
    rlEndView.setOnClickListener(null);
    rlEndView = null;
    btnNavBackView.setOnClickListener(null);
    btnNavBackView = null;
    tvReadyView.setOnClickListener(null);
    tvReadyView = null;
    rlAllTimeView.setOnClickListener(null);
    rlAllTimeView = null;
    rlTodayView.setOnClickListener(null);
    rlTodayView = null;
    rlYesterdayView.setOnClickListener(null);
    rlYesterdayView = null;
    rlWeekView.setOnClickListener(null);
    rlWeekView = null;
    rlMonthView.setOnClickListener(null);
    rlMonthView = null;
    rlYearView.setOnClickListener(null);
    rlYearView = null;
    rlCustomPeriodView.setOnClickListener(null);
    rlCustomPeriodView = null;
  }
}

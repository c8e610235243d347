/*
 * Lets the user pick a date range for the bonus filter and stores the choice in
 * ServicesPreferencesImpl. The range is either a preset (all time, today, yesterday, this week,
 * this month, this year) or a custom start and end date. On inflation restorePeriod re-checks the
 * box for the saved period id, and each preset row handler checks its own box and clears the rest.
 * Accepting maps the checked box to an id from 0 to 6, computes the start and end strings with the
 * create* helpers for ids 1 to 5, saves them, and notifies the parent fragment or the static reset
 * listener. Custom dates come back through onActivityResult, which writes them to preferences at
 * once.
 */
package ru.garnetix.beauty.business.model.bonus.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Locale;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.dialog.DateDialog;
import ru.garnetix.beauty.business.fragment.bonus.BonusFilterFragment;
import ru.garnetix.beauty.business.fragment.bonus.BonusOperationFragment;
import ru.garnetix.beauty.business.ui.base.BaseDialog;
import ru.garnetix.beauty.business.utils.DateUtil;

public class PeriodDialog extends BaseDialog {

    /**
     * Single store for the period id and the start and end strings; the methods below also reach
     * the same store through getInstance() calls.
     */
    private ServicesPreferencesImpl preferences = ServicesPreferencesImpl.getInstance();
    @BindView(R.id.ll_period) View llPeriod;
    @BindView(R.id.rl_start) View llStart;
    @BindView(R.id.rl_end) View llEnd;

    @BindView(R.id.start_date_value) TextView tvStart;
    @BindView(R.id.end_date_value) TextView tvEnd;

    @BindView(R.id.cb_all_time) CheckBox cbAllTime;
    @BindView(R.id.cb_today) CheckBox cbToday;
    @BindView(R.id.cb_yesterday) CheckBox cbYesterday;
    @BindView(R.id.cb_week) CheckBox cbWeek;
    @BindView(R.id.cb_month) CheckBox cbMonth;
    @BindView(R.id.cb_year) CheckBox cbYear;
    @BindView(R.id.cb_custom_period) CheckBox cbCustomPeriod;
    /**
     * Static, so every PeriodDialog shares one listener; newInstance and setListener overwrite it,
     * and dismissDialog calls it when the parent is not a BonusFilterFragment.
     */
    private static BonusOperationFragment.ResetClickListener resetClickListener;

    /**
     * Range bounds as strings from DateUtil.createDate, filled by the create* helpers, the start
     * and end row clicks, or onActivityResult.
     */
    private String start, end;

    public static PeriodDialog newInstance(BonusOperationFragment.ResetClickListener resetClickListener) {
        PeriodDialog.resetClickListener = resetClickListener;
        Bundle args = new Bundle();

        PeriodDialog dialog = new PeriodDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(BonusOperationFragment.ResetClickListener resetClickListener) {
        PeriodDialog.resetClickListener = resetClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bonus_filter_period, container, false);
        // Views must be bound before restorePeriod, because it sets the checkboxes.
        setUnBinder(ButterKnife.bind(this, view));
        restorePeriod();
        return view;
    }

    /**
     * Ids match those written by onAcceptChangesClick: 0 is all time through 5 for year, and 6 is
     * custom; any other id leaves every box unchecked. For 6 it calls the custom toggle instead of
     * setChecked, because the toggle also shows the date rows and fills them from saved values;
     * the box starts unchecked on a fresh view, so the toggle turns it on.
     */
    private void restorePeriod() {
        int id = preferences.getPeriodFilterId();
        switch (id) {
            case 0 :
                cbAllTime.setChecked(true);
                break;
            case 1 :
                cbToday.setChecked(true);
                break;
            case 2 :
                cbYesterday.setChecked(true);
                break;
            case 3 :
                cbWeek.setChecked(true);
                break;
            case 4 :
                cbMonth.setChecked(true);
                break;
            case 5 :
                cbYear.setChecked(true);
                break;
            case 6 :
                onCustomPeriodCheckedChanges();
                break;
        }
    }

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        dismiss();
    }

    @OnClick(R.id.tv_ready)
    public void onAcceptChangesClick() {
        // The calendar is reset to midnight today before any helper runs, so every computed bound
        // falls at 00:00.
        Calendar c = Calendar.getInstance();
        clearTime(c);
        // Stays 0 when All time is checked, which skips every date helper.
        int id = 0;
        if (!cbAllTime.isChecked()) {
            if (cbToday.isChecked()) {
                id = 1;
                createDay(0,c);
            } else if (cbYesterday.isChecked()) {
                id = 2;
                createDay(-1,c);
            } else if (cbWeek.isChecked()) {
                id = 3;
                createWeek(c);
            } else if (cbMonth.isChecked()) {
                id = 4;
                createMonth(c);
            } else if (cbYear.isChecked()) {
                id = 5;
                createYear(c);
            } else if (cbCustomPeriod.isChecked()) {
                id = 6;
            } else {
                id = 1;
                createDay(0,c);
            }
        }
        preferences.setPeriodFilterId(id);
        // For a custom period onActivityResult has already saved the picked dates, so they are not
        // overwritten here.
        if (id != 6) {
            preferences.setStartPeriodFilter(start);
            preferences.setEndPeriodFilter(end);
        }
        dismissDialog();
    }

    /**
     * Start is midnight of the day i days from the calendar's date, and end is the midnight after
     * it. With i = -1 and the calendar at today 00:00, start is yesterday 00:00 and end is today
     * 00:00. The calendar passed in is modified in place.
     */
    public void createDay(int i, Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, i);
        start = DateUtil.createDate(calendar.getTimeInMillis());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        end = DateUtil.createDate(calendar.getTimeInMillis());
    }

    // US locale weeks run Sunday to Saturday, others Monday to Sunday
    public void createWeek(Calendar calendar) {
        if (Locale.getDefault().getCountry().equals("US") || Locale.getDefault().getCountry().equals("en")) {
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            start = DateUtil.createDate(calendar.getTimeInMillis());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        } else {
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            start = DateUtil.createDate(calendar.getTimeInMillis());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        }
        // Unlike createDay, end here is the midnight that starts the last day of the week, not the
        // midnight after it.
        end = DateUtil.createDate(calendar.getTimeInMillis());
    }

    /**
     * Bounds are the first and last day of the calendar's current month at 00:00. For a 30-day
     * month, start is day 1 and end is day 30; getActualMaximum also gives 28, 29 or 31 for other
     * months.
     */
    public void createMonth(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        start = DateUtil.createDate(calendar.getTimeInMillis());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        end = DateUtil.createDate(calendar.getTimeInMillis());
    }

    /**
     * Start is day 1 of the current year and end is its last day, 365 or 366 from
     * getActualMaximum, both at 00:00.
     */
    public void createYear(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        start = DateUtil.createDate(calendar.getTimeInMillis());
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        end = DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results for request code 123 that carry a "date" extra, and typeDate decides
        // which bound the value replaces. The value is saved to preferences at once, so it stays
        // stored even if the dialog is closed with back instead of Ready.
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            String servDateTime = data.getStringExtra("date");
            if (typeDate == 0) {
                start = servDateTime;
                preferences.setStartPeriodFilter(servDateTime);
                tvStart.setText(DateUtil.UI.year(start, true));
            } else {
                end = servDateTime;
                preferences.setEndPeriodFilter(servDateTime);
                tvEnd.setText(DateUtil.UI.year(end, true));
            }
        }
    }

    /**
     * Zeroes the time fields so the date helpers produce day boundaries.
     */
    private void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Each preset row handler checks its own box, clears the other six and hides the custom date
     * rows, so at most one box stays checked.
     */
    @OnClick(R.id.rl_all_time)
    public void onAllTimeCheckedChanges() {
        cbAllTime.setChecked(true);
        cbToday.setChecked(false);
        cbYesterday.setChecked(false);
        cbWeek.setChecked(false);
        cbMonth.setChecked(false);
        cbYear.setChecked(false);
        cbCustomPeriod.setChecked(false);
        llPeriod.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_today)
    public void onTodayCheckedChanges() {
        cbToday.setChecked(true);
        cbAllTime.setChecked(false);
        cbYesterday.setChecked(false);
        cbWeek.setChecked(false);
        cbMonth.setChecked(false);
        cbYear.setChecked(false);
        cbCustomPeriod.setChecked(false);
        llPeriod.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_yesterday)
    public void onYesterdayCheckedChanges() {
        cbYesterday.setChecked(true);
        cbAllTime.setChecked(false);
        cbToday.setChecked(false);
        cbWeek.setChecked(false);
        cbMonth.setChecked(false);
        cbYear.setChecked(false);
        cbCustomPeriod.setChecked(false);
        llPeriod.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_week)
    public void onWeekCheckedChanges() {
        cbWeek.setChecked(true);
        cbAllTime.setChecked(false);
        cbToday.setChecked(false);
        cbYesterday.setChecked(false);
        cbMonth.setChecked(false);
        cbYear.setChecked(false);
        cbCustomPeriod.setChecked(false);
        llPeriod.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_month)
    public void onMonthCheckedChanges() {
        cbMonth.setChecked(true);
        cbAllTime.setChecked(false);
        cbToday.setChecked(false);
        cbYesterday.setChecked(false);
        cbWeek.setChecked(false);
        cbYear.setChecked(false);
        cbCustomPeriod.setChecked(false);
        llPeriod.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_year)
    public void onYearCheckedChanges() {
        cbYear.setChecked(true);
        cbAllTime.setChecked(false);
        cbToday.setChecked(false);
        cbYesterday.setChecked(false);
        cbWeek.setChecked(false);
        cbMonth.setChecked(false);
        cbCustomPeriod.setChecked(false);
        llPeriod.setVisibility(View.GONE);
    }

    /**
     * Toggles the custom box instead of forcing it on, so a second tap turns it off, hides the
     * date rows and leaves no box checked.
     */
    @OnClick(R.id.rl_custom_period)
    public void onCustomPeriodCheckedChanges() {
        if (cbCustomPeriod.isChecked()) {
            cbCustomPeriod.setChecked(false);
        } else {
            cbCustomPeriod.setChecked(true);
        }

        if (cbCustomPeriod.isChecked()) {
            llPeriod.setVisibility(View.VISIBLE);
            // Fills the date labels from saved values only when a period other than All time was
            // saved; a saved value of a single space is left off the label.
            if (preferences.getPeriodFilterId() != 0) {
                String s1 = ServicesPreferencesImpl.getInstance().getStartPeriodFilter();
                String s2 = ServicesPreferencesImpl.getInstance().getEndPeriodFilter();
                if (!s1.equals(" ")) {
                    tvStart.setText(DateUtil.UI.year(s1, true));
                }
                if (!s2.equals(" ")) {
                    tvEnd.setText(DateUtil.UI.year(s2, true));
                }
            }
            cbAllTime.setChecked(false);
            cbToday.setChecked(false);
            cbYesterday.setChecked(false);
            cbWeek.setChecked(false);
            cbMonth.setChecked(false);
            cbYear.setChecked(false);
        } else {
            llPeriod.setVisibility(View.GONE);
        }
    }

    /**
     * 0 while the start date is being picked, 1 for the end; set by the row clicks and read by
     * onActivityResult.
     */
    private byte typeDate;

    /**
     * Parses the date string to milliseconds and opens the picker on that year, month and day as a
     * child fragment.
     */
    private void showDateDialog(String date) {
        long dateInMillis = DateUtil.getMillis(date);

        DateDialog.createDatePickerDialog(
                DateUtil.getYearFromDate(dateInMillis),
                DateUtil.getMonthFromDate(dateInMillis),
                DateUtil.getDayFromDate(dateInMillis)
        ).show(getChildFragmentManager(), DateDialog.class.getSimpleName());
    }

    @Override
    public void dismissDialog() {
        // Only the Ready path comes through here; back calls dismiss directly and skips both the
        // parent refresh and the static listener.
        if(getParentFragment() instanceof BonusFilterFragment) {
            ((BonusFilterFragment)getParentFragment()).showFilters();
        } else {
            resetClickListener.resetPeriod();
        }
        dismiss();
    }

    @OnClick(R.id.rl_start)
    public void onCustomPeriodStartClick() {
        // Opens the picker at the saved start when a period other than All time was saved and the
        // start is not a single space; otherwise it opens at the current moment, which is also
        // stored in start.
        typeDate = 0;
        if (preferences.getPeriodFilterId() != 0 && !ServicesPreferencesImpl.getInstance().getStartPeriodFilter().equals(" ")) {
            showDateDialog(ServicesPreferencesImpl.getInstance().getStartPeriodFilter());
        } else {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, 0);
            start = DateUtil.createDate(c.getTimeInMillis());
            showDateDialog(start);
        }
    }

    @OnClick(R.id.rl_end)
    public void onCustomPeriodEndClick() {
        // Same as the start row, but the fallback is one day after now, stored in end.
        typeDate = 1;
        if (preferences.getPeriodFilterId() != 0 && !ServicesPreferencesImpl.getInstance().getEndPeriodFilter().equals(" ")) {
            showDateDialog(ServicesPreferencesImpl.getInstance().getEndPeriodFilter());
        } else {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, +1);
            end = DateUtil.createDate(c.getTimeInMillis());
            showDateDialog(end);
        }
    }
}

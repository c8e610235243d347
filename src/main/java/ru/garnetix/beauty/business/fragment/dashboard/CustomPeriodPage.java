/*
 * Period page for a date range the user picks: it restores the start and end last stored in
 * Preferences, shows them, and derives the comparison periods from the resulting CustomPeriod.
 * Tapping a date button opens a date dialog and records which end is being edited. The picked date
 * comes back through onActivityResult, where it is stored in Preferences and applied to the
 * period, and then the screen is refreshed.
 */
package ru.garnetix.beauty.business.fragment.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.dialog.DateDialog;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.DateUtil;

public class CustomPeriodPage extends AbsPeriodPage implements View.OnClickListener {

    private MainPeriod period;
    private TextView startDate;
    private TextView endDate;
    /**
     * Tells onActivityResult which date the returned value belongs to; it is set on each button
     * tap.
     */
    private boolean startClicked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_dashboard_period_custom, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startDate = fragmentView.findViewById(R.id.start_date_value);
        endDate = fragmentView.findViewById(R.id.end_date_value);
        period = new CustomPeriod(Preferences.getInstance().getDashCustomStart(),
                Preferences.getInstance().getDashCustomEnd());
        setupDates();
        setComparedPeriods(period.getComparedPeriods());
        fragmentView.findViewById(R.id.start_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.end_button).setOnClickListener(this);
    }

    private void setupDates() {
        startDate.setText(DateUtil.UI.year(period.getStart(), true));
        endDate.setText(DateUtil.UI.year(period.getEnd(), true));
        // Runs after every accepted date so that the comparison list follows the new range.
        setComparedPeriods(period.getComparedPeriods());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_button) {
            showDateDialog(period.getStart(), true);
            startClicked = true;
        }
        if (v.getId() == R.id.end_button) {
            showDateDialog(period.getEnd(), false);
            startClicked = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only results with request code 123 change a date, but any other OK result still
            // redraws the current dates. Missing extras default to 0.
            if (requestCode == 123) {
                String correctDate = DateUtil.createDate(
                        data.getIntExtra("year", 0),
                        data.getIntExtra("month", 0),
                        data.getIntExtra("day", 0)
                );
                // A new start is taken as is, since the dialog already capped it at the end date.
                // A new end earlier than the start is dropped without notice: with the start on
                // the 10th, picking the 5th as the end leaves both dates unchanged.
                if (startClicked) {
                    Preferences.getInstance().setDashCustomStart(correctDate);
                    period.setStart(correctDate);
                } else if (DateUtil.getMillis(correctDate) >= DateUtil.getMillis(period.getStart())) {
                    Preferences.getInstance().setDashCustomEnd(correctDate);
                    period.setEnd(correctDate);
                }
            }
            setupDates();
        }
    }

    private void showDateDialog(String start, boolean startClicked) {
        long millis = DateUtil.getMillis(start);
        DateDialog dateDialog = DateDialog.createDatePickerDialog(
                DateUtil.getYearFromDate(millis),
                DateUtil.getMonthFromDate(millis),
                DateUtil.getDayFromDate(millis)
        );
        // The start can't go past the current end, and the end can't go past the present moment.
        // The end's lower bound is enforced only when the result returns.
        if (startClicked) {
            dateDialog.setMaxDate(DateUtil.getMillis(period.getEnd()));
        } else {
            dateDialog.setMaxDate(System.currentTimeMillis());
        }
        dateDialog.show(getChildFragmentManager(), DateDialog.class.getSimpleName());
    }

    @Override
    public int getPrimaryPosition() {
        // A custom range has a single primary choice, so its position is always 0.
        return 0;
    }
}

/*
 * Lets the user pick custom date ranges for two periods, a return period and a visit period, each
 * with a start and an end date. On activity creation both periods are built from the dates stored
 * in Preferences, shown as text, and passed to setComparedPeriods. Each of the four buttons
 * records in valueClicked which date is being edited, then opens a DateDialog bounded for that
 * date. onActivityResult writes the picked date to both Preferences and the matching period and
 * refreshes the labels. valueClicked must be set before the dialog opens, because onActivityResult
 * reads only year, month and day from the result and relies on valueClicked to choose the target.
 */
package ru.garnetix.beauty.business.fragment.returnAbility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.dialog.DateDialog;
import ru.garnetix.beauty.business.fragment.dashboard.AbsPeriodPage;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.DateUtil;

public class ReturnCustomPeriodPage extends AbsPeriodPage implements View.OnClickListener {


    private TextView   startDate;
    private TextView   endDate;
    /**
     * Working copy of the return range; every picked date is also saved to Preferences, so a
     * re-created page starts from the same dates.
     */
    private MainPeriod returnPeriod;
    private TextView   visitStartDate;
    private TextView   visitEndDate;
    private MainPeriod visitPeriod;

    public ReturnCustomPeriodPage() {

    }

    @Override
    public int getPrimaryPosition() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_return_period_custom, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here rather than in onCreateView, so fragmentView must already be
        // inflated, which onCreateView does first.
        startDate = fragmentView.findViewById(R.id.start_date_value);
        endDate = fragmentView.findViewById(R.id.end_date_value);
        visitStartDate = fragmentView.findViewById(R.id.visit_start_date_value);
        visitEndDate = fragmentView.findViewById(R.id.visit_end_date_value);

        // Each CustomPeriod starts from the last dates saved in Preferences, which
        // onActivityResult updates whenever a date is picked.
        returnPeriod = new CustomPeriod(Preferences.getInstance().getReturnCustomStart(),
            Preferences.getInstance().getReturnCustomEnd());
        visitPeriod = new CustomPeriod(Preferences.getInstance().getVisitCustomStart(),
            Preferences.getInstance().getVisitCustomEnd());

        setupDates();

        setComparedPeriods(returnPeriod.getComparedPeriods());
        setComparedPeriods(visitPeriod.getComparedPeriods());

        fragmentView.findViewById(R.id.start_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.end_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.visit_start_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.visit_end_button).setOnClickListener(this);
    }

    /**
     * Key of the date being edited: "startReturn", "endReturn", "startVisit" or "endVisit", or
     * empty before any button is pressed. Both showDateDialog and onActivityResult switch on it.
     */
    private String valueClicked = "";

    /**
     * Renders all four dates through DateUtil.UI.year and passes both periods to
     * setComparedPeriods, the return period first and the visit period second. It runs on creation
     * and after each OK result.
     */
    private void setupDates() {
        startDate.setText(DateUtil.UI.year(returnPeriod.getStart(), true));
        endDate.setText(DateUtil.UI.year(returnPeriod.getEnd(), true));

        visitStartDate.setText(DateUtil.UI.year(visitPeriod.getStart(), true));
        visitEndDate.setText(DateUtil.UI.year(visitPeriod.getEnd(), true));

        setComparedPeriods(returnPeriod.getComparedPeriods());
        setComparedPeriods(visitPeriod.getComparedPeriods());
    }


    @Override
    public void onClick(View v) {
        // Each branch sets valueClicked before calling showDateDialog, because the dialog's bounds
        // are chosen by switching on it.
        if (v.getId() == R.id.start_button) {
            valueClicked = "startReturn";
            showDateDialog(returnPeriod.getStart());
        }

        if (v.getId() == R.id.end_button) {
            valueClicked = "endReturn";
            showDateDialog(returnPeriod.getEnd());
        }

        if (v.getId() == R.id.visit_start_button) {
            valueClicked = "startVisit";
            showDateDialog(visitPeriod.getStart());
        }

        if (v.getId() == R.id.visit_end_button) {
            valueClicked = "endVisit";
            showDateDialog(visitPeriod.getEnd());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 123 carries a picked date. Year, month and day default to 0 if an
            // extra is missing. Each branch stores the date in Preferences and applies it to the
            // period, so the two stay in step.
            if (requestCode == 123) {
                String date = DateUtil.createDate(data.getIntExtra("year", 0),
                    data.getIntExtra("month", 0),
                    data.getIntExtra("day", 0));
                switch (valueClicked) {
                    case "startReturn": {
                        Preferences.getInstance().setReturnCustomStart(date);
                        returnPeriod.setStart(date);
                        break;
                    }
                    case "endReturn": {
                        Preferences.getInstance().setReturnCustomEnd(date);
                        returnPeriod.setEnd(date);
                        break;
                    }
                    case "startVisit": {
                        Preferences.getInstance().setVisitCustomStart(date);
                        visitPeriod.setStart(date);
                        break;
                    }
                    case "endVisit": {
                        Preferences.getInstance().setVisitCustomEnd(date);
                        visitPeriod.setEnd(date);
                        break;
                    }
                }
            }
            // The labels are refreshed on any OK result, even when no branch matched and nothing
            // changed.
            setupDates();
        }
    }

    /**
     * The dialog opens on the date currently set, split into year, month and day from its
     * millisecond value.
     */
    private void showDateDialog(String date) {
        long millis = DateUtil.getMillis(date);
        DateDialog datePickerDialog =
            DateDialog.createDatePickerDialog(DateUtil.getYearFromDate(millis),
                DateUtil.getMonthFromDate(millis),
                DateUtil.getDayFromDate(millis));
        // Start dates are bounded by the period end, end dates by today; both allow two years back
        switch (valueClicked) {
            case "startReturn":{
                datePickerDialog.setMaxDate(DateUtil.getMillis(returnPeriod.getEnd()));
                // 2*365*24*60*60 evaluates as the int 63,072,000. Multiplying by 1000L makes the
                // product long, giving 63,072,000,000 ms, which is beyond the int range. The
                // window is two 365-day years and does not count leap days.
                datePickerDialog.setMinDate(DateUtil.getMillis(returnPeriod.getEnd()) - 2 * 365 * 24 * 60 * 60 * 1000L);
                break;
            }
            case "endReturn": {
                datePickerDialog.setMaxDate(System.currentTimeMillis());
                datePickerDialog.setMinDate(System.currentTimeMillis() - 2 * 365 * 24 * 60 * 60 * 1000L);
                break;

            }
            case "startVisit": {
                datePickerDialog.setMaxDate(DateUtil.getMillis(visitPeriod.getEnd()));
                datePickerDialog.setMinDate(DateUtil.getMillis(visitPeriod.getEnd()) - 2 * 365 * 24 * 60 * 60 * 1000L);
                break;
            }
            // An empty valueClicked also lands here and gets the end-date bounds.
            case "endVisit":
            default: {
                datePickerDialog.setMaxDate(System.currentTimeMillis());
                datePickerDialog.setMinDate(System.currentTimeMillis() - 2 * 365 * 24 * 60 * 60 * 1000L);
                break;
            }
        }
        datePickerDialog.show(getChildFragmentManager(), DateDialog.class.getSimpleName());
    }

}

/*
 * Shows a calendar paged by month in a dialog and accepts only the dates passed in the fragment
 * arguments under "date". onCreate builds the pager adapter, and onCreateView inflates the layout
 * and calls setupCalendarView. That method gives the adapter and a listener to the calendar view
 * and fills its model with one empty DayCharge per allowed date. When the user taps a date, the
 * listener checks it against availableDates and, on a match, calls sendResult and closes the
 * dialog. The result goes to a listener set through setDateSelectedListener if there is one,
 * otherwise to the parent fragment's onActivityResult.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.calendar.pager.CalendarListener;
import ru.garnetix.beauty.business.calendar.pager.MonthPagerAdapter;
import ru.garnetix.beauty.business.listener.SelectDateListener;
import ru.garnetix.beauty.business.model.CalendarModel;
import ru.garnetix.beauty.business.model.DayCharge;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.view.CalendarChooseView;

public class CalendarDialog extends DialogFragment {

    /**
     * Request code the parent fragment gets in onActivityResult when no SelectDateListener is set;
     * the chosen time is in the "date" extra as a long.
     */
    public static final int CHOSEN_DATE = 999;
    private View dialogView;
    /**
     * Starts empty, so when there are no arguments the contains check in the listener rejects
     * every tap.
     */
    private ArrayList<String> availableDates = new ArrayList<>();
    private MonthPagerAdapter monthsAdapter;
    private SelectDateListener dateSelectedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before onCreateView, because setupCalendarView passes it to the calendar
        // view.
        monthsAdapter = new MonthPagerAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.dialog_calendar, container, false);
        // Window features must be requested before content is set, and DialogFragment sets the
        // content after onCreateView, so the title bar is removed here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setupCalendarView();

        return dialogView;
    }

    private void setupCalendarView() {
        CalendarChooseView calendarView = dialogView.findViewById(R.id.calendar_view);
        calendarView.setupPages(monthsAdapter);
        calendarView.setCalendarListener(calendarListener());

        CalendarModel calendarModel = calendarView.getModel();
        // LinkedHashMap keeps the dates in the order the arguments list them.
        LinkedHashMap<String, DayCharge> map = new LinkedHashMap<>();
        if (getArguments() != null) {
            // These strings serve as map keys here and as the allowed set in onSelectDate, so a
            // tap is accepted only if DateUtil.createDate turns its time into exactly one of them.
            availableDates = getArguments().getStringArrayList("date");
            for (String date : availableDates) {
                map.put(date, new DayCharge());
            }
        }

        calendarModel.setCalendarModel(map);
    }

    private CalendarListener calendarListener() {
        return new CalendarListener() {
            @Override
            public void onSelectDate(long date) {
                // only dates passed in the arguments can be chosen
                if (availableDates.contains(DateUtil.createDate(date))) {
                    // sendResult runs before dismiss, so the parent fragment is looked up while
                    // the dialog is still open.
                    sendResult(date);
                    getDialog().dismiss();
                }
            }

            @Override
            public void onChangeMonth(int month, int position) {

            }
        };
    }

    private void sendResult(long date) {
        // A listener set through setDateSelectedListener wins; the parent-fragment path is used
        // only when none is set.
        if (dateSelectedListener != null) {
            dateSelectedListener.onSelectDate(date);
        } else {
            Intent data = new Intent();
            data.putExtra("date", date);
            getParentFragment().onActivityResult(CHOSEN_DATE, Activity.RESULT_OK, data);
        }
    }

    /**
     * Replaces any earlier listener; passing null sends later results to the parent fragment
     * again.
     */
    public void setDateSelectedListener(SelectDateListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }
}

/*
 * Shows a date picker preset to today and returns the chosen date, as epoch milliseconds under
 * Args.DATE, to the parent fragment through onActivityResult with DATE_CODE and RESULT_OK.
 */
package ru.garnetix.beauty.business.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DateDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final int DATE_CODE = 111;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Intent intent = new Intent();
        // Starts from the current moment and replaces only year, month and day, so the time of day
        // is kept. Month is zero-based on both sides: picking 5 March passes 2.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        intent.putExtra(Constants.Args.DATE, calendar.getTimeInMillis());
        // Requires a parent fragment, so the dialog must be shown from a child fragment manager.
        getParentFragment().onActivityResult(DATE_CODE, Activity.RESULT_OK, intent);
        dismiss();
    }

}

/*
 * Wraps the platform DatePickerDialog and reports the chosen date. The factories store a 1-based
 * month, which onCreateDialog turns into the picker's 0-based month. onDateSet can deliver the
 * date three ways: onActivityResult on the parent fragment, a fragment result on the activity's
 * FragmentManager when a request key is present, and an optional SelectDateListener. The setters
 * only write plain fields, and those fields are read in onCreate and onCreateDialog, so the
 * setters must be called before the dialog is shown.
 */
package ru.garnetix.beauty.business.legacy.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.common.data.RepositoryImpl;
import ru.garnetix.beauty.business.common.utils.DateUtil;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.listener.SelectDateListener;

public class DateDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener{
    /**
     * This request code is used for ordinary picks; LIFE_DATE_CODE replaces it after setLifeCode.
     */
    public static final int DATE_CODE = 123;
    public static final int LIFE_DATE_CODE = 456;
    private boolean life = false;
    /**
     * For maxDate and minDate, zero means no bound; otherwise they are epoch milliseconds passed
     * to the DatePicker.
     */
    private long maxDate;
    private long minDate;

    private int styleDialogTheme = R.style.DatePickerDialogDefaultTheme;
    private boolean roundedCorners = false;


    public static DateDialog createDatePickerDialog(int year, int month, int day){
        DateDialog dialog = new DateDialog();
        Bundle arg = new Bundle();
        arg.putInt("year",year);
        arg.putInt("month",month);
        arg.putInt("day",day);
        dialog.setArguments(arg);
        return dialog;
    }

    /**
     * A non-null key turns on the fragment-result path in onDateSet. An empty key posts under
     * "date".
     */
    public static DateDialog createDatePickerDialog(int year, int month, int day, String requestKey){
        DateDialog dialog = new DateDialog();
        Bundle arg = new Bundle();
        arg.putInt("year",year);
        arg.putInt("month",month);
        arg.putInt("day",day);
        arg.putString("request_key",requestKey);
        dialog.setArguments(arg);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set in onCreate, before onCreateDialog runs, because getTheme() there
        // returns the theme chosen here.
        setStyle(DialogFragment.STYLE_NORMAL, styleDialogTheme);

        // This replaces the field's "" default. The first factory stores no key, so this yields
        // null and onDateSet skips the fragment result.
        requestKey = getArguments().getString("request_key");
    }

    public void setStyleDialogTheme(int styleDialogTheme) {
        this.styleDialogTheme = styleDialogTheme;
    }

    public void setRoundedCorners(boolean roundedCorners) {
        this.roundedCorners = roundedCorners;
    }

    public void setMinDate (long minDate){
        this.minDate = minDate;
    }

    public void setMaxDate (long maxDate){
        this.maxDate = maxDate;
    }

    public void setLifeCode (){
        life = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int year = getArguments().getInt("year");
        int month = getArguments().getInt("month");
        int day = getArguments().getInt("day");

        // The month is shifted to the picker's 0-based scale; a stored month of 3 opens the picker
        // on its index 2.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), getTheme(), this, year, month-1, day);
        // The week start comes from the repository setting rather than the device locale.
        dialog.getDatePicker().setFirstDayOfWeek(RepositoryImpl.getInstance().getStartDay());

        if(maxDate!=0){
            dialog.getDatePicker().setMaxDate(maxDate);
        }
        if(minDate!=0){
            dialog.getDatePicker().setMinDate(minDate);
        }
        if (roundedCorners){
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        }

        return dialog;
    }

    @Override
    public void onDateSet (DatePicker view, int year, int month, int dayOfMonth){
        Intent data = new Intent();
        data.putExtra("year", year);
        // The picker reports months from 0, so one is added back; index 2 is sent as 3.
        data.putExtra("month", month + 1);
        data.putExtra("day", dayOfMonth);
        data.putExtra("date", DateUtil.createDate(year, month + 1, dayOfMonth));
        if(life){
            getParentFragment().onActivityResult(LIFE_DATE_CODE, Activity.RESULT_OK, data);
            // The flag is cleared so that the next pick from this instance goes out under
            // DATE_CODE again.
            life = false;
        }else{
            getParentFragment().onActivityResult(DATE_CODE, Activity.RESULT_OK, data);
        }

        Bundle result = new Bundle();
        result.putInt("year", year);
        // This bundle's "month" keeps the picker's 0-based value, while its "date" string is built
        // from month + 1.
        result.putInt("month", month);
        result.putInt("day", dayOfMonth);
        result.putString("date", DateUtil.createDate(year, month + 1, dayOfMonth));
        if (requestKey != null){
            // A null key skips this step; an empty key posts under "date"; any other key posts
            // under itself.
            requireActivity().getSupportFragmentManager().setFragmentResult(requestKey.isEmpty() ? "date" : requestKey, result);
        }

        if (selectedListener != null){
            // getMillis takes its arguments as day, month, year, and gets the picker's 0-based
            // month.
            selectedListener.onSelectDate(DateUtil.getMillis(dayOfMonth,month,year));
        }
    }

    private SelectDateListener selectedListener = null;
    private String requestKey = "";

    public void setDateSelectedListener(SelectDateListener selectedListener) {
        this.selectedListener = selectedListener;
    }
}

/*
 * Shows a date picker seeded from year, month and day arguments and hands the chosen date back to
 * the parent fragment through onActivityResult, and to an optional listener. Callers build it with
 * createDatePickerDialog and may set bounds, the life flag and a listener before showing it. The
 * life flag decides which request code the parent receives.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.listener.SelectDateListener;
import ru.garnetix.beauty.business.utils.DateUtil;

public class DateDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

  public static final int DATE_CODE = 123;
  public static final int LIFE_DATE_CODE = 456;
  /**
   * Epoch bounds for the picker; zero means no bound, which leaves that side of the picker
   * unrestricted.
   */
  private long minDate;
  private long maxDate;
  private boolean life = false;
  private SelectDateListener selectedListener = null;

  /**
   * The month argument is one-based: onCreateDialog subtracts one before passing it to
   * DatePickerDialog, so 3 opens March.
   */
  public static DateDialog createDatePickerDialog(int year, int month, int date) {
    DateDialog dialog = new DateDialog();
    Bundle args = new Bundle();
    args.putInt("year", year);
    args.putInt("month", month);
    args.putInt("day", date);
    dialog.setArguments(args);
    return dialog;
  }

  public void setMinDate(long date) {
    minDate = date;
  }

  public void setMaxDate(long date) {
    maxDate = date;
  }

  /**
   * One-shot: the next onDateSet reports LIFE_DATE_CODE and then clears the flag, so later
   * selections fall back to DATE_CODE.
   */
  public void setLifeCode() {
    life = true;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    final int year = getArguments().getInt("year");
    final int month = getArguments().getInt("month");
    final int day = getArguments().getInt("day");

    DatePickerDialog datePickerDialog =
        new DatePickerDialog(getActivity(), this, year, month - 1, day);
    datePickerDialog.getDatePicker().setFirstDayOfWeek(Beauty.setStartDayOfWeek());
    if (maxDate != 0) {
      datePickerDialog.getDatePicker().setMaxDate(maxDate);
    }
    if (minDate != 0) {
      datePickerDialog.getDatePicker().setMinDate(minDate);
    }
    return datePickerDialog;
  }

  @Override
  public void onDateSet(DatePicker datePicker, int year, int month, int day) {
    Intent i = new Intent();
    i.putExtra("year", year);
    // The picker reports a zero-based month, so the extras carry month plus one, matching the
    // one-based argument the dialog was created with.
    i.putExtra("month", month + 1);
    i.putExtra("day", day);
    i.putExtra("date", DateUtil.createDate(year, month + 1, day));
    if (life) {
      getParentFragment().onActivityResult(LIFE_DATE_CODE, Activity.RESULT_OK, i);
      life = false;
    } else {
      getParentFragment().onActivityResult(DATE_CODE, Activity.RESULT_OK, i);
    }
    if (selectedListener != null) {
      selectedListener.onSelectDate(DateUtil.getMillis(day, month, year));
    }
  }

  public void setDateSelectedListener(SelectDateListener listener) {
    selectedListener = listener;
  }
}

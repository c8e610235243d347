/*
 * Shows a dialog with start and end time fields and returns both as text to the parent fragment.
 * Tapping a field's layout marks that field as the one being edited and opens a time picker preset
 * from the field's current text. The picked time is rounded to a quarter hour and written back
 * through onTimeSet. The OK button checks that neither field is empty, then calls the parent
 * fragment's onActivityResult with SCHEDULE_CODE and both values as extras. Initial values come
 * from the "start_time" and "end_time" arguments, converted with AmPmUtils when the app is not in
 * 24-hour mode.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.utils.AmPmUtils;
import ru.garnetix.beauty.business.common.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.GlobalScope;

//Диалог редактирования времени работы
public class EditWorkTimeDialog extends DialogFragment implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Request code passed to the parent fragment's onActivityResult so it can tell this result
     * apart from others.
     */
    public static final int SCHEDULE_CODE = 2331231;

    private View dialogView;
    private TextView startTime;
    private TextView endTime;
    /**
     * The field the open picker writes into. onClick sets it before the picker is shown, so
     * onTimeSet always has a target.
     */
    private TextView currentCheckedTextView;

    /**
     * Puts the picked time into the field being edited, rounded to the nearest quarter hour.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // When the field with this hard-coded view id receives midnight, it is stored as hour 24
        // instead of 0.
        if (currentCheckedTextView.getId() == 2131296893 && hourOfDay == 0 && minute == 0) {
            hourOfDay = 24;
        }
        String result = null;
        // Minutes 0–7 fall back to the whole hour and 52–59 go on to the next one, so 9:55 gives
        // 10:00.
        if (minute < 52 && minute >= 8) {
            result = null;
        } else {
            result = DateUtil.createUnixTime(minute >= 52 ? hourOfDay + 1 : hourOfDay, 0);
        }
        // Minutes 8–21 become a quarter past, e.g. 10:12 gives 10:15. The 22–37 and 38–51 ranges
        // below likewise give :30 and :45, so 10:40 gives 10:45.
        if (minute >= 8 && minute < 22) {
            result = DateUtil.createUnixTime(hourOfDay, 15);
        }
        if (minute >= 22 && minute < 38) {
            result = DateUtil.createUnixTime(hourOfDay, 30);
        }
        if (minute >= 38 && minute < 52) {
            result = DateUtil.createUnixTime(hourOfDay, 45);
        }
        if (minute == 0) {
            result = DateUtil.createUnixTime(hourOfDay, 0);
        }
        currentCheckedTextView.setText(result);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_work_time, null);


        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(dialogView);
        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(true);
        // Views are found and filled before the buttons are wired, and both steps need dialogView,
        // which is inflated on the first line.
        setupViews();
        setupDialogButtons();
        return alertDialog;
    }

    private void setupDialogButtons() {
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(view -> dismissAllowingStateLoss());

        dialogView.findViewById(R.id.ok_button).setOnClickListener(view -> {
            // An empty start or end field shows a toast and leaves the dialog open, so the parent
            // only ever receives both values.
            if (startTime.getText().equals("")) {
                App.showToast(App.getStr(R.string.start_time_not_set));
            } else if (endTime.getText().equals("")) {
                App.showToast(App.getStr(R.string.end_time_not_set));
            } else {
                sendResultToParent();
            }
        });
    }

    private void sendResultToParent() {
        Intent intent = new Intent();
        intent.putExtra("start_time", startTime.getText().toString());
        intent.putExtra("end_time", endTime.getText().toString());
        // The result goes to the parent fragment, so the dialog must be shown from a fragment's
        // child fragment manager. The extras carry the displayed text, which in 12-hour mode is
        // the converted form set in setupViews or onTimeSet.
        getParentFragment().onActivityResult(SCHEDULE_CODE, Activity.RESULT_OK, intent);
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        long id = view.getId();

        // Only the two time layouts use this listener, so one of these branches always sets the
        // field before the picker opens.
        if (id == R.id.start_time_layout) {
            currentCheckedTextView = startTime;
        }
        if (id == R.id.end_time_layout) {
            currentCheckedTextView = endTime;
        }
        showChooserDialog(currentCheckedTextView.getText().toString());
    }

    private void showChooserDialog(String javaTime) {
        // In 12-hour mode "9:30 PM" becomes "21:30", so the picker gets the hour of day.
        javaTime = AmPmUtils.convertFromAmPm(javaTime);
        // An empty field opens the picker at 12:00.
        if (javaTime.equals("")) {
            javaTime = "12:00";
        }
        String[] s = javaTime.split(":");
        int hour = Integer.parseInt(s[0]);
        // In 12-hour mode anything after a space in the minute part is dropped before parsing,
        // e.g. "30 PM" gives 30.
        int minute = GlobalScope.INSTANCE.is24HourFormat() ? Integer.parseInt(s[1]) : Integer.parseInt(s[1].split(" ")[0]);
        // The picker is shown with the activity's fragment manager and calls back onTimeSet on
        // this dialog.
        TimePickerDialog.newInstance(this, hour, minute, GlobalScope.INSTANCE.is24HourFormat())
                .show(getActivity().getSupportFragmentManager(), TimePickerDialog.class.getSimpleName());
    }

    private void setupViews() {
        startTime = dialogView.findViewById(R.id.start_time);
        endTime = dialogView.findViewById(R.id.end_time);
        dialogView.findViewById(R.id.start_time_layout).setOnClickListener(this);
        dialogView.findViewById(R.id.end_time_layout).setOnClickListener(this);
        // In 24-hour mode the argument strings are shown as they are. Otherwise each one is passed
        // through AmPmUtils.convertFromString first.
        if (GlobalScope.INSTANCE.is24HourFormat()) {
            startTime.setText(getArguments().getString("start_time"));
            endTime.setText(getArguments().getString("end_time"));
        } else {
            startTime.setText(AmPmUtils.convertFromString(getArguments().getString("start_time"), false));
            endTime.setText(AmPmUtils.convertFromString(getArguments().getString("end_time"), false));
        }

    }
}

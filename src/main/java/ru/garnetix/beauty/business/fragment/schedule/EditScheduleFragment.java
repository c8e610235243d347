/*
 * A form fragment edits a working day's start and end times and an optional break, filling four
 * text fields from the arguments on first creation or from the saved bundle afterwards. Tapping a
 * field records it in currentCheckedTextView and opens a time picker, and fixTime rounds the
 * picked time to a quarter hour and writes it back there. Whenever the visible fields are filled,
 * a contextual action mode with a save item is shown, and the break switch fades the break area in
 * or out and then re-checks this. Saving pops the parent's child back stack and passes the times
 * to the target fragment's onActivityResult.
 */
package ru.garnetix.beauty.business.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SwitchCompat;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.fragment.BaseFragment;
import ru.garnetix.beauty.business.utils.AmPmUtils;
import ru.garnetix.beauty.business.utils.AnimatorUtil;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class EditScheduleFragment extends BaseFragment implements View.OnClickListener, ActionMode.Callback {

    private View fragmentView;
    private SwitchCompat switchView;
    private RelativeLayout breakLayout;
    private TextView startTime;
    private TextView endTime;
    private TextView startBreak;
    private TextView endBreak;
    /**
     * The field the open picker writes into. onClick sets it before showing the dialog and fixTime
     * reads it, so it stays null until the first tap.
     */
    private TextView currentCheckedTextView;
    /**
     * Handle of the current action mode, set by startActionMode and cleared in
     * onDestroyActionMode, so finishActionMode does nothing once the mode has ended.
     */
    private ActionMode contextMode;


    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.schedule));
        GoogleAnalyticsHelper.sendView("Изменение расписания");
        getContext().disableDrawer();
    }

    @Override
    public BeautyActivity getContext() {
        // The cast throws a ClassCastException if the host activity is not a BeautyActivity, and
        // getActivity gives null while the fragment is detached.
        return (BeautyActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_edit_schedule, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here from the layout inflated in onCreateView, and all four time
        // rows send their clicks to onClick.
        switchView = (SwitchCompat) fragmentView.findViewById(R.id.break_changer);
        breakLayout = (RelativeLayout) fragmentView.findViewById(R.id.choose_break_time_area);
        startTime = (TextView) fragmentView.findViewById(R.id.start_time);
        endTime = (TextView) fragmentView.findViewById(R.id.end_time);
        startBreak = (TextView) fragmentView.findViewById(R.id.start_break);
        endBreak = (TextView) fragmentView.findViewById(R.id.end_break);
        fragmentView.findViewById(R.id.start_break_layout).setOnClickListener(this);
        fragmentView.findViewById(R.id.end_break_layout).setOnClickListener(this);
        fragmentView.findViewById(R.id.start_time_layout).setOnClickListener(this);
        fragmentView.findViewById(R.id.end_time_layout).setOnClickListener(this);

        // The work hours are written on every creation, including a restore, where restoreState
        // then overwrites them with the saved text. In 12-hour mode the argument strings go
        // through AmPmUtils.convertFromString first.
        if (Beauty.is24HourFormat()) {
            // Without arguments the start falls back to 9:00 and the end is left empty.
            startTime.setText(getArguments() != null ? getArguments().getString("start_time") : "9:00");
            endTime.setText(getArguments() != null ? getArguments().getString("end_time") : "");
        } else {
            startTime.setText(AmPmUtils.convertFromString(getArguments() != null ? getArguments().getString("start_time") : "9:00"));
            endTime.setText(getArguments() != null ? AmPmUtils.convertFromString(getArguments().getString("end_time")) : "");
        }

        // On a fresh start the action mode is opened whatever the fields hold. The switch is set
        // before setupListeners attaches its listener, so this setChecked call runs no fade.
        if (savedInstanceState == null) {
            boolean has_break = specifyHasBreak();
            startActionMode();
            switchView.setChecked(has_break);
            breakLayout.setVisibility(switchView.isChecked() ? View.VISIBLE : View.GONE);
            // Without arguments the break starts at 13:00, as specifyHasBreak assumes, and its
            // end is left empty.
            if (Beauty.is24HourFormat()) {
                startBreak.setText(getArguments() != null ? getArguments().getString("start_break") : "13:00");
                endBreak.setText(getArguments() != null ? getArguments().getString("end_break") : "");
            } else {
                startBreak.setText(AmPmUtils.convertFromString(getArguments() != null ? getArguments().getString("start_break") : "13:00"));
                endBreak.setText(getArguments() != null ? AmPmUtils.convertFromString(getArguments().getString("end_break")) : "");
            }
        } else {
            // On a restore, restoreState calls setupBreak itself, so the break fade runs and the
            // action mode is decided after the delay.
            restoreState(savedInstanceState);
        }

        setupListeners();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the mode that the menu was not changed.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The shown text is saved as it is in both modes, and restoreState sets the saved
        // strings back as they are.
        if (Beauty.is24HourFormat()) {
            outState.putString("start", startTime.getText().toString());
            outState.putString("end", endTime.getText().toString());
            outState.putString("start_break", startBreak.getText().toString());
            outState.putString("end_break", endBreak.getText().toString());
        } else {
            outState.putString("start", startTime.getText().toString());
            outState.putString("end", endTime.getText().toString());
            outState.putString("start_break", startBreak.getText().toString());
            outState.putString("end_break", endBreak.getText().toString());
        }

        outState.putBoolean("show_break", switchView.isChecked());
    }

    /**
     * Reads the same keys that onSaveInstanceState writes. It must run after the views are found
     * in onActivityCreated.
     */
    public void restoreState(Bundle savedInstanceState) {
        startTime.setText(savedInstanceState.getString("start"));
        endTime.setText(savedInstanceState.getString("end"));
        startBreak.setText(savedInstanceState.getString("start_break"));
        endBreak.setText(savedInstanceState.getString("end_break"));
        switchView.setChecked(savedInstanceState.getBoolean("show_break"));
        breakLayout.setVisibility(switchView.isChecked() ? View.VISIBLE : View.GONE);
        setupBreak(switchView.isChecked());
    }

    /**
     * Returns true when a break start is given. Without arguments the 13:00 default counts as a
     * break, while a missing or empty start_break argument gives false.
     */
    private boolean specifyHasBreak() {
        String br_st_time = getArguments() != null ? getArguments().getString("start_break") : "13:00";

        if (br_st_time == null)
            return false;
        return !br_st_time.isEmpty();
    }

    /**
     * Attached last, so the setChecked calls made during setup do not trigger setupBreak.
     */
    private void setupListeners() {
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setupBreak(isChecked);
        });

    }

    /**
     * Starts a 150 ms fade. After 165 ms it reads breakLayout's visibility through isFieldsFilled
     * to decide whether the action mode is started or finished.
     */
    private void setupBreak(boolean checked) {
        if (checked) {
            breakLayout.startAnimation(show(breakLayout));
        } else {
            breakLayout.startAnimation(hide(breakLayout));
        }
        fragmentView.postDelayed(() -> {
            if (isFieldsFilled())
                startActionMode();
            else
                finishActionMode();

        }, 165);
    }

    /**
     * With the break area gone only the start and end times must be non-empty. Otherwise all four
     * fields must be.
     */
    private boolean isFieldsFilled() {
        if (breakLayout.getVisibility() == View.GONE)
            return !(startTime.getText().equals("") || endTime.getText().equals(""));

        return !(startTime.getText().equals("") || startBreak.getText().equals("") || endTime.getText().equals("") || endBreak.getText().equals(""));
    }

    /**
     * Accepts "H:MM" or "H:MM AM/PM" and converts it to a 24-hour value for the picker. For
     * example, "7:30 PM" splits into "7" and "30 PM", giving mm = 30 and hh = 7 % 12 + 12 = 19,
     * and "12:15 AM" gives hh = 0. Without a suffix the hour is kept as written.
     */
    private void showChooserDialog(String time) {
        if (time.equals(""))
            time = "12:00";
        String[] arr = time.split(":");
        int hh = Integer.parseInt(arr[0]);
        int mm;
        if (Beauty.is24HourFormat())
            mm = Integer.parseInt(arr[1]);
        else {
            String[] mmPart = arr[1].split(" ");
            mm = Integer.parseInt(mmPart[0]);
            if (mmPart.length > 1)
                hh = hh % 12 + (mmPart[1].equalsIgnoreCase("PM") ? 12 : 0);
        }
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(createTimeListener(), hh, mm, Beauty.is24HourFormat());
        // The dialog is shown through the activity's framework fragment manager.
        timePickerDialog.show(getContext().getFragmentManager(), TimePickerDialog.class.getSimpleName());
    }

    private TimePickerDialog.OnTimeSetListener createTimeListener() {
        // Seconds are dropped, and the minute is passed first to match fixTime's parameter order.
        return (view, hourOfDay, minute, second) -> fixTime(minute, hourOfDay);
    }

    /**
     * Rounds the picked time and writes it into the field chosen by onClick. Midnight picked for
     * the end time is turned into hour 24 before rounding.
     */
    private void fixTime(int minute, int hh) {
        if (currentCheckedTextView.getId() == R.id.end_time && hh == 0 && minute == 0) {
            hh = 24; // 24 - это 00:00
        }

        // Minutes round to the nearest quarter: 8–21 gives :15, 22–37 gives :30, 38–51 gives
        // :45, 0–7 gives :00 of hour hh and 52–59 gives :00 of the next hour. For example, 10:37
        // gives 10:30 and 10:55 gives 11:00.
        String result = minute >= 52 ? DateUtil.createUnixTime(hh + 1, 0) : (minute < 8 ? DateUtil.createUnixTime(hh, 0) : null);

        result = (minute >= 8 && minute < 22) ? DateUtil.createUnixTime(hh, 15) : result;

        result = (minute >= 22 && minute < 38) ? DateUtil.createUnixTime(hh, 30) : result;

        result = (minute >= 38 && minute < 52) ? DateUtil.createUnixTime(hh, 45) : result;

        result = (minute == 0) ? DateUtil.createUnixTime(hh, 0) : result;

        // When every field is filled afterwards the action mode is started again, but an unfilled
        // form does not finish an open mode here.
        currentCheckedTextView.setText(result);

        if (isFieldsFilled())
            startActionMode();
    }

    private AlphaAnimation show(View view) {
        // Fades the view from alpha 0 to 1 over 150 ms. hide does the reverse, and setupBreak's
        // 165 ms delay is set against this duration.
        return AnimatorUtil.show(view, 0, 1, 150);
    }

    private AlphaAnimation hide(View view) {
        return AnimatorUtil.hide(view, 1, 0, 150);
    }

    @Override
    public void onClick(View v) {
        // The four ids differ, so each click selects exactly one of the four registered fields
        // before the picker opens on its current text.
        if (v.getId() == R.id.start_break_layout)
            currentCheckedTextView = startBreak;

        if (v.getId() == R.id.end_break_layout)
            currentCheckedTextView = endBreak;

        if (v.getId() == R.id.start_time_layout)
            currentCheckedTextView = startTime;

        if (v.getId() == R.id.end_time_layout)
            currentCheckedTextView = endTime;

        showChooserDialog(currentCheckedTextView.getText().toString());
    }

    public void finishActionMode() {
        if (contextMode != null)
            contextMode.finish();
    }

    public void destroyActionMode() {
        contextMode = null;
    }

    /**
     * Each call asks the activity for a new support action mode and replaces contextMode. A span
     * over the whole title colours it white.
     */
    public void startActionMode() {
        String title = Beauty.getStr(R.string.saving_schdule);
        contextMode = getContext().startSupportActionMode(this);
        Spannable spannable = new SpannableString(title);
        spannable.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contextMode.setTitle(spannable);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater menuInflater = mode.getMenuInflater();
        menuInflater.inflate(R.menu.edit_schedule_menu, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // On save, the parent's child back stack is popped first. Then the start and end times and
        // the break times are sent to the target fragment under request code 12321. When the
        // switch is off, both break extras are empty strings, whatever the fields show.
        if (item.getItemId() == R.id.save) {
            getTargetFragment().getParentFragment().getChildFragmentManager().popBackStackImmediate();
            Intent intent = new Intent();
            intent.putExtra("start_time", startTime.getText().toString());
            intent.putExtra("end_time", endTime.getText().toString());
            intent.putExtra("start_break", switchView.isChecked() ? startBreak.getText().toString() : "");
            intent.putExtra("end_break", switchView.isChecked() ? endBreak.getText().toString() : "");
            getTargetFragment().onActivityResult(12321, Activity.RESULT_OK, intent);
            finishActionMode();
        }
        return false;
    }


    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the handle here keeps finishActionMode from calling finish on a mode that has
        // already ended.
        destroyActionMode();
    }

}

/*
 * Edits one service's duration, cost, online flag and floating-cost flag, then returns the
 * modified service to the parent fragment. onCreateDialog takes the service from the arguments or
 * from saved state and runs the setup steps in a fixed order. setupDurationChooser creates the
 * spinner, setupLayoutParams finds the cost field and sizes both, initContentViews fills them, and
 * setupFocusListener needs the spinner and the switch. OK validates the input and sends the
 * service as the "service" extra with request code 2112.
 */
package ru.garnetix.beauty.business.legacy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.entity.Service;
import ru.garnetix.beauty.business.common.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.legacy.R;

/**
 * Dialog that allow to edit service time = duration and cost
 */

public class WorkerServiceDialog extends DialogFragment implements View.OnTouchListener {

    /**
     * Labels for every 5-minute step, so a list position times 5 gives minutes.
     */
    private List<String> possibleTimes;
    private Spinner length;
    private EditText costText;
    private View dialogView;
    private MaterialSwitch online;
    private Service service;
    /**
     * Minutes chosen in the spinner. The value stays 0 until the selection callback runs, and 0 is
     * rejected on save.
     */
    private int duration;
    /**
     * Spinner index used for the initial selection.
     */
    private int selectedTime;
    private TextView floating;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_worker_service, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        if (savedInstanceState == null) {
            // Builds a new Service from the "service" argument, and all edits go to this instance.
            // Integer division rounds down, so a 92-minute time gives index 18, the 90-minute
            // entry.
            service = new Service((Service) getArguments().getParcelable("service"));
            selectedTime = service.getRealTime() / 5;
        } else {
            restore(savedInstanceState);
        }
        initViews();
        setupDurationChooser();
        setupLayoutParams();
        initContentViews();
        setupButtons();
        setupFocusListener(dialog);
        return dialog;
    }

    private void restore(@NonNull Bundle savedInstanceState) {
        service = savedInstanceState.getParcelable("service");
        selectedTime = savedInstanceState.getInt("selected");
        duration = savedInstanceState.getInt("duration");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("service", service);
        outState.putInt("selected", selectedTime);
        outState.putInt("duration", duration);
    }

    private void initViews() {
        online = dialogView.findViewById(R.id.online);
        floating = dialogView.findViewById(R.id.floating);

        // "type" defaults to true; false hides the floating-cost row.
        boolean type = getArguments().getBoolean("type", true);
        ((TextView) dialogView.findViewById(R.id.service_name)).setText(service.getTitle());

        setupFloatingBackground();
        floating.setOnClickListener(view -> {
            // Flips the flag on the edited service at once and refreshes the highlight: blue when
            // floating, gray otherwise.
            service.setFloatingCost(!service.isFloatingCost());
            setupFloatingBackground();
        });

        dialogView.findViewById(R.id.floating_layout).setVisibility(
                type ? View.VISIBLE : View.GONE
        );
    }

    private void setupFloatingBackground() {
        floating.setBackground(service.isFloatingCost() ? Beauty.getImage(R.drawable.background_item_clicked_blue_12) : Beauty.getImage(R.drawable.background_item_clicked_gray_2));
    }

    private void setupFocusListener(@NonNull Dialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialogView.setOnTouchListener(this);
        online.setOnTouchListener(this);
        length.setOnTouchListener(this);
    }

    private void initContentViews() {
        costText.setText(FormatUtils.getCost(service.getRealCost()));
        online.setChecked(service.isOnline());
    }

    private void setupLayoutParams() {
        // Zero measure specs are unspecified, so this yields the spinner's unconstrained width.
        length.measure(0, 0);
        int lengthWidth = length.getMeasuredWidth();
        int lengthHeigth = Beauty.getDimen(R.dimen.sub_toolbar_height);
        costText = dialogView.findViewById(R.id.cost_field);
        // One params object is shared by the spinner and the cost field, so both get the same
        // width, the toolbar-height dimension and right alignment.
        RelativeLayout.LayoutParams rightSideParams = new RelativeLayout.LayoutParams(lengthWidth, lengthHeigth);
        rightSideParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        length.setLayoutParams(rightSideParams);
        costText.setLayoutParams(rightSideParams);
    }

    private void setupDurationChooser() {
        initPossibleTimeList();
        length = dialogView.findViewById(R.id.length_picker);
        length.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, possibleTimes));
        length.setSelection(selectedTime);
        length.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reverses the list layout: position 18 gives 90 minutes, while position 0 gives
                // 0, which validation rejects.
                duration = position * 5;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupButtons() {
        dialogView.findViewById(R.id.ok_button).setOnClickListener(view -> {
            saveChanges();
        });
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });
    }

    private void saveChanges() {
        if(!validateService()) {
            return;
        }
        Intent intent = new Intent();
        String cost = costText.getText().toString();
        service.setOnline(online.isChecked());
        service.setTimeValue(duration);
        service.setCostValue("".equals(cost) ? 0.0f : Float.parseFloat(cost));
        intent.putExtra("service", service);
        // A parent fragment is required to receive this result.
        getParentFragment().onActivityResult(2112, Activity.RESULT_OK, intent);
        dismissAllowingStateLoss();
    }

    /**
     * Checks in order: empty cost, zero duration, then whether the cost parses as a float, so
     * "12.5" passes but "12,5" fails. Each failure shows a toast and keeps the dialog open.
     */
    private boolean validateService() {
        if (costText.getText().toString().equals("")) {
            Beauty.showToast(Beauty.getStr(R.string.setup_cost));
            return false;
        } else if (duration == 0) {
            Beauty.showToast(Beauty.getStr(R.string.specify_service_duration));
            return false;
        }
        try {
            Float.parseFloat(costText.getText().toString());
        } catch (NumberFormatException e) {
            Beauty.showToast(Beauty.getStr(R.string.setup_cost));
            return false;
        }
        return true;
    }

    private void initPossibleTimeList() {
        possibleTimes = new ArrayList<>();
        // 23 * 60 = 1380, giving 277 entries from 0 to 1380 minutes.
        int maxTime = 23 * 60;
        for (int i = 0; i <= maxTime; i = i + 5) {
            String time = getTimeString(i);
            possibleTimes.add(time);
        }
    }

    private String getTimeString(int timeValue) {
        String hour = DateUtil.normalizeValue(timeValue / 60);
        // Minutes are the remainder after whole hours. For example, 95 gives hour 1 and minutes
        // 35, each passed through DateUtil.normalizeValue.
        String minutes = DateUtil.normalizeValue(timeValue - (Integer.parseInt(hour) * 60));
        return hour + ":" + minutes;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the dialog leaves the foreground, since the window asks for it
        // to stay visible.
        Beauty.hideKeyboard(getActivity());
    }

    @Override
    public boolean onTouch(View v, @NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && costText.isFocused()) {
            Rect costFieldLocationRect = new Rect();
            costText.getGlobalVisibleRect(costFieldLocationRect);
            if (!costFieldLocationRect.contains((int) event.getRawX(), (int) event.getRawY()))
                Beauty.hideKeyboard(getActivity());
        }
        return false;
    }
}

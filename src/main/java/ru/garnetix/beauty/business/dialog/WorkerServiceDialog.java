/*
 * Edits a CategoryService's cost, duration, online flag and floating-cost flag, then hands the
 * edited object to the parent fragment. Duration is picked from a spinner of "HH:MM" strings in
 * 5-minute steps, so a spinner index times 5 gives minutes. On OK the input is validated and the
 * service goes back through the parent's onActivityResult with request code 2112. Service, spinner
 * index and duration are saved to the instance state, so they survive recreation. Touches outside
 * the focused cost field hide the keyboard.
 */
package ru.garnetix.beauty.business.dialog;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class WorkerServiceDialog extends DialogFragment implements View.OnTouchListener{

    private View dialogView;
    private EditText costText;
    private Spinner length;
    private TextView floating;
    private SwitchCompat online;
    private CategoryService service;

    /**
     * Minutes chosen in the spinner. Only the spinner's selection callback sets it; otherwise it
     * is 0 or the restored value.
     */
    private int duration;
    /**
     * Spinner index, which is minutes divided by 5.
     */
    private int selectedTime;
    private List<String> possibleTimes;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_worker_service, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);
        Dialog dialog = builder.create();
        if(savedInstanceState == null) {
            // A new CategoryService is built from the argument. The dialog edits and returns this
            // instance.
            service = new CategoryService((CategoryService) getArguments().getParcelable("service"));
            // Integer division maps minutes to a spinner index: 90 gives 18 ("01:30"), and 92 also
            // gives 18.
            selectedTime = service.getRealTime() / 5;
        }else
            restore(savedInstanceState);

        // The order matters: setupDurationChooser assigns length, setupLayoutParams uses it and
        // assigns costText, and initContentViews and setupFocusListener then use both.
        initViews();
        setupDurationChooser();
        setupLayoutParams();
        initContentViews();
        setupButtons();
        setupFocusListener(dialog);
        return dialog;
    }

    private void restore(Bundle bundle) {
        service = bundle.getParcelable("service");
        selectedTime = bundle.getInt("selected");
        duration = bundle.getInt("duration");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("service", service);
        outState.putInt("selected", selectedTime);
        outState.putInt("duration", duration);
    }

    private void initViews() {
        online = dialogView.findViewById(R.id.online);
        floating = dialogView.findViewById(R.id.floating);
        // Without the "type" argument the floating-cost toggle is shown.
        boolean floatingType = getArguments().getBoolean("type", true);
        TextView serviceName = dialogView.findViewById(R.id.service_name);
        serviceName.setText(service.getName());
        setupFloatingBackground();
        floating.setOnClickListener(v -> {
            // The flag is flipped on the service at once, but the parent only receives it if OK
            // succeeds.
            service.setFloatingCost(!service.isFloatingCost());
            setupFloatingBackground();
        });
        View floatingLayout = dialogView.findViewById(R.id.floating_layout);
        floatingLayout.setVisibility(floatingType ? View.VISIBLE : View.GONE);
    }

    private void setupFloatingBackground() {
        floating.setBackground(service.isFloatingCost() ? Beauty.getImage(R.drawable.background_round_accent) :
                Beauty.getImage(R.drawable.background_round_grey));
    }

    private void setupFocusListener(Dialog dialog) {
        // Keeps the soft keyboard open when the dialog appears, for typing the cost.
        dialog
                .getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialogView.setOnTouchListener(this);
        online.setOnTouchListener(this);
        length.setOnTouchListener(this);
    }

    private void initContentViews() {
        costText.setText(FormatUtils.getCost(service.getRealCost()));
        online.setChecked(service.isOnline());
    }

    private void setupLayoutParams() {
        // Measures the spinner with no constraints to get its natural width. That width and the
        // sub-toolbar height are then applied through one shared params object to both the spinner
        // and the cost field, so they line up at the parent's right edge.
        length.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        int width = length.getMeasuredWidth();
        int height = (int) Beauty.getDimen(R.dimen.sub_toolbar_height);
        costText = dialogView.findViewById(R.id.cost_field);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        length.setLayoutParams(params);
        costText.setLayoutParams(params);
    }

    private void setupDurationChooser() {
        initPossibleTimeList();
        length = dialogView.findViewById(R.id.length_picker);
        length.setAdapter(new ArrayAdapter<String>(getFragmentContext(), android.R.layout.simple_list_item_1,
                android.R.id.text1, possibleTimes));
        // Selects the start index, either from the service's time or restored after recreation.
        length.setSelection(selectedTime);
        length.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, position 18 becomes 90 minutes.
                duration = position * 5;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupButtons() {
        dialogView.findViewById(R.id.ok_button).setOnClickListener(view -> saveChanges());
        dialogView.findViewById(com.facebook.R.id.cancel_button).setOnClickListener((view -> {
            dismissAllowingStateLoss();
        }));
    }

    private void saveChanges() {
        // On failure a snackbar has already been shown and the dialog stays open.
        if (!validateService())
            return;

        Intent data = new Intent();
        String costStr = costText.getText().toString();
        service.setOnline(online.isChecked());
        service.setTime(duration);
        // Validation has already rejected empty and unparsable text, so parseFloat cannot throw
        // here.
        service.setCost("".equals(costStr) ? 0 : Float.parseFloat(costStr));
        data.putExtra("service", service);
        // 2112 is the request code the parent must match. getParentFragment requires the dialog to
        // be shown as a child fragment.
        getParentFragment().onActivityResult(2112,
                FragmentActivity.RESULT_OK, data);
        dismissAllowingStateLoss();
    }

    private boolean validateService() {
        if(costText.getText().toString().equals("")) {
            Beauty.showSnack(getContext(), Beauty.getStr(R.string.setup_cost));
            return false;
        }
        float cost;
        try {
            cost = Float.parseFloat(costText.getText().toString());
        } catch (NumberFormatException e) {
            // Unparsable text is treated as zero, so it gets the same "set cost" message as a real
            // zero.
            cost = 0f;
        }
        if(cost == 0f) {
            Beauty.showSnack(getContext(), Beauty.getStr(R.string.setup_cost));
            return false;
        }
        // Selecting "00:00" leaves duration at 0, which is rejected.
        if(duration == 0) {
            Beauty.showSnack(getContext(), Beauty.getStr(R.string.specify_service_duration));
            return false;
        }
        return true;
    }

    private void initPossibleTimeList() {
        possibleTimes = new ArrayList<>();
        // Runs from 0 to 1380 minutes in steps of 5, which gives 277 entries from "00:00" to
        // "23:00".
        for (int a = 0; a <= 1440 - 60; a += 5) {
            String str = getTimeString(a);
            possibleTimes.add(str);
        }
    }

    private String getTimeString(int a) {
        // The minute part is the total minus the whole hours: 95 gives hour 1 and minute 35.
        String hh = DateUtil.normalizeValue(a / 60);
        return hh + ":" + DateUtil.normalizeValue(a - Integer.parseInt(hh) * 60);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard that SOFT_INPUT_STATE_ALWAYS_VISIBLE keeps open.
        Beauty.hideKeyboard(getFragmentContext());
    }

    private NavigationActivity getFragmentContext() {
        return (NavigationActivity) getActivity();
    }

    @Override
    public NavigationActivity getContext() {
        return (NavigationActivity) getActivity();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_DOWN while the cost field has focus. It compares the raw touch point
        // with the field's global visible rect, and a touch outside that rect hides the keyboard.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(costText.isFocused()) {
                Rect rect = new Rect();
                costText.getGlobalVisibleRect(rect);
                if(!rect.contains((int) event.getRawX(), (int) event.getRawY()))
                    Beauty.hideKeyboard(getFragmentContext());
            }
        }
        // Returning false leaves the event unconsumed, so the switch and spinner still respond to
        // the same touch.
        return false;
    }
}

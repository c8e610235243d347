/*
 * Edits one service's duration, cost and discount and writes the result back onto the Service
 * parcelable taken from the arguments. The stored cost is the price after discount, so
 * onCreateDialog first rebuilds the pre-discount cost and the discount percent. Two text watchers
 * and the discount-percent result then keep cost, discountSum, discountPercent and costTotal in
 * step as the user types. A spinner of five-minute steps sets duration, and OK validates and
 * copies the values onto the service before notifying the parent with UPDATE_SERVICE_CODE and no
 * Intent data.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.dialog.discount.EditDiscountValue;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class EditServiceDialog extends DialogFragment {

  public static final int UPDATE_SERVICE_CODE = 555;
  private static final int MINUTES_INTERVAL = 5;
  private static final int MINUTES_IN_HOUR = 60;
  private List<String> possibleTimes;
  private int selectedTime;
  private Service service;
  private View dialogView;
  private Spinner length;
  private EditText costText;
  private TextView percentText;
  private EditText discountText;
  private TextView totalText;
  /**
   * discountSum is an absolute amount, discountPercent is its rounded share of cost, and costTotal
   * is cost minus discountSum, rounded to cents.
   */
  private float discountSum;
  private float cost;
  private float costTotal;
  private int discountPercent;
  private int duration;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    service = getArguments().getParcelable("service");
    costTotal = service.getCost();
    discountSum = service.getDiscountSum();
    // Example: a stored cost of 900 with discountSum 100 gives cost 1000 and discountPercent
    // round(100 * 100 / 1000) = 10. With no discount, the percent keeps its default of 0.
    if (discountSum > 0) {
      cost = costTotal + discountSum;
      discountPercent = Math.round(discountSum * 100 / cost);
    } else {
      cost = costTotal;
    }
    initPossibleTimeList();
    dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_service, null);
    AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
    dialog.setCanceledOnTouchOutside(true);
    setupDialogView();
    dialog.getWindow()
        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    return dialog;
  }

  private void initPossibleTimeList() {
    possibleTimes = new ArrayList<>();
    String duration = getDuration();
    // durations from 00:00 up to 23:00
    for (int i = 0; i <= 23 * MINUTES_IN_HOUR / MINUTES_INTERVAL; i++) {
      // With i from 0 to 23 * 60 / 5 = 276 there are 277 entries, each i * 5 minutes; i = 13 gives
      // 65 minutes, which getTimeString splits into hour 1 and minute 5.
      int time = MINUTES_INTERVAL * i;
      String timeString = getTimeString(time);
      // A match needs getDuration and getTimeString to format identically; if nothing matches,
      // selectedTime keeps its previous value, 0 on first use.
      if (timeString.equals(duration)) {
        selectedTime = i;
      }
      possibleTimes.add(timeString);
    }
  }

  private String getDuration() {
    // Splits the getRealTime minutes into hours and leftover minutes; 95 becomes 1 hour and 35
    // minutes.
    int minutes = service.getRealTime();
    int hours = minutes / MINUTES_IN_HOUR;
    minutes -= hours * MINUTES_IN_HOUR;
    return DateUtil.createUnixTimeWithoutAmPmFormat(hours, minutes);
  }

  private String getTimeString(int time) {
    String hour = DateUtil.normalizeValue(time / MINUTES_IN_HOUR);
    String minute = DateUtil.normalizeValue(time - Integer.parseInt(hour) * MINUTES_IN_HOUR);
    return hour + ":" + minute;
  }

  private void setupDialogView() {
    // Order matters: setupDurationChooser assigns length, which setupLayoutParams measures, and
    // setupLayoutParams finds the text views that are filled in right below.
    setupDurationChooser();
    setupLayoutParams();
    if (service.isFloatingCost()) {
      dialogView.findViewById(R.id.tv_from).setVisibility(View.VISIBLE);
    }
    costText.setText(String.valueOf(cost));
    discountText.setText(String.valueOf(discountSum));
    percentText.setText(discountPercent + "% ");
    totalText.setText(String.valueOf(costTotal));

    dialogView.findViewById(R.id.ok_button).setOnClickListener(v -> fixChanges());
    dialogView.findViewById(com.facebook.R.id.cancel_button)
        .setOnClickListener(v -> dismissAllowingStateLoss());

    setupChangedListener();
  }

  private void setupLayoutParams() {
    // Measuring with unspecified specs gives the spinner's natural width; the spinner, cost and
    // discount fields then share it so they line up on the right.
    length.measure(0, 0);
    int width = length.getMeasuredWidth();
    int height = (int) Beauty.getDimen(R.dimen.sub_toolbar_height);
    costText = (EditText) dialogView.findViewById(R.id.cost_field);
    discountText = (EditText) dialogView.findViewById(R.id.discount_field);
    percentText = (TextView) dialogView.findViewById(R.id.percent_field);
    totalText = (TextView) dialogView.findViewById(R.id.total_field);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    length.setLayoutParams(lp);
    costText.setLayoutParams(lp);
    percentText.setOnClickListener(v -> {
      EditDiscountValue dialog = new EditDiscountValue();
      Bundle bundle = new Bundle();
      bundle.putInt("discount", discountPercent);
      bundle.putBoolean("mode", true);
      bundle.putBoolean("type", true);
      dialog.setArguments(bundle);
      dialog.show(getChildFragmentManager(), EditDiscountValue.class.getSimpleName());
    });

    discountText.setLayoutParams(lp);
  }

  private void setupChangedListener() {
    costText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s == null) {
          return;
        }
        // Clearing the cost zeroes every amount; writing 0 into the discount field also runs the
        // discount watcher.
        if (s.length() == 0) {
          cost = 0;
          costTotal = 0;
          discountPercent = 0;
          discountSum = 0;
          totalText.setText(String.valueOf(costTotal));
          percentText.setText("0%");
          discountText.setText("0");
          return;
        }
        String s1 = s.toString();
        // keep at most two digits after the decimal point
        if (s1.contains(".")) {
          // This difference drops below -3 only when more than two characters follow the point.
          // For 12.345 the point is at 2 and the length is 6, so 2 - 6 = -4 and the text is cut to
          // 12.34. Setting that text re-runs this watcher, so the early return avoids a second
          // computation.
          if (s1.indexOf('.') - s1.length() < -3) {
            costText.setText(s1.substring(0, s1.indexOf('.') + 3));
            costText.setSelection(costText.getText().length());
            return;
          }
        }
        // A lone point counts as 0, so parseFloat never receives it.
        cost = s1.equals(".") ? 0 : Float.parseFloat(s1);
        // The percent is kept and the amounts follow the new cost: cost 99.99 at 10% gives
        // discountSum 9.999 and costTotal round(8999.1) / 100 = 89.99. Writing discountSum into
        // the discount field then runs the discount watcher, which recomputes costTotal and
        // discountPercent from that sum.
        discountSum = cost * discountPercent / 100;
        costTotal = Math.round(100 * (cost - discountSum)) / (float) 100;
        totalText.setText(String.valueOf(costTotal));
        discountText.setText(String.valueOf(discountSum));
      }
    });

    discountText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s == null) {
          return;
        }
        // An empty discount means no discount, so the total falls back to the full cost.
        if (s.length() == 0) {
          discountSum = 0;
          costTotal = cost;
          discountPercent = 0;
          totalText.setText(String.valueOf(costTotal));
          percentText.setText("0%");
          return;
        }

        String s1 = s.toString();
        // keep at most two digits after the decimal point
        if (s1.contains(".")) {
          if (s1.indexOf('.') - s1.length() < -3) {
            discountText.setText(s1.substring(0, s1.indexOf('.') + 3));
            discountText.setSelection(discountText.getText().length());
            return;
          }
        }
        // A discount above cost is clamped to cost. Writing it back re-runs this watcher with a
        // value equal to cost, which takes the else branch and yields 100%.
        if ((s1.equals(".") ? 0 : Float.parseFloat(s1)) > cost) {
          discountSum = cost;
          costTotal = 0;
          discountPercent = 100;
          totalText.setText("0");
          percentText.setText(discountPercent + "%");
          discountText.setText(String.valueOf(discountSum));
        } else {
          discountSum = s1.equals(".") ? 0 : Float.parseFloat(s1);
          costTotal = Math.round(100 * (cost - discountSum)) / (float) 100;
          // Example: discountSum 150 on cost 1000 gives costTotal 850 and discountPercent
          // round(15.0) = 15.
          discountPercent = Math.round(discountSum * 100 / cost);
          totalText.setText(String.valueOf(costTotal));
          percentText.setText(discountPercent + "% ");
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 239 carries a whole percent in the discount extra, defaulting to 0; the amounts
    // are recomputed from it the same way as in the cost watcher.
    if (resultCode == Activity.RESULT_OK && requestCode == 239) {
      discountPercent = data.getIntExtra("discount", 0);
      percentText.setText(discountPercent + "% ");
      discountSum = cost * discountPercent / 100;
      discountText.setText(String.valueOf(discountSum));
      costTotal = Math.round(100 * (cost - discountSum)) / (float) 100;
      totalText.setText(String.valueOf(costTotal));
    }
  }

  private void fixChanges() {

    // A duration is recorded as the changed time only when it differs from service.getTime.
    if (service.getTime() != duration) {
      service.setChangedTime(duration);
    }

    if (!validateService()) {
      return;
    }

    service.setDiscountSum(discountSum);
    service.setCost(costTotal);
    service.setChangedCost(costTotal);
    dismissAllowingStateLoss();
    getParentFragment().onActivityResult(UPDATE_SERVICE_CODE, Activity.RESULT_OK, null);
  }

  @Override
  public void onPause() {
    Beauty.hideKeyboard((Activity) getContext());
    super.onPause();
  }

  private boolean validateService() {

    // пустое поле или 0

    if (costText.getText().toString().equals("")
        || Float.parseFloat(FormatUtils.getCost(costText.getText().toString())) == 0) {
      Beauty.showToast(Beauty.getStr(R.string.setup_cost));
      return false;
    }

    // costTotal is 0 when the discount equals the cost, for example after a 100% discount.
    if (costTotal == 0) {
      Beauty.showToastWithCenterdText(Beauty.getStr(R.string.cost_service_must_be_more_than));
      return false;
    }

    // Rejects the first spinner entry, 00:00, as well as the case where no selection has been
    // reported yet.
    if (duration == 0) {
      Beauty.showToastWithCenterdText(Beauty.getStr(R.string.duration_service_must_be_more_than));
      return false;
    }

    return true;
  }

  private void setupDurationChooser() {
    length = (Spinner) dialogView.findViewById(R.id.length_picker);

    initPossibleTimeList();

    length.setAdapter(
        new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1,
            possibleTimes));
    length.setSelection(selectedTime);
    length.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        duration = i * MINUTES_INTERVAL;
      }

      @Override public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });
  }

  @Override
  public NavigationActivity getContext() {
    return (NavigationActivity) getActivity();
  }
}

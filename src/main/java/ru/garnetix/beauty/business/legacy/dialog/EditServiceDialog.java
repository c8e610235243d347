/*
 * Edits one Service's duration, pre-discount cost and discount before handing it back.
 * onCreateDialog reads "service" and "BUNDLE_KEY_SERVICE_INDEX" and works out cost, discountSum,
 * discountPercent and costTotal. Two text watchers, the discount-percent dialog's onActivityResult
 * and the "time" fragment-result listener then keep these fields and their text views in step. On
 * ok, fixChanges validates, copies the values into the Service and posts it with its index under
 * "FRAGMENT_RESULT_SERVICE_UPDATE" on the activity's FragmentManager.
 */
package ru.garnetix.beauty.business.legacy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.akexorcist.snaptimepicker.TimeRange;
import com.akexorcist.snaptimepicker.TimeValue;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog;
import ru.garnetix.beauty.business.common.entity.Cost;
import ru.garnetix.beauty.business.common.entity.Service;
import ru.garnetix.beauty.business.common.utils.DateUtil;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.dialog.discount.DialogEditDiscountValue;

public class EditServiceDialog extends DialogFragment{
    public static final int UPDATE_SERVICE_CODE = 555;
    private Service service;
    private View dialogView;
    /**
     * discountSum is the amount taken off, cost is the price before the discount and costTotal is
     * the price after it; duration is in minutes.
     */
    private float discountSum;
    private float cost;
    private int discountPercent;
    private float costTotal;
    private int duration;
    private TextView length;
    private EditText costText;
    private EditText discountText;
    private TextView percentText;
    private TextView totalText;
    private int serviceIndex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listening on the activity's manager with this fragment as lifecycle owner removes the
        // listener when the fragment is destroyed. Hours are turned into minutes, so 1 h 30 min
        // becomes 90.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("time", this, (requestKey, result) -> {
            duration =(result.getInt("hourText")*60)+result.getInt("minuteText");
            length.setText(getDuration());
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        service = getArguments().getParcelable("service");
        serviceIndex = getArguments().getInt("BUNDLE_KEY_SERVICE_INDEX");

        costTotal = service.getCostValue();
        discountSum = service.getDiscountSum();

        // The Service stores the discounted price, so the pre-discount cost is rebuilt. For
        // example, a total of 800 with 200 off gives cost 1000 and a percent of 20. The int cast
        // truncates, so 333 off 1000 shows 33.
        if(discountSum>0){
            cost = costTotal +discountSum;
            discountPercent = (int)((discountSum*100)/(costTotal +discountSum));
        }else{
            cost = costTotal;
        }

        duration = service.getRealTime();

        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_service, null);
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .create();
        dialog.setCanceledOnTouchOutside(true);

        // setupDialogView needs dialogView, which was inflated just above, and the cost figures
        // computed earlier.
        setupDialogView();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return dialog;
    }
    
    /**
     * 95 minutes splits into hour 1 and minute 35 before formatting.
     */
    private String getDuration() {
        int hour = duration / 60;
        int minute = duration - (hour * 60);
        return DateUtil.createUnixTimeWithoutAmPmFormat(hour, minute);
    }

    private void setupDialogView() {
        // setupDurationChooser must come first, because setupLayoutParams measures the length view
        // it assigns.
        setupDurationChooser();
        setupLayoutParams();

        if(service.isFloatingCost()){
            dialogView.findViewById(R.id.tv_from).setVisibility(View.VISIBLE);
        }

        // String.valueOf on a float always shows a decimal part, so 1000 appears as "1000.0".
        costText.setText(String.valueOf(cost));
        discountText.setText(String.valueOf(discountSum));
        percentText.setText(String.valueOf(discountPercent) + "% ");
        totalText.setText(String.valueOf(costTotal));
        dialogView.findViewById(R.id.ok_button).setOnClickListener(v -> {
            fixChanges();
        });
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        setupChangedListener();
    }


    private void setupLayoutParams() {
        // Measuring with UNSPECIFIED gives the duration text's natural width. That width is then
        // shared by the duration, cost and discount fields so they line up along the right edge.
        length.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = length.getMeasuredWidth();
        int y = Beauty.getDimen(R.dimen.sub_toolbar_height);

        EditText cost = (EditText) dialogView.findViewById(R.id.cost_field);
        costText = cost;
        EditText discount = (EditText) dialogView.findViewById(R.id.discount_field);
        discountText = discount;
        TextView percent = (TextView) dialogView.findViewById(R.id.percent_field);
        percentText = percent;
        TextView total = (TextView) dialogView.findViewById(R.id.total_field);
        totalText = total;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(x, y);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        length.setLayoutParams(params);
        cost.setLayoutParams(params);

        // The percent label opens a DialogEditDiscountValue in the child manager; onActivityResult
        // below applies request code 239 with a "discount" extra.
        percent.setOnClickListener(v -> {
            DialogEditDiscountValue dialog = new DialogEditDiscountValue();
            Bundle bundle = new Bundle();
            bundle.putInt("discount", discountPercent);
            bundle.putBoolean("mode", true);
            bundle.putBoolean("type", true);
            dialog.setArguments(bundle);
            dialog.show(getChildFragmentManager(), "DialogEditDiscountValue");
        });

        discount.setLayoutParams(params);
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
                if(s!=null) {
                    if (s.length() != 0) {
                        String str = s.toString();
                        // A lone "." would make parseFloat throw, so it is left as typed until a
                        // digit follows.
                        if(str.equals(".")) return;
                        // keep at most two digits after the decimal point
                        if(str.contains(".")&&str.indexOf('.') - str.length() < -3){
                            // For "12.345" the point sits at index 2 and the length is 6, so 2 − 6
                            // = −4 < −3; the text is cut to "12.34". This setText runs the watcher
                            // again with the shorter text.
                            costText.setText(str.substring(0, str.indexOf('.')+3));
                            costText.setSelection(costText.getText().length());
                            return;
                        }
                        cost = Float.parseFloat(String.valueOf(s));
                        // For cost 1000 at 15 %, the discount is 150 and the total is 850.
                        // Multiplying by 100 and rounding keeps two decimals.
                        discountSum = (cost * discountPercent) / 100;
                        costTotal = (Math.round((cost - discountSum) * 100)) / 100f;
                        totalText.setText(String.valueOf(costTotal));
                        // Setting the discount text fires the discount watcher below, which
                        // recomputes costTotal and discountPercent from this new sum.
                        discountText.setText(String.valueOf(discountSum));
                    } else {
                        // An empty cost field clears every figure; the "0" written to the discount
                        // field then runs the discount watcher as well.
                        cost = 0f;
                        costTotal = 0f;
                        discountPercent = 0;
                        discountSum = 0f;
                        totalText.setText(String.valueOf(costTotal));
                        percentText.setText("0%");
                        discountText.setText("0");
                    }
                }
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
                if (s != null) {
                    if (s.length() != 0) {
                        String cost = s.toString();
                        if(cost.equals(".")) return;
                        // keep at most two digits after the decimal point
                        if(cost.contains(".")&&cost.indexOf('.') - cost.length() < -3){
                            discountText.setText(cost.substring(0, cost.indexOf('.')+3));
                            discountText.setSelection(discountText.getText().length());
                            return;
                        }
                        // A discount above the cost is clamped: with cost 500, typing 600 shows
                        // 500.0, a total of 0 and 100 %. Rewriting the text runs this watcher
                        // again with the clamped value.
                        if(Float.parseFloat(String.valueOf(s))>EditServiceDialog.this.cost){
                            discountSum = EditServiceDialog.this.cost;
                            costTotal = 0f;
                            discountPercent = 100;
                            totalText.setText("0");
                            percentText.setText(String.valueOf(discountPercent)+"%");
                            discountText.setText(String.valueOf(discountSum));
                        }else{
                            discountSum = Float.parseFloat(String.valueOf(s));
                            costTotal = (Math.round((EditServiceDialog.this.cost - discountSum) * 100)) / 100f;
                            // The percent is rounded, not truncated as in onCreateDialog; 125 off
                            // 1000 gives 12.5, which becomes 13.
                            discountPercent = Math.round((discountSum * 100) / EditServiceDialog.this.cost);
                            totalText.setText(String.valueOf(costTotal));
                            percentText.setText(String.valueOf(discountPercent) + "% ");
                        }
                    } else {
                        // An empty discount field means no discount, so the total returns to the
                        // full cost.
                        discountSum = 0f;
                        costTotal = EditServiceDialog.this.cost;
                        discountPercent = 0;
                        totalText.setText(String.valueOf(costTotal));
                        percentText.setText("0%");
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            // discount percent chosen in DialogEditDiscountValue
            if(requestCode == 239){
                discountPercent = data.getIntExtra("discount",0);
                percentText.setText(String.valueOf(discountPercent)+"% ");
                // The discount is recalculated from the chosen percent: 20 % of 1000 gives 200 off
                // and a total of 800.
                discountSum =  (cost * discountPercent) / 100;
                discountText.setText(String.valueOf(discountSum));
                costTotal = (Math.round((cost - discountSum) * 100)) / 100f;
                totalText.setText(String.valueOf(costTotal));
            }
        }
    }

    private void fixChanges() {
        // The change is only recorded when the edited minutes differ from the Service's own time
        // value.
        if(service.getTimeValue() != duration){
            service.setChangedTime(duration);
        }
        if(!validateService()) return;
        service.setDiscountSum(discountSum);
        // The same discount and final price go into every Service field that holds them, so
        // whatever the receiver reads sees the edited values.
        service.setDiscountCost(discountSum);
        service.setCostValue(costTotal);
        service.setChangedCost(costTotal);
        service.setRealDiscountSum(discountSum);

        // The nested Cost object is updated only when the Service has one.
        if(service.getCost() != null) {
            Cost cost = service.getCost();
            cost.setValue(costTotal);
            service.setCost(cost);
        }

        service.setRealCost(costTotal);
        service.setRealPrice(String.valueOf(costTotal));
        service.setPrice(String.valueOf(costTotal));
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_KEY_SERVICE", service);
        bundle.putInt("BUNDLE_KEY_SERVICE_INDEX", serviceIndex);
        // The index lets the receiver replace the right entry in its list. The result is posted on
        // the activity's manager, so the listener must be registered there under this key.
        getActivity().getSupportFragmentManager().setFragmentResult("FRAGMENT_RESULT_SERVICE_UPDATE", bundle);
        dismissAllowingStateLoss();
    }

    private boolean validateService() {
        // The check reads the field's text rather than the cost field, so an empty field blocks
        // saving even though the watcher has already set cost to 0.
        if(costText.getText().toString().equals("")){
            Beauty.showToast(Beauty.getStr(R.string.setup_cost));
            return false;
        }
        if(duration == 0){
            Beauty.showToast(Beauty.getStr(R.string.duration_service_must_be_more_than));
            return false;
        }
        return true;
    }


    private void setupDurationChooser() {
        TextView length = (TextView) dialogView.findViewById(R.id.length_picker);
        this.length = length;
        this.length.setText(getDuration());
        length.setOnClickListener(v -> {
            int hour = duration / 60;
            // This split matches getDuration: 95 minutes preselects 1:35. The picker offers
            // 5-minute steps from 0:00 to 23:55, and onCreate's "time" listener turns hourText and
            // minuteText back into minutes.
            int minute = duration % 60;
            CustomTimePickerDialog.Builder timePickerDialogFragment = new CustomTimePickerDialog.Builder()
                    .setTimeInterval(5)
                    .setSelectableTimeRange(new TimeRange(new TimeValue(0, 0), new TimeValue(23, 55)))
                    .setPreselectedTime(new TimeValue(hour, minute))
                    .showTimeFormat(0)
                    .setIsLength(true);

            timePickerDialogFragment.build().show(getChildFragmentManager(), "");
        });
    }

    @Override
    public void onPause() {
        // The keyboard opened for the cost or discount fields is hidden before the dialog leaves
        // the foreground.
        Beauty.hideKeyboard(requireActivity());
        super.onPause();
    }
}

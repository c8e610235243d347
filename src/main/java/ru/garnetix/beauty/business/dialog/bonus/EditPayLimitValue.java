/*
 * Reuses the discount-entry layout to edit a pay limit given as a percentage. The field is
 * prefilled from the "bonus_program" argument, or "100" if it is missing. On OK the text is
 * checked to be a whole number from 1 to 100, then sent back as a string under the same
 * "bonus_program" key through the parent fragment's onActivityResult with PAY_LIMIT__CODE. A
 * failed check shows an error on the input layout and keeps the dialog open; cancel and a
 * successful OK both dismiss it.
 */
package ru.garnetix.beauty.business.dialog.bonus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.core.BaseDialog;

public class EditPayLimitValue extends BaseDialog implements View.OnClickListener {
    private String payLimit;
    private EditText payLimitValue;
    private TextInputLayout payLimitValueField;
    /**
     * The request code the parent fragment must match to read the returned limit.
     */
    public static final int PAY_LIMIT__CODE = 249;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set_discount, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);


        payLimit = getArguments().getString("bonus_program", "100");
        payLimitValue = dialogView.findViewById(R.id.discount_value);

        TextView attention = dialogView.findViewById(R.id.txt_attention);
        TextView title = dialogView.findViewById(R.id.txt_title);
        title.setText("Размер лимита");
        attention.setText("Укажите общий лимит оплаты");
        payLimitValue.requestFocus();
        payLimitValue.setText(payLimit);
        // Puts the cursor after the prefilled text so typing appends to it.
        payLimitValue.setSelection(payLimitValue.getText().length());
        payLimitValueField = dialogView.findViewById(R.id.discount_value_field);

        dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        dialogView.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);

        App.showKeyboard(getActivity());
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            // Returning here skips dismiss, so the dialog stays open showing the field error.
            if(!testValue())
                return;
            Intent data = new Intent();
            // The returned value is the raw field text, for example "50", not a parsed number.
            payLimit = payLimitValue.getText().toString();
            data.putExtra("bonus_program", payLimit);
            getParentFragment().onActivityResult(PAY_LIMIT__CODE, Activity.RESULT_OK, data);
        }
        // Reached by cancel and by a valid OK. It uses dismiss rather than
        // dismissAllowingStateLoss.
        dismiss();
    }



    private boolean testValue() {
        int value;
        // An empty field gets its own message, before any parsing.
        if(payLimitValue.getText().toString().isEmpty()) {
            showError(App.getStr(R.string.error_field_must_not_be_empty), payLimitValueField);
            return false;
        }
        value = Integer.valueOf(payLimitValue.getText().toString());
        // The limit is a percent, so 1 to 100 is accepted; 0 and 101 get the range message.
        if(value > 0 && value <= 100) {
            // Clears any earlier error so a corrected value no longer shows the message.
            payLimitValueField.setErrorEnabled(false);
            return true;
        }else {
            showError(App.getStr(R.string.discount_hint_value_range), payLimitValueField);
            return false;
        }
    }

    private void showError(String message, TextInputLayout layout) {
        // The message is set first, then the error state is turned on, so the layout shows the new
        // text.
        layout.setError(message);
        layout.setErrorEnabled(true);
    }
}

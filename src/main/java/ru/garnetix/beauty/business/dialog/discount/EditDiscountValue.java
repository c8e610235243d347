/*
 * Edits a whole-number discount in a text field and returns it as "discount" under DISCOUNT_CODE
 * to the parent fragment. onCreateDialog reads three arguments: the starting value, a "mode" flag
 * that picks the notice text, and a "type" flag that picks the allowed range. onClick then runs
 * testValue, which shows errors on the field's input layout and keeps the dialog open until the
 * value passes.
 */
package ru.garnetix.beauty.business.dialog.discount;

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

public class EditDiscountValue extends BaseDialog implements View.OnClickListener {
    public static final int DISCOUNT_CODE = 239;

    private EditText discountValue;
    private TextInputLayout discountValueField;
    private int discount;
    private boolean enableBorders;

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set_discount, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        // Defaults to 30 when no value is passed; a value of 0 is shown as an empty field.
        discount = getArguments().getInt("discount", 30);

        discountValue = view.findViewById(R.id.discount_value);
        boolean pinCodeService =
                getArguments().getBoolean("mode", false);
        // When true, 0 and 100 are both accepted; when false, only 1 to 99 are.
        enableBorders =
                getArguments().getBoolean("type", false);

        int resId = pinCodeService ? R.string.discount_msg_change_service_value : R.string.discount_msg_change_value;

        ((TextView) view.findViewById(R.id.txt_attention)).setText(resId);

        discountValue.requestFocus();
        discountValue.setText(discount == 0 ? "" : String.valueOf(discount));
        // Places the cursor after the existing digits, for example after "30".
        discountValue.setSelection(discountValue.getText().length());

        discountValueField = view.findViewById(R.id.discount_value_field);

        view.findViewById(R.id.ok_button).setOnClickListener(this);
        view.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);
        App.showKeyboard(getActivity());

        return builder.create();
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            if (!testValue()) return;

            Intent intent = new Intent();
            // The same text has just passed testValue, so it is non-empty and within the chosen
            // range.
            discount = Integer.valueOf(discountValue.getText().toString());
            intent.putExtra("discount", discount);
            getParentFragment().onActivityResult(DISCOUNT_CODE, Activity.RESULT_OK, intent);
        }

        // Also reached on cancel, which closes without sending a result.
        dismiss();
    }

    private boolean testValue() {
        if (discountValue.getText().toString().isEmpty()) {
            showError(App.getStr(R.string.error_field_must_not_be_empty), discountValueField);
            return false;
        }

        int discount = Integer.valueOf(discountValue.getText().toString());

        // For example, 100 passes when borders are enabled but fails without them, and so does 0.
        if (enableBorders) {
            if (discount < 0 || discount > 100) {

                showError(App.getStr(R.string.discount_hint_value_range), discountValueField);
                return false;
            }
        } else {
            if (discount <= 0 || discount >= 100) {
                showError(App.getStr(R.string.discount_hint_value_range), discountValueField);
                return false;
            }
        }
        // Clears any earlier error once the value passes.
        discountValueField.setErrorEnabled(false);
        return true;
    }

    private void showError(String error, TextInputLayout view) {
        view.setError(error);
        view.setErrorEnabled(true);
    }
}

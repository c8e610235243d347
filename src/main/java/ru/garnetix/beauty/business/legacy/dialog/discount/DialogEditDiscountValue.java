/*
 * Edits an integer discount in a dialog, prefilled from the "discount" argument, and returns the
 * new number to the parent fragment under DISCOUNT_CODE. The "mode" argument picks the explanatory
 * message, and the "type" argument is stored in enableBorders for testValue. The OK listener runs
 * testValue, which reports problems on the input layout through showError. Only a valid value is
 * parsed and sent before the dialog closes, while Cancel closes it with no result.
 */
package ru.garnetix.beauty.business.legacy.dialog.discount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.dialog.DialogParent;

public class DialogEditDiscountValue extends DialogParent {
    public static final int DISCOUNT_CODE = 239;
    private EditText discountValue;
    private int discount;
    private TextInputLayout discountValueField;
    private boolean enableBorders;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set_discount, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(view);
        // Defaults to 30 when the argument is missing.
        discount = getArguments().getInt("discount", 30);
        discountValue = (EditText) view.findViewById(R.id.discount_value);
        boolean mode = getArguments().getBoolean("mode", false);
        enableBorders = getArguments().getBoolean("type", false);
        TextView attention = view.findViewById(R.id.txt_attention);
        // true selects the service-specific message and false the general one.
        attention.setText(mode ? R.string.discount_msg_change_service_value : R.string.discount_msg_change_value);
        discountValue.requestFocus();
        // A discount of 0 is shown as an empty field rather than "0", so confirming it unchanged
        // fails the empty check.
        discountValue.setText(discount == 0 ? "" : String.valueOf(discount));
        discountValue.setSelection(discountValue.getText().length());

        discountValueField = view.findViewById(R.id.discount_value_field);
        ((TextView) view.findViewById(R.id.ok_button)).setOnClickListener(v -> {
            if (!testValue()) return;
            Intent intent = new Intent();
            // Parsed only after testValue has passed, so the text is non-empty and in range.
            discount = Integer.valueOf(discountValue.getText().toString());
            intent.putExtra("discount", discount);

            getParentFragment().onActivityResult(DISCOUNT_CODE, Activity.RESULT_OK, intent);
            dismiss();
        });
        ((TextView) view.findViewById(R.id.cancel_button)).setOnClickListener(v -> dismiss());
        Beauty.showKeyboard(getActivity());
        final AlertDialog dialog = alert.create();
        // Styles the window only when it exists; the rounded drawable resource is set last, so it
        // replaces the transparent ColorDrawable as the background.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        }
        return dialog;
    }

    private boolean testValue() {
        if (discountValue.getText().toString().isEmpty()) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), discountValueField);
            return false;
        } else {
            // Both branches of the flag apply the same bounds: only 1 to 100 inclusive passes, so
            // 0 and 150 both show the range error.
            int test = Integer.valueOf(discountValue.getText().toString());
            if(enableBorders) {
                if (test <= 0 || test > 100) {
                    showError(Beauty.getStr(R.string.discount_hint_value_range), discountValueField);
                    return false;
                }
            } else if (test <= 0 || test > 100) {
                showError(Beauty.getStr(R.string.discount_hint_value_range), discountValueField);
                return false;
            }
        }
        // Clears an error shown by an earlier failed attempt.
        discountValueField.setErrorEnabled(false);
        return true;
    }

    private void showError(@NonNull String errorMsg, @NonNull TextInputLayout field) {
        field.setError(errorMsg);
        field.setErrorEnabled(true);
    }
}

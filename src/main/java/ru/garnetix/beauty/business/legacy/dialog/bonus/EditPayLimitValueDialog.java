/*
 * Shows a dialog for entering a limit value, prefilled from the "bonus_program" argument, and
 * hands the entered text back to the parent fragment. onCreateDialog builds the view and sends
 * both button clicks to onClick. On OK, testValue checks the text and shows any error on the input
 * layout through showError. Only a passing value is sent with PAY_LIMIT__CODE before the dialog
 * closes, while Cancel closes it with no result. The dialog must be a child of a fragment, because
 * the result goes to getParentFragment().
 */
package ru.garnetix.beauty.business.legacy.dialog.bonus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.dialog.DialogParent;

public class EditPayLimitValueDialog extends DialogParent implements View.OnClickListener {
    /**
     * Request code passed to the parent's onActivityResult, so the parent can tell this result
     * from others.
     */
    public final static int PAY_LIMIT__CODE = 249;
    private EditText payLimitValue;
    private String payLimit;
    private TextInputLayout payLimitValueField;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set_discount, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(view);
        // Falls back to "100" when the argument is absent, but the arguments bundle itself must be
        // set.
        payLimit = getArguments().getString("bonus_program", "100");
        payLimitValue = view.findViewById(R.id.discount_value);
        TextView attention = view.findViewById(R.id.txt_attention);
        TextView title = view.findViewById(R.id.txt_title);
        title.setText(Beauty.getStr(R.string.text_dialog_title_limit));
        attention.setText(Beauty.getStr(R.string.text_dialog_description_limit));
        payLimitValue.requestFocus();
        payLimitValue.setText(payLimit);
        // Puts the cursor after the prefilled text, so typing adds to it.
        payLimitValue.setSelection(payLimitValue.getText().length());
        payLimitValueField = view.findViewById(R.id.discount_value_field);
        view.findViewById(R.id.ok_button).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        Beauty.showKeyboard(getActivity());
        return alert.create();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            // A failed check keeps the dialog open with the error shown.
            if (testValue() == false) return;
            Intent intent = new Intent();
            payLimit = payLimitValue.getText().toString();
            intent.putExtra("bonus_program", payLimit);
            getParentFragment().onActivityResult(PAY_LIMIT__CODE, Activity.RESULT_OK, intent);
        }
        // Reached by both buttons; after a successful OK the result has already been delivered.
        dismiss();
    }

    private boolean testValue() {
        if (payLimitValue.getText().toString().isEmpty()) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), payLimitValueField);
            return false;
        } else {
            int test = Integer.valueOf(payLimitValue.getText().toString());
            // Accepts 1 to 100 inclusive, so "0" fails, "100" passes and "101" fails.
            if (test <= 0 || test > 100) {
                showError(Beauty.getStr(R.string.discount_hint_value_range), payLimitValueField);
                return false;
            }
        }
        // Clears an error left from an earlier failed attempt.
        payLimitValueField.setErrorEnabled(false);
        return true;
    }

    private void showError(@NonNull String errorMsg, @NonNull TextInputLayout field) {
        field.setError(errorMsg);
        field.setErrorEnabled(true);
    }
}

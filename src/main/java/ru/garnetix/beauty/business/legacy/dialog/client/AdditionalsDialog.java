/*
 * Collects one text value in a dialog whose title, prefilled value, hint and request code come
 * from the arguments, and returns it to the parent fragment. On OK, testValue rejects an empty
 * field with a toast. Otherwise the value goes into an extra whose key depends on the request code
 * and is delivered with that code. Cancel only dismisses, and onDismiss hides the keyboard in
 * either case.
 */
package ru.garnetix.beauty.business.legacy.dialog.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.dialog.DialogParent;

public class AdditionalsDialog extends DialogParent implements View.OnClickListener {
    /**
     * The three request codes a caller may pass as "request_code"; each selects the extra key
     * "amount", "average" or "count".
     */
    public static final int AMOUNT_CODE = 66123;
    public static final int AVERAGE_CODE = 44123;
    public static final int COUNT_CODE = 22199;

    private EditText editText;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_client_additonal, null);
        editText = v.findViewById(R.id.edit_field);
        String title = getArguments().getString("title");
        String value = getArguments().getString("value");
        editText.setText(value);
        Beauty.showKeyboard(getActivity());
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(v);
        TextView view = v.findViewById(R.id.tvTitle);
        view.setText(title);
        ((TextView) v.findViewById(R.id.hint)).setText(getArguments().getInt("hint"));
        AlertDialog alertDialog = alert.create();
        // Tapping outside also closes the dialog without a result.
        alertDialog.setCanceledOnTouchOutside(true);
        v.findViewById(R.id.ok_button).setOnClickListener(this);
        v.findViewById(R.id.cancel_button).setOnClickListener(this);
        return alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            dismiss();
        }
        if (v.getId() == R.id.ok_button) {
            if (!testValue()) return;
            String value = editText.getText().toString();
            int code = getArguments().getInt("request_code");
            Intent intent = new Intent();
            // For a code other than the three constants, the intent carries no extra but is still
            // delivered.
            if (code == AMOUNT_CODE) {
                intent.putExtra("amount", value);
            }
            if (code == AVERAGE_CODE) {
                intent.putExtra("average", value);
            }
            if (code == COUNT_CODE) {
                intent.putExtra("count", value);
            }
            getParentFragment().onActivityResult(code, Activity.RESULT_OK, intent);
            dismiss();
        }
    }

    private boolean testValue() {
        if (editText.getText().length() == 0) {
            Beauty.showToast(R.string.error_field_must_not_be_empty);
            return false;
        }
        return true;
    }

    /**
     * Runs on every dismissal, including OK, Cancel and an outside tap, so the keyboard opened in
     * onCreateDialog is hidden again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Beauty.hideKeyboard(getActivity());
    }
}

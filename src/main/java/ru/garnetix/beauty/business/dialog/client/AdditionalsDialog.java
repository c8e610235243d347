/*
 * Shows a single text field for editing one client value, filled from the "value" argument, with a
 * title and a hint resource from the arguments. When OK is pressed with a non-empty field, the
 * text goes to the parent fragment through onActivityResult under the "request_code" argument, and
 * that code decides the key of the extra. The keyboard is raised when the dialog is built and
 * hidden again in onDismiss, so every way of closing, whether cancel, an outside touch or OK,
 * lowers it.
 */
package ru.garnetix.beauty.business.dialog.client;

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

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.dialog.DialogParent;

public class AdditionalsDialog extends DialogParent implements View.OnClickListener {
    /**
     * Request codes that pick the extra name in onClick; the caller passes one of them as
     * "request_code".
     */
    public static final int AMOUNT_CODE = 66123;
    public static final int AVERAGE_CODE = 44123;
    public static final int COUNT_CODE = 22199;

    private EditText editText;

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_client_additonal, null);

        editText = (EditText) view.findViewById(R.id.edit_field);
        String title = getArguments().getString("title");
        String value = getArguments().getString("value");
        editText.setText(value);
        Beauty.showKeyboard(getActivity());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.hint)).setText(getArguments().getInt("hint"));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.ok_button).setOnClickListener(this);
        view.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);

        return dialog;
    }

    @Override public void onClick(View v) {
        // Cancel closes without sending a result; the ids differ, so the OK branch below never
        // runs for this click.
        if (v.getId() == com.facebook.R.id.cancel_button) dismiss();
        if (v.getId() == R.id.ok_button) {
            // An empty field shows a toast and keeps the dialog open for another try.
            if (!testValue()) return;

            String value = editText.getText().toString();
            int requestCode = getArguments().getInt("request_code");
            Intent intent = new Intent();
            // A code that matches none of the three constants still sends the result, but with no
            // extra in it.
            if (requestCode == AMOUNT_CODE) intent.putExtra("amount", value);
            if (requestCode == AVERAGE_CODE) intent.putExtra("average", value);
            if (requestCode == COUNT_CODE) intent.putExtra("count", value);

            getParentFragment().onActivityResult(requestCode, Activity.RESULT_OK, intent);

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

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Beauty.hideKeyboard(getActivity());
    }
}

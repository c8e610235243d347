/*
 * Shows a titled single-field text editor and returns the entered text to the parent fragment.
 * onCreateDialog reads "hint", "title" and "value" from the arguments, fills the field and wires
 * both buttons through setupView to onClick. On OK, onClick reads the "request_code" argument and
 * runs testLink. Only if the check passes does it send the text as the "value" extra through the
 * parent fragment's onActivityResult. The keyboard is hidden whenever the dialog is dismissed.
 */
package ru.garnetix.beauty.business.legacy.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.legacy.R;

/**
 * Dialog for editing some text values which will be displayed as EditText field
 */

public class EditValueDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Request code that makes testLink skip the URL check, so any non-empty text is accepted.
     */
    public static final int NAME_CODE = 23341;

    private View dialogView;
    private TextInputLayout input;
    private EditText editText;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_value, null);
        input = dialogView.findViewById(R.id.edit_input);
        editText = dialogView.findViewById(R.id.edit_field);
        // getArguments() must be non-null, so the caller has to set a Bundle with these keys
        // before showing the dialog.
        String hint = getArguments().getString("hint");
        String title = getArguments().getString("title");
        input.setHint(hint);
        String value = getArguments().getString("value");
        input.getEditText().setText(value);
        // Puts the cursor after the prefilled text, so typing appends rather than inserting at the
        // start.
        editText.setSelection(editText.getText().length());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);
        ((TextView) dialogView.findViewById(R.id.tvTitle)).setText(title);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        setupView();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Beauty.hideKeyboard(getActivity());
    }

    private void setupView(){
        dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.cancel_button){
            dismiss();
        }
        if (view.getId() == R.id.ok_button) {
            String value = input.getEditText().getText().toString();
            int requestCode = getArguments().getInt("request_code");
            // Invalid input leaves the dialog open with the error shown on the input layout.
            if (!testLink(value, requestCode)) return;
            Intent intent = new Intent();
            intent.putExtra("value", value);
            // The dialog has to be shown from a fragment's child fragment manager, otherwise
            // getParentFragment() returns null here.
            getParentFragment().onActivityResult(requestCode, Activity.RESULT_OK, intent);
            dismiss();
        }
    }

    /**
     * Requires non-empty text; for any request code other than NAME_CODE the text must also match
     * Patterns.WEB_URL, so text such as "hello world" fails. Each failure shows an error under the
     * field and returns false.
     */
    private boolean testLink(String value, int requestCode) {

        if (input.getEditText().getText().length() == 0) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), input);
            return false;
        }

        if (requestCode == NAME_CODE) {
            return true;
        }
        if (!Patterns.WEB_URL.matcher(value).matches()) {
            showError(Beauty.getStr(R.string.wrong_url), input);
            return false;
        }else{
            // Clears an error left over from an earlier failed attempt.
            input.setErrorEnabled(false);
        }
        return true;
    }

    private void showError(String message, TextInputLayout inputLayout) {
        inputLayout.setError(message);
        inputLayout.setErrorEnabled(true);
    }

}

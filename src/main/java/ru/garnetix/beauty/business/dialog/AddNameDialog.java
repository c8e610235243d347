/*
 * Asks for a name for a call record and returns it to the parent fragment. The Call arrives in the
 * "instance" argument. OK checks that the name field is not empty, then calls the parent's
 * onActivityResult with NAME_CODE, the Call and the typed name.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.client.Call;

public class AddNameDialog extends DialogParent implements View.OnClickListener {


    private TextInputLayout nameField;

    /**
     * Request code the parent uses to tell this result apart from others, such as PHONE_CODE from
     * AddErrorPhoneDialog.
     */
    public static final int NAME_CODE = 313223;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_contact_name, null);
        AlertDialog.Builder bulder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);
        nameField = (TextInputLayout) dialogView.findViewById(R.id.edit_name_field);
        dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(this);
        AlertDialog alertDialog = bulder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    private void send() {
        Intent intent = new Intent();
        intent.putExtra("instance", (Call) getArguments().getParcelable("instance"));
        // The name is sent exactly as typed, without trimming.
        String name = nameField.getEditText().getText().toString();
        intent.putExtra("name", name);
        getParentFragment().onActivityResult(NAME_CODE, Activity.RESULT_OK, intent);
    }

    private boolean testName() {
        // Only an empty field fails: a single space has length 1 and passes.
        if (nameField.getEditText().getText().length() == 0) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), nameField);
            return false;
        } else {
            // Clears any error left by an earlier failed attempt.
            nameField.setErrorEnabled(false);
            return true;
        }
    }

    private void showError(String string, TextInputLayout view) {
        view.setError(string);
        view.setErrorEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            // A valid name is sent, but this handler does not dismiss the dialog; only the cancel
            // button closes it here.
            if (testName()) {
                send();
            }
        }
        if (v.getId() == R.id.cancel_button) {
            dismissAllowingStateLoss();
        }
    }
}

/*
 * Changes a password stored in Preferences on the device, with no network call. onCreateDialog
 * inflates the layout, and onActivityCreated finds the three fields and wires the buttons. OK runs
 * three checks in order: the old password must equal the stored one, the new one must have at
 * least four characters, and the repeat must match it. Only when all three pass is the new value
 * saved and the dialog closed; Cancel closes it without saving.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.preferences.Preferences;

public class ChangeSecurePassword extends DialogFragment{

    private View dialogView;
    private TextInputLayout oldPassword;
    private TextInputLayout newPassword;
    private TextInputLayout repeatNewPassword;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // dialogView was set in onCreateDialog, which runs before this callback, so these lookups
        // find the inflated fields.
        oldPassword = (TextInputLayout) dialogView.findViewById(R.id.old_password_field);
        newPassword = (TextInputLayout) dialogView.findViewById(R.id.new_password_field);
        repeatNewPassword = (TextInputLayout) dialogView.findViewById(R.id.repeat_password_field);

        setupField();
    }

    private void setupField() {
        View okButton = dialogView.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // && stops at the first failure, so fields after a failing one keep any old error
                // text until the earlier ones pass.
                if (testOldPassword() && testNewPassword() && testRepeatPassword()) {
                    // Saves the repeat field, which equals the new-password field once
                    // testRepeatPassword has passed.
                    Preferences.getInstance().setPassword(repeatNewPassword.getEditText().getText().toString());
                    dismissAllowingStateLoss();
                }
            }
        });

        View cancelButton = dialogView.findViewById(com.facebook.R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    private void showError(String message, TextInputLayout field) {
        field.setError(message);
        field.setErrorEnabled(true);
    }

    private boolean testOldPassword() {
        String oldPass = oldPassword.getEditText().getText().toString();
        if ("".equals(oldPass)) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), oldPassword);
            return false;
        }
        // equals is called on the typed text, so a null stored password counts as a mismatch and
        // does not throw.
        if (!oldPass.equals(Preferences.getInstance().getPassword())) {
            showError(Beauty.getStr(R.string.error_old_password_incorrect), oldPassword);
            return false;
        } else {
            oldPassword.setErrorEnabled(false);
            return true;
        }
    }

    private boolean testNewPassword() {
        String oldPass = newPassword.getEditText().getText().toString();
        if ("".equals(oldPass)) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), newPassword);
            return false;
        }
        // Four characters is the minimum: "123" fails and "1234" passes; length counts UTF-16
        // units.
        if (oldPass.length() < 4) {
            showError(Beauty.getStr(R.string.error_secure_password_length), newPassword);
            return false;
        } else {
            newPassword.setErrorEnabled(false);
            return true;
        }
    }

    private boolean testRepeatPassword() {
        String oldPass = repeatNewPassword.getEditText().getText().toString();
        if ("".equals(oldPass)) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), repeatNewPassword);
            return false;
        }
        // The length check comes before the match check, so a short repeat shows the length error
        // even if it also differs.
        if (oldPass.length() < 4) {
            showError(Beauty.getStr(R.string.error_secure_password_length), repeatNewPassword);
            return false;
        }
        // Exact, case-sensitive match with the new-password field.
        if (!oldPass.equals(newPassword.getEditText().getText().toString())) {
            showError(Beauty.getStr(R.string.error_passsword_not_equals), repeatNewPassword);
            return false;
        } else {
            repeatNewPassword.setErrorEnabled(false);
            return true;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_secure_dialog, null);
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .create();
        // Both a touch outside and the back key close the dialog without saving.
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        return dialog;
    }
}

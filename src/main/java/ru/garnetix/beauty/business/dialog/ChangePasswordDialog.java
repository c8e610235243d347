/*
 * Lets the user set a new account password by typing it twice. onCreateDialog inflates the layout
 * and builds the dialog; onActivityCreated runs after it, finds the fields and wires the buttons.
 * OK checks that the new password is filled in and that the repeat matches it, then sends both
 * values as a multipart body to the save-user-data query. The shared changeDataListener shows a
 * success toast and closes the dialog, or shows the server's message and leaves it open. Cancel
 * closes the dialog.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.listener.HttpResponseListener;

public class ChangePasswordDialog extends DialogFragment {

    private View dialogView;
    private TextInputLayout oldPassword;
    private TextInputLayout newPassword;
    private TextInputLayout repeatNewPassword;

    /**
     * One listener for every request; getString in onAnswerReceived needs the fragment to be
     * attached when the answer arrives.
     */
    private final HttpResponseListener changeDataListener = new HttpResponseListener() {
        @Override
        public void onAnswerReceived(JSONObject answer) throws JSONException {
            Beauty.showToast(getString(R.string.successful_password));
            dismissAllowingStateLoss();
        }

        @Override
        public void onError(String message, int code) {
            if (message != null) {
                Beauty.showToast(message);
            }
        }
    };

    /**
     * Reads the fields when it is called, so the body holds the text that the checks in the OK
     * handler just passed; the part names are "password" and "password_repeat".
     */
    private HttpEntity passwordParams() {
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.addTextBody("password", newPassword.getEditText().getText().toString());
        entityBuilder.addTextBody("password_repeat", repeatNewPassword.getEditText().getText().toString());
        return entityBuilder.build();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // dialogView is already set here, because onCreateDialog runs earlier in the fragment
        // lifecycle.
        super.onActivityCreated(savedInstanceState);

        newPassword = dialogView.findViewById(R.id.new_password_field);
        repeatNewPassword = dialogView.findViewById(R.id.repeat_password_field);

        setupField();
    }

    private void setupField() {
        View okButton = dialogView.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // && stops at the first failure, so when the new password is empty the repeat
                // field is not checked and keeps any earlier error.
                if (testNewPassword() && testRepeatPassword()) {
                    // getContext is the override below, so the query gets the host activity as an
                    // AppCompatActivity.
                    new MultiPartQuery(Queries.saveUserData(), getContext(),  changeDataListener, passwordParams(), Beauty.getStr(R.string.changing_password)).execute();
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

    @SuppressWarnings("unused")
    private boolean testOldPassword() {
        String oldPass = oldPassword.getEditText().getText().toString();
        if ("".equals(oldPass)) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), oldPassword);
            return false;
        } else {
            oldPassword.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Checks only for an empty field; there is no minimum length. On success it hides any error
     * shown by an earlier attempt.
     */
    private boolean testNewPassword() {
        String oldPass = newPassword.getEditText().getText().toString();
        if ("".equals(oldPass)) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), newPassword);
            return false;
        } else {
            newPassword.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Checks for empty text first, then for an exact, case-sensitive match with the new password;
     * for example "abc1" against "ABC1" shows the not-equal error.
     */
    private boolean testRepeatPassword() {
        String oldPass = repeatNewPassword.getEditText().getText().toString();
        if ("".equals(oldPass)) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), repeatNewPassword);
            return false;
        }
        if (!oldPass.equals(newPassword.getEditText().getText().toString())) {
            showError(Beauty.getStr(R.string.error_password_not_equals), repeatNewPassword);
            return false;
        } else {
            repeatNewPassword.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Every check uses this to show its message; the passing branches call setErrorEnabled(false)
     * to hide it again.
     */
    private void showError(String message, TextInputLayout field) {
        field.setError(message);
        field.setErrorEnabled(true);
    }

    @Override
    public AppCompatActivity getContext() {
        return (AppCompatActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_pass, null);
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .create();
        // Both the back key and a touch outside close the dialog without sending anything.
        setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}

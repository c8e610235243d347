/*
 * Asks for an email address, prefilled from the "value" argument, under an optional custom title.
 * OK checks the whole text against FormatUtils.EMAIL_ADDRESS_PATTERN. On a match, the text goes to
 * the parent fragment as the "email" extra with EMAIL_CODE and the dialog closes. On a mismatch an
 * error shows on the field and the dialog stays open. Cancel only dismisses.
 */
package ru.garnetix.beauty.business.dialog.notification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class ConfirmEmailDialog extends DialogFragment {

    public static final int EMAIL_CODE = 12;
    private TextInputLayout email;
    private View dialogView;
    /**
     * Only a field and not saved in state, so it must be set before the dialog is shown, and a
     * recreated instance falls back to the layout's title.
     */
    private String customTitle;

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_confirm_email, null);
        email = dialogView.findViewById(R.id.email_field);
        final String mail = getArguments().getString("value");
        email.getEditText().setText(mail);
        final TextView title = dialogView.findViewById(R.id.title);
        if (customTitle != null) title.setText(customTitle);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);

        final AlertDialog confirmEmailDialog = builder.create();
        // Must run after inflation, since both listeners are looked up through the dialogView
        // field.
        setupDialogView();
        return confirmEmailDialog;
    }

    private void setupDialogView() {
        dialogView.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okClick();
            }
        });

        dialogView.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    private void okClick() {
        if (testEmail()) {
            Intent intent = new Intent();
            intent.putExtra("email", email.getEditText().getText().toString());
            getParentFragment().onActivityResult(EMAIL_CODE, Activity.RESULT_OK, intent);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Besides returning the result, sets or clears the field's error as a side effect.
     */
    public boolean testEmail() {

        final String value = email.getEditText().getText().toString();
        // matches() needs the whole text to fit the pattern, not just a substring of it.
        final Matcher matcher = FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(value);
        if (!matcher.matches()) {
            showError(Beauty.getStr(R.string.error_incorrect_email_input), email);
            return false;
        }
        // Clears any error left by an earlier failed attempt.
        email.setErrorEnabled(false);
        return true;
    }

    @Override
    public NavigationActivity getContext() {
        return (NavigationActivity) getActivity();
    }

    private void showError(String value, TextInputLayout input) {
        input.setError(value);
        input.setErrorEnabled(true);
    }

}

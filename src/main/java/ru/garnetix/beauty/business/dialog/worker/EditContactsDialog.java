/*
 * Shows a form with a phone field and an email field, filled from the fragment arguments, and on
 * confirm passes both values back to the parent fragment. onCreateDialog inflates the layout,
 * binds the two fields, sends confirm clicks to onClick and fills the fields before it builds the
 * dialog. onClick validates the fields, packs an Intent and calls the parent's onActivityResult
 * with request code 132, then dismisses. Either field may be left empty, and only non-empty input
 * is validated.
 */
package ru.garnetix.beauty.business.dialog.worker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.view.PhoneField;

public class EditContactsDialog extends DialogFragment implements View.OnClickListener {

    private PhoneField phone;
    private TextInputLayout email;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_contacts, null);

        AlertDialog.Builder d = new AlertDialog.Builder(getActivity())
                .setView(dialog);

        // Both fields must be bound before setupTexts runs, because it writes into them.
        phone = dialog.findViewById(R.id.phone_field);
        email = dialog.findViewById(R.id.email_field);

        dialog.findViewById(R.id.dialog_button).setOnClickListener(this);

        setupTexts();

        Dialog obj = d.create();
        obj.setCanceledOnTouchOutside(true);
        //клавиатура всегда показывается при открытии
        obj.getWindow().setSoftInputMode(5);
        return obj;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_button) {

            // An empty field counts as valid, so the user can clear a contact. testPhone and
            // testEmail run only when their field has text, and testEmail also sets or clears the
            // error under the email field.
            boolean phoneOk = phone.textLength() <= 0 || phone.testPhone();
            boolean smsOk = email.getEditText().length() <= 0 || testEmail();

            if (phoneOk && smsOk) {
                Intent date = new Intent();
                // A phone field judged empty sends an empty string in place of getPhone's result.
                date.putExtra("phone", phone.isEmpty() ? "" : phone.getPhone());
                date.putExtra("email", email.getEditText().getText().toString());
                // The result is delivered straight to the parent fragment, so this dialog has to
                // be shown as a child of a fragment. The parent tells this result apart from
                // others by code 132.
                getParentFragment().onActivityResult(132, Activity.RESULT_OK, date);

                dismissAllowingStateLoss();
            }
        }
    }

    //проверка е-мейла на коректность
    public boolean testEmail() {
        // The whole text must match EMAIL_ADDRESS_PATTERN. On a mismatch it shows the
        // incorrect-email error and returns false. Otherwise it hides the error and returns true.
        String text = email.getEditText().getText().toString();
        if (!FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(text).matches()) {
            showError(Beauty.getStr(R.string.error_incorrect_email_input), email);
            return false;
        } else {
            email.setErrorEnabled(false);
            return true;
        }
    }

    private void showError(String text, TextInputLayout input) {
        input.setError(text);
        input.setErrorEnabled(true);
    }

    private void setupTexts() {
        // The caller supplies the "phone" and "email" keys in the arguments, and each is copied
        // into its field as it is.
        String phoneString = getArguments().getString("phone");
        String emailString = getArguments().getString("email");
        phone.setText(phoneString);
        email.getEditText().setText(emailString);
    }

}

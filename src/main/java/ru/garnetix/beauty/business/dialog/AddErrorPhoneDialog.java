/*
 * Asks the user to correct a contact's phone number. The arguments supply the contact name, an
 * optional pre-filled number, the header text and the Contact itself under "instance". A number
 * that PhoneField accepts is sent to the parent fragment as an activity-style result with
 * PHONE_CODE.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.client.Contact;
import ru.garnetix.beauty.business.view.PhoneField;

public class AddErrorPhoneDialog extends DialogFragment implements View.OnClickListener {

    private TextView contactName;
    private TextView headText;
    private PhoneField phoneField;

    /**
     * Request code the parent's onActivityResult uses to recognise this dialog's result.
     */
    public static final int PHONE_CODE = 3123;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_error_phone, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);
        setupViewItems(dialogView);
        contactName.setText(getArguments().getString("name"));
        String correctNumber = getArguments().getString("correct_number");
        // Without a "correct_number" argument, the field is left as the layout inflates it.
        if (correctNumber != null) {
            phoneField.setText(correctNumber);
        }
        headText.setText(getArguments().getString("error_phone_number"));
        AlertDialog alertDialog = builder.create();
        // Touching outside cancels the dialog and sends no result to the parent.
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            // OK dismisses the dialog once the number is sent. An invalid number leaves it open for correction.
            if (phoneField.testPhone()) {
                sendContact();
                dismissAllowingStateLoss();
            }
        }
        if (v.getId() == R.id.cancel_button) {
            dismissAllowingStateLoss();
        }
    }

    private void setupViewItems(View dialogView) {
        contactName = (TextView) dialogView.findViewById(R.id.contact_name);
        headText = (TextView) dialogView.findViewById(R.id.txt_attention);
        phoneField = (PhoneField) dialogView.findViewById(R.id.phone_field);

        dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    private void sendContact() {
        Intent intent = new Intent();
        // The parent receives the original Contact under "instance" and the corrected number under
        // "phone".
        intent.putExtra("instance", (Contact) getArguments().getParcelable("instance"));
        intent.putExtra("phone", phoneField.getPhone());
        // Delivers the result by calling the parent fragment's onActivityResult directly rather
        // than through the activity, so the dialog must be shown as a child fragment or
        // getParentFragment() returns null.
        getParentFragment().
                onActivityResult(PHONE_CODE, Activity.RESULT_OK, intent);
    }
}

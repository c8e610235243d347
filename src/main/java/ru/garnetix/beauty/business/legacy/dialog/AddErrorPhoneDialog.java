/*
 * Lets the user correct a contact's phone number. The argument keys "name", "error_phone_number"
 * and "correct_number" fill the name, the heading text and the phone field. On ok, the dialog
 * sends the Contact from "instance" and the entered phone back to the parent fragment's
 * onActivityResult under PHONE_CODE, but only once the PhoneField check passes. Cancel just
 * closes.
 */
package ru.garnetix.beauty.business.legacy.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.common.entity.client.Contact;
import ru.garnetix.beauty.business.common.view.phone.PhoneField;
import ru.garnetix.beauty.business.legacy.R;

public class AddErrorPhoneDialog extends DialogFragment implements View.OnClickListener {
    /**
     * This is the request code the parent fragment compares in onActivityResult to recognise this
     * dialog's result.
     */
    public static final int PHONE_CODE = 3123;
    private TextView contactName;
    private TextView headText;
    private PhoneField phoneField;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View layout = li.inflate(R.layout.dialog_add_error_phone, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity())
                .setView(layout);
        // This must run before the setText calls below, because it assigns the view fields they
        // use.
        setupViewItems(layout);
        contactName.setText(getArguments().getString("name"));
        String phone = getArguments().getString("correct_number");
        // With no "correct_number" argument, the phone field keeps whatever its layout gives it.
        if(phone != null)
            phoneField.setText(phone);
        headText.setText(getArguments().getString("error_phone_number"));
        AlertDialog alertDialog = adb.create();
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ok_button) {
            // When PhoneField's testPhone returns false, nothing is sent and the dialog stays open
            // for another try.
            if (phoneField.testPhone()) {
                sendContact();
                dismissAllowingStateLoss();
            }
        }
        if(view.getId() == R.id.cancel_button){
            dismissAllowingStateLoss();
        }

    }

    private void setupViewItems(View view) {
        contactName = (TextView) view.findViewById(R.id.contact_name);
        headText = (TextView) view.findViewById(R.id.txt_attention);
        phoneField = (PhoneField) view.findViewById(R.id.phone_field);
        view.findViewById(R.id.ok_button).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
    }


    private void sendContact() {
        Intent data = new Intent();
        Contact contact = getArguments().getParcelable("instance");
        data.putExtra("instance", contact);
        data.putExtra("phone",  phoneField.getPhone());
        // The result goes straight to getParentFragment(), so the dialog has to be shown through a
        // fragment's child FragmentManager; getParentFragment() is null when the dialog is shown
        // from an activity.
        getParentFragment().onActivityResult(PHONE_CODE, Activity.RESULT_OK, data);

    }
}

/*
 * Shows one phone field in an alert dialog and hands the entered number back to the parent
 * fragment through onActivityResult. Arguments with a "phone" entry prefill the field. The mere
 * presence of an arguments bundle switches the request code. The keyboard is raised when the
 * dialog is built and lowered again on pause.
 */
package ru.garnetix.beauty.business.dialog.profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.common.view.phone.PhoneField;

public class AddPhoneDialog extends DialogFragment implements View.OnClickListener {
    private View dialogView;
    private PhoneField phone;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_phone, null);
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(this.dialogView).create();
        setCancelable(true);
        App.showKeyboard(getActivity());
        dialog.setCanceledOnTouchOutside(true);
        setupDialogView();
        return dialog;
    }

    public void onClick(View view) {
        // Only the OK button reports a result; the cancel button falls through to the same
        // dismissal below.
        if (view.getId() == R.id.ok_button) {
            sendResultToParent();
        }
        dismissAllowingStateLoss();
    }

    private void setupDialogView() {
        this.phone = this.dialogView.findViewById(R.id.phone_field);
        this.phone.hideLabel(true);
        if (!(getArguments() == null || getArguments().getString("phone") == null)) {
            this.phone.setText(getArguments().getString("phone"));
        }
        this.dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        this.dialogView.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);
    }

    private void sendResultToParent() {
        Intent intent = new Intent();
        intent.putExtra("phone", FormatUtils.getDigits(this.phone.getPhone()));
        // The request code is 2121 when the dialog was created without arguments and 2121221
        // whenever any arguments bundle exists, even one with no "phone" entry.
        getParentFragment().onActivityResult(getArguments() == null ? 2121 : 2121221, -1, intent);
    }

    public void onPause() {
        super.onPause();
        App.hideKeyboard(getActivity());
    }
}

/*
 * Runs password recovery in two steps, with codeSent deciding which step OK runs. The first OK
 * validates the phone field and checks the number through a PhoneChecker of type "recovery". When
 * that check succeeds, or a result with request code 12321 arrives, the code area appears and the
 * phone field is locked. The second OK sends the entered code and the number as a multipart
 * request to the password-recovery query. Success shows a toast and closes the dialog, while an
 * error shows its message and keeps it open. The hosting activity must be a NavigationActivity.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.utils.PhoneChecker;
import ru.garnetix.beauty.business.view.PhoneField;

public class RemindDialog extends DialogFragment implements View.OnClickListener {
    private PhoneField phone;
    private TextInputLayout confirmCode;
    private LinearLayout confirmationArea;
    /**
     * False until the code area is shown, and it decides which step the OK button runs.
     */
    private boolean codeSent;
    private String phoneString;

    /**
     * Handles the reply to the recovery request. Success toasts and dismisses, while errors keep
     * the dialog open for another try.
     */
    private final HttpResponseListener savePhone = new HttpResponseListener() {
        @Override
        public void onAnswerReceived(JSONObject answer) throws JSONException {
            Toast.makeText(getActivity(), getActivity().getString(R.string.new_password_sent), Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @Override
        public void onError(String error, int errorCode) {
            // A null error shows nothing.
            if (error != null) {
                Beauty.showToast(error);
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_remind, null);
        // The "phone" argument fills the field.
        phoneString = getArguments().getString("phone");

        phone = (PhoneField) dialog.findViewById(R.id.phone_field);
        phone.setText(phoneString);
        // Reset on each creation so the dialog starts at the phone step.
        codeSent = false;
        confirmCode = (TextInputLayout) dialog.findViewById(R.id.confirm_code_field);
        confirmationArea = (LinearLayout) dialog.findViewById(R.id.confirmation_area);

        AlertDialog alert = new AlertDialog.Builder(getActivity()).setView(dialog).create();

        dialog.findViewById(R.id.ok_button).setOnClickListener(this);
        dialog.findViewById(R.id.cancel_button).setOnClickListener(this);

        return alert;
    }

    private void showCodeArea() {
        confirmationArea.setVisibility(View.VISIBLE);
        codeSent = true;
        // The phone is locked so that the number sent with the code is the one that was checked.
        phone.setEnabled(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored.
        if (requestCode == 12321) {
            showCodeArea();
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ok_button) {
            okClick();
        }
        if (view.getId() == R.id.cancel_button) {
            dismiss();
        }
    }

    private void okClick() {
        if (codeSent) {
            // restoreParams builds the request body from the fields as they are at click time.
            MultiPartQuery loadPromTask = new MultiPartQuery(Queries.passwordRecovery(), getContext(), savePhone,
                    restoreParams(),
                    "Обработка");
            loadPromTask.execute();
        } else {
            // An invalid phone makes this click do nothing here.
            if (phone.testPhone()) {
                // The checker uses this dialog's child fragment manager, so any dialog it shows is
                // a child of this one.
                final PhoneChecker phoneChecker = new PhoneChecker(getContext(), getChildFragmentManager());
                phoneChecker.setType("recovery");
                phoneChecker.checkPhone(phone.getPhone(), new PhoneChecker.PhoneCheckCallback() {
                    @Override
                    public void onPhoneChecked() {
                        showCodeArea();
                    }
                }, null);

            }
        }
    }

    public HttpEntity restoreParams() {
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        // "key" holds the confirmation code as typed, and "number" holds the phone as returned by
        // getPhone.
        multipartEntityBuilder.addTextBody("key", confirmCode.getEditText().getText().toString());
        multipartEntityBuilder.addTextBody("number", phone.getPhone());
        return multipartEntityBuilder.build();

    }

    @Override
    public NavigationActivity getContext() {
        return (NavigationActivity) getActivity();
    }
}

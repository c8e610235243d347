/*
 * Confirms a phone number in two steps and leaves the final save request to subclasses. The first
 * OK validates the number and sends a check query. Its response shows a captcha in a child
 * CaptchaDialog, shows a toast with a server message, or reveals the code area. Revealing the code
 * area sets codeSent and locks the phone field, so the next OK calls executeSavePhone. A
 * successful save goes through savePhone, which returns the "phone" extra to the parent with code
 * 21. codeSent survives recreation under the "code" key.
 */
package ru.garnetix.beauty.business.dialog.notification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.dialog.CaptchaDialog;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.view.PhoneField;

public abstract class ConfirmPhoneDialog extends DialogFragment {

    /**
     * The flag that switches okClick from checking the number to saving it; only showCodeArea sets
     * it.
     */
    private boolean codeSent;
    private View dialogView;
    protected PhoneField phone;
    protected TextInputLayout confirmCode;
    private LinearLayout confirmationArea;
    private String phoneValue;

    private final HttpResponseListener checkPhone = new HttpResponseListener() {
        @Override
        public void onAnswerReceived(JSONObject response) throws JSONException {
            // The checks run in order, so when "data" holds both "captcha" and "message" only the
            // captcha is shown, and the code area opens only when neither is present.
            final JSON data = new JSON(response.getJSONObject("data"));

            if (data.contains("captcha"))
                showCaptcha(data);
            else if (data.contains("message"))
                Beauty.showToast(data.getString("message"));
            else
                showCodeArea();
        }

        @Override
        public void onError(String error, int statusCode) {
            // Errors without text are silent; statusCode is ignored.
            if (error != null)
                Beauty.showToast(error);
        }
    };

    /**
     * Protected so subclasses pass it to their save request. The phone is read from the field when
     * the answer arrives, not when the request is sent.
     */
    protected final HttpResponseListener savePhone = new HttpResponseListener() {
        @Override
        public void onAnswerReceived(JSONObject response) throws JSONException {
            final Intent data = new Intent();
            data.putExtra("phone", phone.getPhone());
            getParentFragment().onActivityResult(21, Activity.RESULT_OK, data);
            dismissAllowingStateLoss();
        }

        @Override
        public void onError(String error, int statusCode) {
            if (error != null)
                Beauty.showToast(error);
        }
    };

    private void showCaptcha(JSON data) {
        final String captcha = data.getString("captcha");
        final String callback = data.getString("callback");
        final Bundle args = new Bundle();
        args.putString("url", captcha);
        args.putString("callback", callback);
        final CaptchaDialog captchaDialog = new CaptchaDialog();
        captchaDialog.setArguments(args);
        // Shown through the child fragment manager, so getParentFragment() inside the captcha
        // dialog returns this dialog.
        captchaDialog.show(getChildFragmentManager(), CaptchaDialog.class.getSimpleName());
    }

    /**
     * No path hides the area again or resets codeSent, so once shown it stays for the life of the
     * dialog.
     */
    private void showCodeArea() {
        confirmationArea.setVisibility(View.VISIBLE);
        codeSent = true;
        phone.setEnabled(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()) .inflate(R.layout.dialog_confirm_phone, null);
        phone = dialogView.findViewById(R.id.phone_field);
        confirmCode = dialogView.findViewById(R.id.confirm_code_field);
        confirmationArea = dialogView.findViewById(R.id.confirmation_area);

        if (savedInstanceState == null) {
            phoneValue = getArguments().getString("value");
        } else {
            restore(savedInstanceState);
        }

        // Reopens the code area after recreation, before the phone text is set.
        if (codeSent) {
            showCodeArea();
        }

        phone.setText(phoneValue);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);

        final AlertDialog confirmPhoneDialog = builder.create();
        setupDialogView();
        return confirmPhoneDialog;
    }

    public void restore(Bundle savedInstanceState) {
        codeSent = savedInstanceState.getBoolean("code");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("code", codeSent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the captcha dialog
        if (requestCode == 12321)
            showCodeArea();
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

    /**
     * Once codeSent is true, each OK calls executeSavePhone without checking the code field here.
     * Until then, a number that fails testPhone sends nothing.
     */
    private void okClick() {
        if (codeSent) {
            executeSavePhone();
        } else if (phone.testPhone()) {
            // The local variable shadows the field of the same name, so this.checkPhone is needed
            // to pass the listener.
            final MultiPartQuery checkPhone = new MultiPartQuery(
                    Queries.checkPhone(Preferences.getInstance().getCheckedProjectID(), phone.getPhone()),
                    getContext(), this.checkPhone, null, Beauty.getStr(R.string.processing));
            checkPhone.execute();
        }
    }

    @Override
    public NavigationActivity getContext() {
        return (NavigationActivity) getActivity();
    }

    /**
     * Must send the save request and use savePhone as its listener so the result reaches the
     * parent.
     */
    protected abstract void executeSavePhone();

}

package ru.garnetix.beauty.business.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.activity.LoginActivity;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.ui.appservices.SendDeviceTokenService;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

/**
 * Fragment of the login activity for creating a new password during password recovery
 * @see LoginActivity
 */
public class CreatePasswordFragment extends Fragment implements View.OnClickListener {
    /**
     * User phone number for recovery password actions
     * @see #restoreParams()
     */
    private String phone;
    /**
     * User code number from server for recovery password actions
     * @see #restoreParams()
     */
    private String code;
    /**
     * New password input field
     */
    private TextInputLayout newPasswordField;
    /**
     * Confirm new password input field
     */
    private TextInputLayout confirmPasswordField;
    /**
     * Root fragment layout
     */
    private View fragmentView;

    @Override
    public void onResume() {
        super.onResume();
        // getContext() is overridden below to cast to LoginActivity, so this fragment must be
        // hosted by that activity or this line throws.
        getContext().setCurrentTitle(Beauty.getStr(R.string.new_password));
        GoogleAnalyticsHelper.sendView("Изменение телефона");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_new_password, container, false);
        return fragmentView;
    }

    /**
     * Reads the phone and code arguments, binds the input fields and the save button
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must carry "phone" and "code". They are sent later as the "number" and
        // "key" parts of the recovery request.
        phone = getArguments().getString("phone");
        code = getArguments().getString("code");
        newPasswordField = fragmentView.findViewById(R.id.new_password_field);
        confirmPasswordField = fragmentView.findViewById(R.id.confirm_password_field);
        // Focus is set before the keyboard opens, so typing goes to the new password field.
        newPasswordField.requestFocus();
        Beauty.showKeyboard(getContext());
        fragmentView.findViewById(R.id.save_button).setOnClickListener(this);
    }

    /**
     * Show input error for input field
     * @param message error message
     * @param textInputLayout text input layout for
     */
    private void showError(String message, TextInputLayout textInputLayout) {
        textInputLayout.setError(message);
        textInputLayout.setErrorEnabled(true);
    }

    /**
     * Request to server for setting the new password
     */
    private void signIn() {
        // Invalid input never reaches the server. Each failing field shows its own error instead.
        if (!testInputData())
            return;
        // restoreParams() runs when the request is built, so it captures the password text as it
        // is at the moment of the click.
        new MultiPartQuery(Queries.passwordRecovery(), getContext(), savePhoneResponse(), restoreParams(), "Обработка")
            .execute();
    }

    /**
     * Response listener for the password recovery request
     * @return response listener
     */
    private HttpResponseListener savePhoneResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                JSON data = new JSON(answer);
                // authenticate() starts the main screen and finishes the login activity before the
                // success toast is built. The toast still uses the same activity reference within
                // this callback.
                authenticate(data);
                Toast.makeText(getActivity(), getActivity().getString(R.string.successful_password), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String error, int code) {
                // A null error message produces no toast, and the error code is not used.
                if (error != null)
                    Beauty.showToast(error);
            }
        };
    }

    /**
     * Request parameters for the password recovery request
     * @return multipart entity with phone, key and new password
     */
    public HttpEntity restoreParams() {
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.addTextBody("number", phone);
        entityBuilder.addTextBody("key", code);
        // The new password is sent exactly as typed. It has already passed testInputData(), so it
        // is at least 6 characters and matches the confirmation.
        entityBuilder.addTextBody("password", newPasswordField.getEditText().getText().toString());
        return entityBuilder.build();
    }

    /**
     * This expects a "data" object in the response. The user is stored and marked authenticated
     * before the device token service and main screen start, and finishing the login activity
     * keeps back navigation from returning here.
     */
    private void authenticate(JSON data) throws JSONException {
        JSON userData = data.getJSONObject("data");
        Preferences.getInstance().setUserData(userData);
        Preferences.getInstance().setUserAuthentication(true);
        SendDeviceTokenService.start();
        startActivity(new Intent(getActivity(), BeautyActivity.class));
        getActivity().finish();
    }

    /**
     * Validates both password fields
     * @return true if input data is true or else false
     */
    private boolean testInputData() {
        // The confirmation is checked only after the new password passes, so a click reports at
        // most one field's problem.
        if (!testNewPassword())
            return false;
        if (!testConfirmPassword())
            return false;
        return true;
    }

    /**
     * Alert for input new password is enough secure
     * @return test is secure complete
     */
    private boolean testNewPassword() {
        String password = newPasswordField.getEditText().getText().toString();
        // An empty field gets its own message before the length rule is applied.
        if (newPasswordField.getEditText().getText().toString().isEmpty()) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), newPasswordField);
            return false;
        }
        // The minimum length is 6 characters: "12345" is rejected and "123456" passes.
        if (password.length() < 6) {
            showError(Beauty.getStr(R.string.error_secure_password_length), newPasswordField);
            return false;
        }
        // Clearing the error here removes a message left by an earlier failed attempt.
        newPasswordField.setErrorEnabled(false);
        return true;
    }

    /**
     * Alerter for input is password confirm correctly
     * @return check passed
     */
    private boolean testConfirmPassword() {
        String password = newPasswordField.getEditText().getText().toString();
        String confirmPassword = confirmPasswordField.getEditText().getText().toString();
        if (confirmPasswordField.getEditText().getText().toString().isEmpty()) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), confirmPasswordField);
            return false;
        }
        // The comparison is exact and case-sensitive. "Abc123" does not match "abc123".
        if (!password.equals(confirmPassword)) {
            showError(Beauty.getStr(R.string.error_password_not_equals), confirmPasswordField);
            return false;
        }
        confirmPasswordField.setErrorEnabled(false);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Beauty.hideKeyboard(getContext());
    }

    /**
     * Activity getter
     * @return login activity or null
     */
    @Override
    public LoginActivity getContext() {
        return (LoginActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_button)
            signIn();
    }
}

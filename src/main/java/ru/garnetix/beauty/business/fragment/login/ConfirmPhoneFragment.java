/*
 * Collects the confirmation code sent to the phone number passed in the arguments, then either
 * completes registration or checks a recovery key, depending on the "type" argument. The send
 * button turns on only once the code has more than three characters. A registration success stores
 * the user, marks them logged in, starts the device-token service and replaces the activity with
 * BeautyActivity. A recovery check that returns check == 1 opens CreatePasswordFragment with the
 * phone and code. The retry button re-requests the code through PhoneChecker, with this fragment
 * as captcha listener; captchaSuccess then opens a fresh instance of this screen.
 */
package ru.garnetix.beauty.business.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.fragment.BaseFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.POST;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.ui.appservices.SendDeviceTokenService;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.PhoneChecker;

public class ConfirmPhoneFragment extends BaseFragment implements CaptchaFragment.CaptchaListener, View.OnClickListener {

    private View fragmentView;
    private String phone;
    private EditText codeEditText;
    /**
     * The default is overwritten from the arguments in onActivityCreated; any value other than
     * "registration" takes the key-check path in onClick and captchaSuccess.
     */
    private String type = "registration";
    private String name;
    private String email;
    private String password;

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.confirmation));
        GoogleAnalyticsHelper.sendView("Подтверждение телефона");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_login_confirm, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The keys match those written by showConfirmFragment and captchaSuccess; the recovery
        // bundle carries only type and phone, so name, email and password stay null on that path.
        type = getArguments().getString("type");
        name = getArguments().getString("name");
        phone = getArguments().getString("phone");
        email = getArguments().getString("email");
        password = getArguments().getString("password");
        codeEditText = fragmentView.findViewById(R.id.code_text);
        setupTextWatcher();
        codeEditText.requestFocus();
        TextView hint = fragmentView.findViewById(R.id.phone_hint);
        // The sent_code resource is formatted with the phone as shown by FormatUtils.getUIPhone,
        // and Html.fromHtml renders any markup in it.
        hint.setText(Html.fromHtml(getString(R.string.sent_code, FormatUtils.getUIPhone(phone))));
        fragmentView.findViewById(R.id.send_code_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.retry_code_button).setOnClickListener(this);
    }

    private void setupTextWatcher() {
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is looked up on every change and enabled for lengths above 3, e.g.
                // "123" leaves it off and "1234" turns it on.
                fragmentView.findViewById(R.id.send_code_button).setEnabled(s.length() > 3);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The two id checks are separate ifs, but a click can match at most one of them.
        if (v.getId() == R.id.retry_code_button) {
            if (type.equals("registration")) {
                // Registration resends with name and password; every other type uses the shorter
                // recovery overload with only the phone. Both pass this as the captcha listener.
                PhoneChecker phoneChecker = new PhoneChecker(getContext(), getChildFragmentManager());
                phoneChecker.setType("registration");
                phoneChecker.checkPhone(phone, name, password, null, this);
            } else {
                PhoneChecker phoneChecker = new PhoneChecker(getContext(), getChildFragmentManager());
                phoneChecker.setType("recovery");
                phoneChecker.checkPhone(phone, null, this);
            }
        }
        // testInputCode only rejects an empty field; a code of four or more characters is already
        // needed for the button to be enabled.
        if (v.getId() == R.id.send_code_button && testInputCode()) {
            if (type.equals("registration")) {
                // Sends all registration details plus the typed code; a success goes through
                // registerCallback to authenticate.
                new MultiPartQuery(Queries.registration(),
                        getContext(),
                        registerCallback(),
                        POST.registrationParams(phone, email, name, password, codeEditText.getText().toString()),
                        Beauty.getStr(R.string.signing_up)
                ).execute();
            } else {
                // The key check sends the phone, the current type and the typed code, and
                // keyCheckCallback handles the reply.
                new MultiPartQuery(Queries.checkKey(),
                        getContext(),
                        keyCheckCallback(),
                        POST.checkKeyParam(phone, type, codeEditText.getText().toString()),
                        Beauty.getStr(R.string.check_key)
                ).execute();
            }
        }
    }

    /**
     * Returns false and shows an inline error on the field only when the text is empty; a
     * whitespace-only code passes.
     */
    private boolean testInputCode() {
        if (codeEditText.getText().toString().isEmpty()) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), codeEditText);
            return false;
        }
        return true;
    }

    private void showError(String error, EditText field) {
        field.setError(error);
    }

    private HttpResponseListener registerCallback() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                // Wraps the whole answer; authenticate reads the user from its "data" object.
                JSON json = new JSON(answer);
                authenticate(json);
            }

            @Override
            public void onError(String message, int code) {
                if (message != null)
                    Beauty.showToast(message);
            }
        };
    }

    private HttpResponseListener keyCheckCallback() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(final JSONObject answer) throws JSONException {
                JSON data = new JSON(answer.getJSONObject("data"));
                // Only a check value of exactly 1 accepts the code; any other value shows a toast
                // and keeps the user here.
                if (data.getInt("check") == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    // The code is read again from the field and forwarded together with the phone
                    // to the password screen.
                    bundle.putString("code", codeEditText.getText().toString());
                    getContext().setFragmentWithoutTransition(new CreatePasswordFragment(), bundle, true);
                } else {
                    Beauty.showToast("Неверно введен код подтверждения");
                }
            }

            @Override
            public void onError(String message, int code) {
                if (message != null)
                    Beauty.showToast(message);
            }
        };
    }

    /**
     * The user data and the login flag are saved before the token service and BeautyActivity
     * start, so both are already stored when they run; finish() then removes the login activity.
     */
    private void authenticate(JSON json) throws JSONException {
        JSON user = json.getJSONObject("data");
        Preferences.getInstance().setUserData(user);
        Preferences.getInstance().setUserAuthentication(true);
        SendDeviceTokenService.start();
        startActivity(new Intent(getActivity(), BeautyActivity.class));
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard that the requestFocus call in onActivityCreated brought up.
        Beauty.hideKeyboard(getActivity());
    }

    /**
     * Rebuilds the full registration argument set, so the new instance takes the same paths as
     * this one.
     */
    private void showConfirmFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "registration");
        bundle.putString("phone", phone);
        bundle.putString("email", email);
        bundle.putString("name", name);
        bundle.putString("password", password);
        getContext().setFragmentWithoutTransition(new ConfirmPhoneFragment(), bundle, true);
    }

    @Override
    public void captchaSuccess() {
        // Pops the top back-stack entry before pushing a new ConfirmPhoneFragment with arguments
        // that match the current type.
        getFragmentManager().popBackStack();
        if (type.equals("registration")) {
            showConfirmFragment();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", "recovery");
            bundle.putString("phone", phone);
            getContext().setFragmentWithoutTransition(new ConfirmPhoneFragment(), bundle, true);
        }
    }

    @Override
    public void captchaFailure() {

    }
}

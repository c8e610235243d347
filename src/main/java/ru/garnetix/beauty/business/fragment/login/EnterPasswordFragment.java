/*
 * Shows the password step of login for a phone number passed in as an argument. The login button
 * is enabled once the typed password has more than three characters. Pressing it sends a multipart
 * authorization query with the phone's digits and the password. On success the user data from the
 * response is saved, the user is marked as authenticated, the device-token service is started, and
 * BeautyActivity replaces the current activity. The reminder link instead opens
 * RecoveryPasswordFragment and forwards the phone and the other login arguments to it.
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

import androidx.annotation.Nullable;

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

public class EnterPasswordFragment extends BaseFragment
    implements View.OnClickListener {
    /**
     * User phone number for login actions
     */
    private String phone;
    /**
     * Root fragmnet layout
     */
    private View fragmentView;
    /**
     * Password input input text
     */
    private EditText passwordText;

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is shown on every resume and hidden again in onPause, so it follows the
        // fragment's visibility.
        Beauty.showKeyboard(getActivity());
        getContext().setCurrentTitle(Beauty.getStr(R.string.password));
        GoogleAnalyticsHelper.sendView("Регистрация/Авторизация ввод номера телефона");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_enter_password, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "phone" argument must be set by whoever opens this fragment; it is used for the hint
        // text, for login and for recovery.
        phone = getArguments().getString("phone");
        passwordText = fragmentView.findViewById(R.id.password_text);
        setupTextWatcher();
        passwordText.requestFocus();
        TextView phoneTextView = fragmentView.findViewById(R.id.phone_hint);
        // The phone is formatted for display and put into a resource string that may hold HTML
        // markup, which Html.fromHtml renders as styled text.
        phoneTextView.setText(Html.fromHtml(getString(R.string.input_password_description, FormatUtils.getUIPhone(phone))));
        fragmentView.findViewById(R.id.login_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.remind_password).setOnClickListener(this);
    }

    /**
     * Text watcher for password input field
     * @see #passwordText
     */
    private void setupTextWatcher() {
        passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Login needs at least four characters: for example "abc" leaves the button
                // disabled and "abcd" enables it. The check runs on each edit, so deleting back to
                // three characters disables it again.
                fragmentView.findViewById(R.id.login_button).setEnabled((s.length() > 3));
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Navigator means if button action is login or password reminder
     * @param view button for navigate
     */
    @Override
    public void onClick(View view) {
        // The two checks are not chained with else, but the view ids differ, so one click triggers
        // at most one action.
        if (view.getId() == R.id.remind_password)
            recovery();
        if (view.getId() == R.id.login_button) {
            // Only the digits of the phone are sent, so formatting characters in the stored phone
            // do not reach the server. The logging-in string is passed as the progress message.
            new MultiPartQuery(Queries.authorization(), getContext(), createAuthResponse(),
                    POST.authParams(FormatUtils.getDigits(phone), passwordText.getText().toString()),
                    Beauty.getStr(R.string.logging_in))
                    .execute();
        }
    }
    /**
     * Means for start recovery password fragment
     */
    private void recovery() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        // Type, name and password are copied from this fragment's own arguments so the recovery
        // flow gets the same context. Bundle.getString returns null for a key that was never set,
        // and null is forwarded as is.
        bundle.putString("type", getArguments().getString("type"));
        bundle.putString("name", getArguments().getString("name"));
        bundle.putString("password", getArguments().getString("password"));
        getContext().setFragmentWithoutTransition(new RecoveryPasswordFragment(), bundle, true);
    }

    /**
     * Response listener for authentiocation request.
     * on if authentication is success save user data to shared prederences
     * @return jstener for json data from authentication response
     */

    private HttpResponseListener createAuthResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                JSON data = new JSON(answer);
                authenticate(data);
            }

            @Override
            public void onError(String error, int code) {
                // An error with no message is dropped without a toast.
                if (error != null)
                    Beauty.showToast(error);
            }
        };
    }

    /**
     * Order matters here: user data and the authenticated flag are stored before the device-token
     * service starts and the main activity opens. Finishing the login activity removes it from the
     * back stack, so Back does not return to login.
     */
    private void authenticate(JSON data) throws JSONException {
        // The user object is read from the "data" key of the response.
        JSON userData = data.getJSONObject("data");
        Preferences.getInstance().setUserData(userData);
        Preferences.getInstance().setUserAuthentication(true);
        SendDeviceTokenService.start();
        startActivity(new Intent(getActivity(), BeautyActivity.class));
        getActivity().finish();
    }
    @Override
    public void onPause() {
        super.onPause();
        Beauty.hideKeyboard(getActivity());
    }

}

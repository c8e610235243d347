/*
 * Sends a phone check to the server for registration or recovery. Depending on the reply, it opens
 * a captcha screen, toasts a message, or tells the caller the check is done. The checker is its
 * own response listener, so checkPhone stores the phone, credentials and callbacks in fields that
 * onAnswerReceived and showCaptcha read later. A second check started before the first reply
 * overwrites them.
 */
package ru.garnetix.beauty.business.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.fragment.login.CaptchaFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.POST;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;

/**
 * Helper for checking phone during registration and recovery
 */
public class PhoneChecker implements HttpResponseListener {

    public static final String REGISTRATION = "registration";
    public static final String RECOVERY = "recovery";
    private final AppCompatActivity context;
    private final FragmentManager fragmentManager;
    /**
     * The type goes both into the request params and into the captcha Bundle, so setType has to
     * come before checkPhone to take effect.
     */
    private String type = REGISTRATION;
    private PhoneCheckCallback checkCallback;
    private CaptchaFragment.CaptchaListener captchaListener;
    private String phone;
    private String name;
    private String password;

    public PhoneChecker(AppCompatActivity activity, FragmentManager fragmentManager) {
        this.context = activity;
        this.fragmentManager = fragmentManager;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves name and password as an earlier five-argument call set them, and those values still
     * go into any captcha Bundle.
     */
    public void checkPhone(String phone, PhoneCheckCallback checkCallback, CaptchaFragment.CaptchaListener captchaListener) {
        this.phone = phone;
        this.checkCallback = checkCallback;
        this.captchaListener = captchaListener;

        new MultiPartQuery(Queries.checkPhone(), context,
                this,
                POST.checkPhoneParam(phone, type),
                Beauty.getStr(R.string.validating_phone)).execute();
    }

    public void checkPhone(String phone, String name, String password, PhoneCheckCallback checkCallback, CaptchaFragment.CaptchaListener captchaListener) {
        this.phone = phone;
        this.name = name;
        this.password = password;
        this.checkCallback = checkCallback;
        this.captchaListener = captchaListener;

        new MultiPartQuery(Queries.checkPhone(), context, this, POST.checkPhoneParam(phone, type, name, password), Beauty.getStr(R.string.validating_phone)).execute();
    }

    @Override
    public void onAnswerReceived(JSONObject json) throws JSONException {
        JSON response = new JSON(json);

        if (response.contains("captcha")) {
            showCaptcha(response);
            return;
        }

        if (response.contains("message")) {
            Beauty.showToast(response.getString("message"));
        }

        if (response.contains("data")) {
            JSON responseData = response.getJSONObject("data");
            if (responseData.contains("captcha") && responseData.contains("callback")) {
                showCaptcha(responseData);
                return;
            }
        }

        if (checkCallback != null)
            checkCallback.onPhoneChecked();
    }

    @Override
    public void onError(String error, int code) {
        if (checkCallback != null)
            checkCallback.onPhoneChecked();

        Beauty.showToast(error == null ? Beauty.getStr(R.string.error_on_phone_checking) : error);
    }

    /**
     * The Bundle carries the captcha address as "url", the server's callback value, and the stored
     * phone, type, name and password. The cast below needs the activity to be a
     * NavigationActivity.
     */
    private void showCaptcha(JSON json) {
        String captchaAddress = json.getString("captcha");
        String callback = json.getString("callback");

        Bundle bundle = new Bundle();
        bundle.putString("url", captchaAddress);
        bundle.putString("callback", callback);
        bundle.putString("phone", phone);
        bundle.putString("type", type);
        bundle.putString("name", name);
        bundle.putString("password", password);

        ((NavigationActivity) context).setFragmentWithoutTransition(new CaptchaFragment(captchaListener), bundle, true);
    }

    public interface PhoneCheckCallback {
        void onPhoneChecked();
    }
}

/*
 * Actions the welcome screen forwards to its presenter: social and phone clicks, the login-types
 * request with code, os, version and app, and each obtained token with its auth type.
 */
package ru.garnetix.beauty.business.ui.welcome;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface WelcomeMvpPresenter<V extends WelcomeMvpView> extends MvpPresenter<V> {

    void onFacebookClick();

    void onGoogleClick();

    void onVkClick();

    void getLoginTypes(String code, String os, String version, String app);

    void sendSocialTokenToServer(String idToken, String authType);

    void onTermsOfUseClick();

    void onPhoneClick();

}

/*
 * Callbacks the welcome presenter uses to drive the screen: open each login flow or other screens,
 * show login types and the phone button, toggle content, and open the main activity.
 */
package ru.garnetix.beauty.business.ui.welcome;

import java.util.List;

import ru.garnetix.beauty.business.ui.base.MvpView;

public interface WelcomeMvpView extends MvpView {

    void openVkAuthDialog();

    void openOldAuthorization();

    void openTermsOfUse();

    void openGoogleAuthDialog();

    void openFacebookAuthDialog();

    void setSocialTypes(List<String> data);

    void showBtnPhone();

    void openBeautyActivity();

    void showContent();

    void hideContent();

    void openPhoneFragment(String phone);

}

/*
 * View callbacks for the phone step. The view shows the loaded country codes, then moves either to
 * code entry or to a captcha screen with its image URL and callback.
 */
package ru.garnetix.beauty.business.ui.welcome.phone;

import java.util.List;

import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface PhoneMvpView extends MvpView {

    void updateView(List<MobileCode> mobileCodes);

    void openConfirmationFragment(String mPhoneNumber);

    void openCaptchaFragment(String captchaImageUrl, String callback);
}

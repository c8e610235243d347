/*
 * Actions the captcha screen sends to its presenter: setup, image tap and answer submission.
 */
package ru.garnetix.beauty.business.ui.welcome.captcha;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface CaptchaMvpPresenter<V extends CaptchaMvpView> extends MvpPresenter<V> {
    void onContinueClick(String callBack);

    void onCaptchaClick();

    void init();
}

/*
 * Calls the captcha presenter makes back into its screen: redraw, move on.
 */
package ru.garnetix.beauty.business.ui.welcome.captcha;

import ru.garnetix.beauty.business.ui.base.MvpView;

public interface CaptchaMvpView extends MvpView {
    void openConfirmationFragment();

    void updateView();
}

/*
 * View contract that adds navigation to the main screen after activation.
 */
package ru.garnetix.beauty.business.ui.welcome.confirmation;

import ru.garnetix.beauty.business.ui.base.MvpView;

public interface ConfirmationMvpView extends MvpView {

    void openBeautyActivity();

}

/*
 * Contract for the confirmation presenter, which checks the typed code and activates the user.
 */
package ru.garnetix.beauty.business.ui.welcome.confirmation;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface ConfirmationMvpPresenter<V extends ConfirmationMvpView> extends MvpPresenter<V> {

    void onContinueClick(String phone, String confirmation, String codeResult);

}

/*
 * Presenter contract for the phone step: load country codes, then check an entered number.
 */
package ru.garnetix.beauty.business.ui.welcome.phone;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface PhoneMvpPresenter<V extends PhoneMvpView> extends MvpPresenter<V> {

    void onContinueClick(String phoneNumber);

    void init();
}

/*
 * Actions the phone screen asks of its presenter: storing a chosen code, country clicks, initial
 * loading, code edits and saving the number.
 */
package ru.garnetix.beauty.business.ui.permission.phone;

import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface PhoneMvpPresenter<V extends PhoneMvpView> extends MvpPresenter<V> {

    void setCode(MobileCode code);

    void onCountryClick();

    void init();

    void onChangeCodeClick(String code);

    void onSaveClick(String code);
}

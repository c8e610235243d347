/*
 * Callbacks the phone presenter uses to open the country list, show a code or country name, and
 * return the finished number.
 */
package ru.garnetix.beauty.business.ui.permission.phone;

import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface PhoneMvpView extends MvpView {

    void openCountriesFragment();

    void updateView(MobileCode code);

    void updateCountry(String country);

    void openChildFragment(String phone);
}

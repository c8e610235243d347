/*
 * View contract for the country code screen: show a list of codes and return one chosen code.
 */
package ru.garnetix.beauty.business.ui.permission.phone.countries;

import java.util.List;

import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface CountriesMvpView extends MvpView {
    void updateView(List<MobileCode> codes);
    void openPhoneFragment(MobileCode item);
}

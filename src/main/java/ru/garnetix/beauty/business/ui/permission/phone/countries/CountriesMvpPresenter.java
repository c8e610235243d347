/*
 * Presenter contract for the country code screen: load codes, refresh them, and turn a tapped row
 * into a choice.
 */
package ru.garnetix.beauty.business.ui.permission.phone.countries;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface CountriesMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    void init();
    void onItemClicked(int position);
    void getMobileCodes(boolean fromSwipe);
}

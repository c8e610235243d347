/*
 * Contract through which WebFragment passes the url to load to its presenter.
 */
package ru.garnetix.beauty.business.ui.web;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface WebMvpPresenter<V extends WebMvpView> extends MvpPresenter<V> {
    void init(String url);
}

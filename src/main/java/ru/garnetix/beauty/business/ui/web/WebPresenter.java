/*
 * Hands the url straight back to the attached view's updateView, with no network call or stored
 * state.
 */
package ru.garnetix.beauty.business.ui.web;

import ru.garnetix.beauty.business.ui.base.BasePresenter;

public class WebPresenter<V extends WebMvpView> extends BasePresenter<V> implements WebMvpPresenter<V> {

    @Override
    public void init(String url) {
        getMvpView().updateView(url);
    }
}

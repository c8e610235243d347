/*
 * Callback the web presenter uses to make the fragment load a url.
 */
package ru.garnetix.beauty.business.ui.web;

import ru.garnetix.beauty.business.ui.base.MvpView;

public interface WebMvpView extends MvpView {
    void updateView(String url);
}

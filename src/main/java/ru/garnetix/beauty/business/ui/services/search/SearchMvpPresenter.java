/*
 * Declares what the search screen asks of its presenter: setting the worker and category used in
 * queries, running a search, and handling result taps, back navigation and clearing.
 */
package ru.garnetix.beauty.business.ui.services.search;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface SearchMvpPresenter<V extends SearchMvpView> extends MvpPresenter<V> {

    void setWorkerId(int mWorkerId);

    void setCategoryId(int mCategoryId);

    void onSearch(String query);

    void onItemClick(int position);

    void onNavBackClick();

    void onClearSearchClick();
}

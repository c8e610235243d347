/*
 * Declares the one action an implementing view model must support: running the search.
 */
package ru.garnetix.beauty.business.feature_finance.filter;

public interface FilterViewModelInterface {
    /**
     * Начать поиск
     */
    void onSearchQuerySubmit();
}

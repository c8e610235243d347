/*
 * View-model contract with one action: submitting the filter's search query.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.filter;

public interface FilterViewModelInterface {

    void onSearchQuerySubmit();
}

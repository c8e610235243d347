/*
 * Callback that reports a position along with a raw Class object.
 */
package ru.garnetix.beauty.business.listener;

public interface FilterItemClickListener {
    void onFilterClicked(Class className, int position);
}

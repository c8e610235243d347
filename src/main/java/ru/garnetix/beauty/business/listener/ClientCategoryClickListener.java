/*
 * Single-method callback that hands its implementer one string identifier.
 */
package ru.garnetix.beauty.business.listener;

public interface ClientCategoryClickListener {
    void onCategoryClicked(String id);
}

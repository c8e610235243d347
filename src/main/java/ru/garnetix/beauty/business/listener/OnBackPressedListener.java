/*
 * Single no-argument callback that receives a forwarded back press.
 */
package ru.garnetix.beauty.business.listener;

public interface OnBackPressedListener {
    void onBackPressed();
}

/*
 * Callback that receives pasted content as a single string.
 */
package ru.garnetix.beauty.business.listener;

public interface PasteListener {
    void onPaste(String content);
}

/*
 * Callbacks keyed by a view id: add, delete and header clicks, plus a chosen start and end time.
 */
package ru.garnetix.beauty.business.listener;

public interface TimeChooseListener {
    void onAddClicked(int viewID);
    void onDeleteClicked(int viewID);
    void onHeaderClicked(int viewID);
    void onTimeChoose(String start, String end, int viewID);
}

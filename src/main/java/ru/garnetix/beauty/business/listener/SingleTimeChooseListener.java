/*
 * Callback that delivers a chosen date, time and duration, plus a list of CategoryService entries.
 */
package ru.garnetix.beauty.business.listener;

import java.util.ArrayList;

import ru.garnetix.beauty.business.model.CategoryService;

public interface SingleTimeChooseListener {
    void onTimeChoose(String date, String time, int duration, ArrayList<CategoryService> services);
}

/*
 * Callbacks for a service's main click and popup click, both passing the service id.
 */
package ru.garnetix.beauty.business.listener;

import android.view.View;

public interface ServiceClickListener {
    void onServiceClick(View v, int serviceID);
    void onPopupClick(View v, int serviceID);
}

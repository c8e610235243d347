/*
 * Hosts NotificationFragment with no arguments, calling setFragment only when onCreate has no
 * saved state, so recreation does not set it again.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.os.Bundle;

import ru.garnetix.beauty.business.fragment.NotificationFragment;
import ru.garnetix.beauty.business.fragment.WrapperFragment;

public class NotificationWrapper extends WrapperFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
            setFragment(new NotificationFragment(), null, false);
    }
}

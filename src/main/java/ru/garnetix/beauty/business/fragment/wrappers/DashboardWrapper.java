/*
 * Shows the dashboard screen by placing a DashboardFragment as its child on first creation only,
 * skipping it after recreation.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.dashboard.DashboardFragment;

public class DashboardWrapper extends WrapperFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            setFragment(new DashboardFragment(), null, false);
        }
    }
}

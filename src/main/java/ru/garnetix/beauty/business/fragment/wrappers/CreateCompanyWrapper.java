/*
 * Shows the create-company flow full screen. The activity toolbar is hidden and the drawer
 * disabled on each resume, and both are restored on each pause, so they return whenever this
 * wrapper leaves the foreground. CreateCompanyFragment is installed with the wrapper's arguments
 * on first creation. Result code 21231 goes to that fragment and 23123 to MapFragment.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import ru.garnetix.beauty.business.activity.DrawerActivity;
import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.login.CreateCompanyFragment;
import ru.garnetix.beauty.business.fragment.profile.MapFragment;

public class CreateCompanyWrapper extends WrapperFragment {

    @Override
    public void onResume() {
        super.onResume();
        getContext().getToolbar().setVisibility(View.GONE);
        getContext().disableDrawer();
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        if (state == null) setFragment(new CreateCompanyFragment(), getArguments(), false);
    }

    /**
     * Narrows the host to DrawerActivity for the toolbar and drawer calls; any other host activity
     * makes the cast throw ClassCastException.
     */
    @Override
    public DrawerActivity getContext() {
        return (DrawerActivity) getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int act, Intent data) {
        if (requestCode == 21231)
            sendResultToTarget(CreateCompanyFragment.class, requestCode, act, data);
        if (requestCode == 23123)
            sendResultToTarget(MapFragment.class, requestCode, act, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().getToolbar().setVisibility(View.VISIBLE);
        getContext().enableDrawer();
    }
}

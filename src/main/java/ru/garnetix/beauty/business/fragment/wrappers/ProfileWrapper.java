/*
 * Hosts ProfileFragment, which is created without arguments on a fresh start, and hands every
 * activity result straight to it.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.profile.ProfileFragment;

public class ProfileWrapper extends WrapperFragment {

    public static final String TAG = "ProfileWrapper";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            setFragment(new ProfileFragment(), null, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The child is looked up by its simple class name on each call; if it is not found, the
        // result is dropped.
        Fragment fragment = findFragment(ProfileFragment.class.getSimpleName());
        if (fragment == null) return;
        fragment.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Narrows the return type by casting getActivity(); this throws ClassCastException under
     * another activity and returns null while detached.
     */
    @Override
    public NavigationActivity getContext() {
        return (NavigationActivity) getActivity();
    }
}

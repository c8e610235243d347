/*
 * Hosts SmsFragment, set in onActivityCreated rather than onCreate and only when there is no saved
 * state, so it is added once per fresh start.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.os.Bundle;

import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.sms.SmsFragment;

public class SmsBalanceWrapper extends WrapperFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            setFragment(new SmsFragment(), null, false);
        }
    }
}

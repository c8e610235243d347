/*
 * Chooses which entry screen this wrapper hosts and forwards two activity results to
 * EntryFragment. On creation the "entry_mode" argument selects EntryPreviewFragment for 222 and
 * ReservationFragment for any other value, and both receive the wrapper's own arguments;
 * onActivityResult forwards request codes 567 and 7770 unchanged through sendResultToTarget.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.content.Intent;
import android.os.Bundle;

import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.entry.EntryFragment;
import ru.garnetix.beauty.business.fragment.entry.EntryPreviewFragment;
import ru.garnetix.beauty.business.fragment.entry.ReservationFragment;

public class EntryWrapper extends WrapperFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, and a missing key reads as 0, which selects
        // ReservationFragment; this choice runs on every creation, with or without saved state.
        if (getArguments().getInt("entry_mode", 0) == 222)
            setFragment(new EntryPreviewFragment(), getArguments(), false);
        else
            setFragment(new ReservationFragment(), getArguments(), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored.
        if (requestCode == 567) {
            sendResultToTarget(EntryFragment.class, requestCode, resultCode, data);
        }

        if (requestCode == 7770) {
            sendResultToTarget(EntryFragment.class, requestCode, resultCode, data);
        }
    }
}

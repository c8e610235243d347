/*
 * Container fragment that, when created, puts a new PartnerProgramFragment inside itself and
 * passes its own arguments along.
 */
package ru.garnetix.beauty.business.fragment.partnerProgram;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.garnetix.beauty.business.fragment.WrapperFragment;

public class PartnerProgramWrapper extends WrapperFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new PartnerProgramFragment(), getArguments(), false);
    }
}

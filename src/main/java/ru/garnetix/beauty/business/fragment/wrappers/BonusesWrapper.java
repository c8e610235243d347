/*
 * Wraps the bonus screen: on first creation it installs BonusMainFragment as its child with no
 * arguments, and on a restore it leaves the restored child alone.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.bonus.BonusMainFragment;

public class BonusesWrapper extends WrapperFragment {

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        if (state == null) setFragment(new BonusMainFragment(), null, false);
    }
}

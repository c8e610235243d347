/*
 * Hosts BonusProgramsFragment: every onCreate, including recreation from saved state, passes a new
 * instance to setFragment with no arguments.
 */
package ru.garnetix.beauty.business.fragment.wrappers

import android.os.Bundle

import ru.garnetix.beauty.business.fragment.WrapperFragment
import ru.garnetix.beauty.business.fragment.bonus.BonusProgramsFragment

class BonusProgramsWrapper: WrapperFragment() {
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        setFragment(BonusProgramsFragment(), null, false)
    }
}

/*
 * Hosts ReturnAbilityFragment: every onCreate, including recreation from saved state, passes a new
 * instance to setFragment without arguments.
 */
package ru.garnetix.beauty.business.fragment.wrappers

import android.os.Bundle

import ru.garnetix.beauty.business.fragment.WrapperFragment
import ru.garnetix.beauty.business.fragment.returnAbility.ReturnAbilityFragment

class ReturnAbilityWrapper: WrapperFragment() {
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        setFragment(ReturnAbilityFragment(), null, false)
    }
}

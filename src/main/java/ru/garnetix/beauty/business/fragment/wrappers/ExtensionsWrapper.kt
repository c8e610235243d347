/*
 * Hosts ExtensionsFragment: each onCreate, restored or not, passes a new instance to setFragment
 * with null arguments and false.
 */
package ru.garnetix.beauty.business.fragment.wrappers

import android.os.Bundle

import ru.garnetix.beauty.business.fragment.WrapperFragment
import ru.garnetix.beauty.business.fragment.extensions.ExtensionsFragment

class ExtensionsWrapper: WrapperFragment() {
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        setFragment(ExtensionsFragment(), null, false)
    }
}

/*
 * Hosts ResourcesFragment, placing it through setFragment only on first creation; when savedState
 * is non-null no new instance is added.
 */
package ru.garnetix.beauty.business.fragment.wrappers

import android.os.Bundle

import ru.garnetix.beauty.business.fragment.WrapperFragment
import ru.garnetix.beauty.business.fragment.resources.ResourcesFragment

class ResourcesWrapper: WrapperFragment() {
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        if (savedState == null) setFragment(ResourcesFragment(), null, false)
    }
}

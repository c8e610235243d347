/*
 * Declares a fragment that adds nothing to the base class except a BlankViewModel, which it
 * obtains lazily.
 */
package ru.garnetix.beauty.business.legacy.fragment

import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class SomeFragment: BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
}

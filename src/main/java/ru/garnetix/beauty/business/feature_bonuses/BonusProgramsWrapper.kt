/*
 * Hosts BonusProgramsFragment inside a plain container layout and places it without a back stack
 * entry when the wrapper is created.
 */
package ru.garnetix.beauty.business.feature_bonuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class BonusProgramsWrapper : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // savedState is not checked here, so this replacement runs on every onCreate, including
        // recreation.
        replaceFragmentWithoutStack(BonusProgramsFragment())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }
}

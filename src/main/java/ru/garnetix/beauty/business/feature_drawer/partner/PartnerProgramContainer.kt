/*
 * Inflates a bare container layout for the partner program screen and, only on a fresh creation,
 * hands a new PartnerProgramFragment built from this fragment's own arguments to
 * replaceFragmentWithoutStack. It has no logic of its own, so its view model is a BlankViewModel.
 */
package ru.garnetix.beauty.business.feature_drawer.partner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_drawer.R

class PartnerProgramContainer : BaseAppFragment() {

    companion object {

        fun newInstance(): Fragment = PartnerProgramContainer()
    }

    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view exists; on restore the child fragment comes back by
        // itself.
        if (savedInstanceState == null) replaceFragmentWithoutStack(PartnerProgramFragment.newInstance(arguments))
    }

}

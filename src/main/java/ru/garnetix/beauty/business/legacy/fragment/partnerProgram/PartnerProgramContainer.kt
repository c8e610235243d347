/*
 * Hosts the partner-program screen inside a generic container layout, using an empty view model to
 * meet the base fragment's contract. On first creation it places a PartnerProgramFragment into the
 * container and passes on its own arguments; after that, the screen's work happens in that child
 * fragment.
 */
package ru.garnetix.beauty.business.legacy.fragment.partnerProgram

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.legacy.R

class PartnerProgramContainer : BaseAppFragment() {

    companion object {

        fun newInstance(): Fragment {
            return PartnerProgramContainer()
        }
    }

    override fun getViewModel(): BlankViewModel {
        return blankViewModel
    }

    private val blankViewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when restoring from saved state, because the fragment manager restores the child
        // it added before, and adding one again would create a second copy.
        if (savedInstanceState == null) replaceFragmentWithoutStack(PartnerProgramFragment.newInstance(arguments))
    }
}

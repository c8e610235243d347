/*
 * Hosts the appointment screens as a container fragment and picks, at first creation, which child
 * to show from its arguments. onCreate places either the entry preview or the reservation fragment
 * into the container that onCreateView inflates, without adding it to the back stack. Activity
 * results for the services request code and for 7770 are passed on to EntryFragment, and all other
 * results are dropped.
 */
package ru.garnetix.beauty.business.feature_appointment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.RequestCodes

class EntryWrapper : BaseAppFragment() {

    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onResume() {
        super.onResume()
        getContext()?.toolbar?.setNavigationIcon(R.drawable.ic_arrow_navigation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when the key is absent, and entryMode is null only without arguments;
        // both cases take the reservation branch.
        val entryMode = arguments?.getInt("entry_mode", 0)
        // Only on first creation, because after recreation the fragment manager restores the child
        // itself.
        if (savedInstanceState == null) {
            if (entryMode == 222) {
                replaceFragmentWithoutStack(
                    fragment = EntryPreviewFragment.newInstance(arguments)
                )
            } else {
                replaceFragmentWithoutStack(
                    fragment = ReservationFragment.newInstance(arguments)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_container, container, false)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RequestCodes.SERVICES_CODE) {
            sendResultToTarget(
                EntryFragment::class.java,
                requestCode,
                resultCode,
                data
            )
        }
        if (requestCode == 7770) {
            sendResultToTarget(
                EntryFragment::class.java,
                requestCode,
                resultCode,
                data
            )
        }
    }

    companion object {
        fun newInstance(args: Bundle?): Fragment = EntryWrapper().apply {
            val bundle = args ?: Bundle()
            arguments = bundle
        }
    }
}

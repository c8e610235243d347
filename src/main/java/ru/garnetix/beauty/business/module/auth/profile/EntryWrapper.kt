/*
 * Wraps the appointment screens in a container layout and picks which one to show from the
 * "entry_mode" argument. A value of 222 opens EntryPreviewFragment and anything else opens
 * ReservationFragment, each receiving the wrapper's full arguments. On resume it sets the arrow
 * navigation icon on the toolbar. It forwards activity results with request codes 567 and 7770 to
 * EntryFragment via sendResultToTarget.
 */
package ru.garnetix.beauty.business.module.auth.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.module.entry.EntryFragment
import ru.garnetix.beauty.business.feature_appointment.EntryPreviewFragment
import ru.garnetix.beauty.business.module.entry.ReservationFragment

class EntryWrapper : BaseAppFragment() {

    companion object {
        fun newInstance(args: Bundle?): Fragment {
            // Null args become an empty Bundle, so arguments is non-null for every instance made
            // here.
            val b = args ?: Bundle()
            val fragment = EntryWrapper()
            fragment.arguments = b
            return fragment
        }
    }

    private val lazyViewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun getViewModel(): BlankViewModel {
        return lazyViewModel
    }

    override fun onResume() {
        super.onResume()
        context?.toolbar?.setNavigationIcon(R.drawable.ic_arrow_navigation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt yields 0 when the key is absent, so entryMode is null only when arguments is
        // null. For example, entry_mode=222 picks the preview, while a missing key gives 0 and
        // picks the reservation.
        val entryMode: Int? = arguments?.getInt("entry_mode", 0)

        if (savedInstanceState == null) {
            if (entryMode != null && entryMode == 222) {
                replaceFragmentWithoutStack(
                    EntryPreviewFragment.newInstance(arguments)
                )
            } else {
                replaceFragmentWithoutStack(
                    ReservationFragment.newInstance(arguments)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    /**
     * Вручную пробрасывает результаты запросов 567 и 7770 в EntryFragment
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The two codes go to the same target through separate checks; any other code is neither
        // forwarded nor passed to super.
        if (requestCode == 567) {
            sendResultToTarget(EntryFragment::class.java, requestCode, resultCode, data)
        }

        if (requestCode == 7770) {
            sendResultToTarget(EntryFragment::class.java, requestCode, resultCode, data)
        }
    }
}

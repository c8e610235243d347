/*
 * Hosts the deals feature in a plain container layout and puts the deals list in place on first
 * creation. It also sorts activity results by request code: the exit code triggers back
 * navigation, and the services code is handed on to DealServicesFragment.
 */
package ru.garnetix.beauty.business.feature_deals.container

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
import ru.garnetix.beauty.business.feature_deals.R
import ru.garnetix.beauty.business.feature_deals.deals_list.DealsListFragment
import ru.garnetix.beauty.business.feature_deals.services_in_use.DealServicesFragment

class DealsContainer : BaseAppFragment() {

    /**
     * Created lazily on first access and scoped to this fragment through ViewModelProvider(this).
     */
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    companion object {
        fun newInstance(args: Bundle): Fragment =
            DealsContainer().apply { arguments = args }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start, because after recreation the fragment manager restores the list
        // it already showed, and adding it again would put a second copy on top.
        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(DealsListFragment())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_container, container, false)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RequestCodes.EXIT_CODE ) {
            super.onBackPressed()
        }
        // результат для экрана услуг акции передаём дальше
        if (requestCode == RequestCodes.SERVICES_CODE ) {
            sendResultToTarget(DealServicesFragment::class.java, requestCode, resultCode, data)
        }
    }
}

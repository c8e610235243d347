/*
 * Hosts DiscountsFragment inside its own fragment container and acts as the receiver of results
 * from screens opened within it. Each request code is handled by its own branch. One opens the
 * services screen with the returned services, one goes back, and one forwards the result to the
 * DiscountServices fragment.
 */
package ru.garnetix.beauty.business.module.navigation.more.discount

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayList
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.module.entry.ServicesFragment

class DiscountsWrapper : BaseAppFragment() {

    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // The list fragment is added only on a fresh creation. When savedState is present it is
        // not added again.
        if (savedState == null)
            replaceFragmentWithoutStack(DiscountsFragment())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    companion object {
        fun newInstance(args: Bundle): Fragment {
            val fragment = DiscountsWrapper()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 233) {
            onAddCodeReceived(data)
        }
        if (requestCode == 2211) {
            // Calls the base class's back handling directly for this request code.
            super.onBackPressed()
        }
        if (requestCode == 567) {
            // Forwards the request code, result code and intent unchanged to the DiscountServices
            // target.
            sendResultToTarget(DiscountServices::class.java, requestCode, resultCode, data)
        }
    }

    private fun onAddCodeReceived(data: Intent?) {
        // A missing intent or missing "services" extra yields an empty list, so the services
        // screen still opens.
        val list = data?.getParcelableArrayList<Service>("services", Service::class.java) ?: arrayListOf()
        replaceFragment(ServicesFragment.newInstance(2, list))
    }
}

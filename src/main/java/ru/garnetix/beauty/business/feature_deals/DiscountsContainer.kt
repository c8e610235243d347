/*
 * Hosts the discount screens. On first creation it places DiscountsFragment without a back-stack
 * entry and inflates the fragment_container layout. It routes activity results by request code to
 * a services list, a back step, or the DiscountServices child.
 */
package ru.garnetix.beauty.business.feature_deals

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Service

/**
 * Контейнер для экранов акций
 */
class DiscountsContainer : BaseAppFragment() {

    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restore, the fragment manager brings back the existing child, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(DiscountsFragment())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each code is checked on its own. resultCode is ignored here, except that it is forwarded
        // for 567.
        if (requestCode == 233) {
            onAddCodeReceived(data)
        }
        if (requestCode == 2211) {
            // Calls the base class's onBackPressed directly.
            super.onBackPressed()
        }
        if (requestCode == 567) {
            sendResultToTarget(DiscountServices::class.java, requestCode, resultCode, data)
        }
    }

    /**
     * Reads the "services" parcelable list, giving an empty list when the intent or the extra is
     * missing, and opens ServicesFragment with it.
     */
    private fun onAddCodeReceived(data: Intent?) {
        val list: ArrayList<Service> = data?.let {
            Extensions.getParcelableArrayList(it, "services", Service::class.java)
        } ?: ArrayList()
        replaceFragment(ServicesFragment.newInstance(2, list))
    }

    companion object {
        fun newInstance(args: Bundle): Fragment {
            val fragment = DiscountsContainer()
            fragment.arguments = args
            return fragment
        }
    }
}

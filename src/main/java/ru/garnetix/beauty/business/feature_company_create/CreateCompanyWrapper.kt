/*
 * Hosts the company-creation flow in a plain container layout, with SphereFragment as its first
 * screen. That screen gets this wrapper's arguments, which carry the "type" string. Activity
 * results carrying MapFragment.LOCATION_CODE are forwarded to the MapFragment child. No other
 * request code is handled here.
 */
package ru.garnetix.beauty.business.feature_company_create

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_address.MapFragment
import ru.garnetix.beauty.business.feature_company_create.sphereactivity.SphereFragment

class CreateCompanyWrapper : BaseAppFragment() {

    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first screen is added only on a fresh start. After a restore, the child fragment
        // manager brings back the existing child, so adding it again would place a second copy on
        // top.
        if (savedInstanceState == null) {
            // Falls back to an empty Bundle when the wrapper was created without arguments.
            replaceFragmentWithoutStack(SphereFragment.newInstance(arguments ?: Bundle()))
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
        // Address picker results are forwarded to the map screen
        if (requestCode == MapFragment.LOCATION_CODE) {
            sendResultToTarget(MapFragment::class.java, requestCode, resultCode, data)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String): Fragment {
            val bundle = Bundle()
            // ChooseTypeFragment passes either "salon" or "master" here.
            bundle.putString("type", type)
            return CreateCompanyWrapper().apply {
                arguments = bundle
            }
        }
    }

}

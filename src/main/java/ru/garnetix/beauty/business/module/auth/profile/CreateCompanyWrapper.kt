/*
 * Hosts the company-creation flow in a plain container layout. It starts the flow with
 * SphereFragment and hands it this wrapper's own arguments, which carry the "type" string set by
 * newInstance. It also forwards activity results with request code 23123 to MapFragment through
 * sendResultToTarget.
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
import ru.garnetix.beauty.business.legacy.fragment.profile.MapFragment
import ru.garnetix.beauty.business.module.auth.profile.sphereactivity.SphereFragment

class CreateCompanyWrapper : BaseAppFragment() {

    companion object {
        @JvmStatic
        fun newInstance(type: String): Fragment {
            val bundle = Bundle()
            bundle.putString("type", type)

            val fragment = CreateCompanyWrapper()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val lazyViewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun getViewModel(): BlankViewModel {
        return lazyViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first screen is placed only on first creation, not when the fragment is rebuilt from
        // saved state. A missing arguments bundle becomes an empty one, so SphereFragment then
        // sees no "type".
        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(
                SphereFragment.newInstance(arguments ?: Bundle())
            )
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
     * Вручную пробрасывает результат запроса 23123 в MapFragment
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code stops here: nothing else is forwarded and super is not called.
        if (requestCode == 23123) {
            sendResultToTarget(MapFragment::class.java, requestCode, resultCode, data)
        }
    }
}

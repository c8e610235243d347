/*
 * Lets the user choose whether a new project is a company or a freelancer. It then replaces the
 * parent's content with CreateCompanyWrapper, typed "salon" or "master". Both rows share one
 * onClick, and each choice sends its own analytics event. A freelancer choice is refused with a
 * toast when any project in Repository is already a freelancer one. The view binding only exists
 * between onCreateView and onDestroyView, so every use of it is null-safe.
 */
package ru.garnetix.beauty.business.feature_company_create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_company_create.databinding.FragmentChooseTypeBinding

class ChooseTypeFragment : BaseAppFragment(), View.OnClickListener {

    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }


    override fun onResume() {
        super.onResume()
        disableDrawer()
    }

    /**
     * Null outside the view's lifetime; cleared in onDestroyView so the fragment does not keep the
     * destroyed view hierarchy.
     */
    private var binding: FragmentChooseTypeBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentChooseTypeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rlCompany?.setOnClickListener(this)
        binding?.rlFreelancer?.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance() =
            ChooseTypeFragment().apply {
                // An empty Bundle; nothing in this fragment reads its arguments.
                arguments = Bundle()
            }
    }

    override fun onClick(view: View) {
        // The two checks are separate ifs, but the ids differ, so at most one branch runs per
        // click.
        if (view.id == R.id.rl_company) {
            // The company path navigates before logging its event.
            parent?.replaceFragment(CreateCompanyWrapper.newInstance("salon"))
            AnalyticsHelper.sendEvent("user_type_company")
        }
        if (view.id == R.id.rl_freelancer) {
            // The event is sent before the ownership check, so it is logged even when the choice
            // is then refused.
            AnalyticsHelper.sendEvent("user_type_freelancer")
            // Only one freelancer project is allowed per user
            if (Repository.getInstance().getAll().any { it.isFreelancer }) {
                App.showToast(App.getStr(R.string.you_can_own_only_one_freelancer))
            } else {
                parent?.replaceFragment(CreateCompanyWrapper.newInstance("master"))
            }
        }
    }
}

/*
 * Offers a choice between creating a company and creating a freelancer project, then pushes
 * CreateCompanyWrapper through parent with type "salon" or "master". Taps on both rows reach
 * onClick once onViewCreated has wired them. The freelancer path first scans every project in
 * RepositoryImpl and stops with a toast if one is already a freelancer project, so this screen
 * never opens a second one.
 */
package ru.garnetix.beauty.business.module.auth.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.databinding.FragmentChooseTypeBinding

class ChooseTypeFragment : BaseAppFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): ChooseTypeFragment {
            val args = Bundle()
            val fragment = ChooseTypeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val lazyViewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun getViewModel(): BlankViewModel {
        return lazyViewModel
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, since the fragment can outlive its view;
     * the ?. calls skip work when no view exists.
     */
    private var binding: FragmentChooseTypeBinding? = null

    override fun onResume() {
        super.onResume()
        disableDrawer()
    }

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

    override fun onClick(view: View) {
        when {
            view.id == R.id.rl_company -> {
                // When parent is null the click does nothing.
                parent?.replaceFragment(
                    CreateCompanyWrapper.newInstance("salon")
                )
            }
            view.id == R.id.rl_freelancer -> {
                val projects = RepositoryImpl.getInstance().all
                // For example, with two projects of which one is a freelancer project, any() is
                // true, so the toast shows and no screen opens; with none, the flow falls through
                // to navigation.
                if (projects.any { it.isFreelancer }) {
                    Beauty.showToast(Beauty.getStr(R.string.you_can_own_only_one_freelancer))
                    return
                }
                parent?.replaceFragment(
                    CreateCompanyWrapper.newInstance("master")
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

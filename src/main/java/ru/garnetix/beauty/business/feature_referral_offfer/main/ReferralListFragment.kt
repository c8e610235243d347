/*
 * Shows the referral-offer list screen. The view binding's compose view renders ReferralListPane
 * from the view model's observed state, and user actions return to the view model as
 * ReferralListIntent values. Init is sent on creation, on error retry and after an activity result
 * with request code 444. An updated ReferralOffer published under UPDATE_SIGNAL becomes an
 * UpdateReceived intent. The binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.referral.ReferralOffer
import ru.garnetix.beauty.business.feature_referral_offfer.R
import ru.garnetix.beauty.business.feature_referral_offfer.databinding.FragmentReferralBinding
import ru.garnetix.beauty.business.feature_referral_offfer.main.composables.ReferralListPane
import ru.garnetix.beauty.business.feature_referral_offfer.main.mvi.ReferralListIntent

class ReferralListFragment : BaseAppFragment(), ErrorView.ErrorListener {
    companion object {
        const val UPDATE_SIGNAL = "UPDATE_SIGNAL"

        fun newInstance(): ReferralListFragment {
            val args = Bundle()
            val fragment = ReferralListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null outside the view lifecycle, so every use goes through safe calls.
     */
    private var binding: FragmentReferralBinding? = null

    /**
     * Created on first access and scoped to this fragment, so it survives view recreation.
     */
    override val viewModel: ReferralListViewModel by lazy {
        ViewModelProvider(this)[ReferralListViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReferralBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.referral_program_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentManager = requireActivity().supportFragmentManager
        // Registered on the activity's fragment manager, so senders must set their result there
        // under UPDATE_SIGNAL. A bundle without a "REFERRAL_OFFER" parcelable sends nothing.
        fragmentManager.setFragmentResultListener(
            UPDATE_SIGNAL,
            this
        ) { _, args ->
            val referralOffer =
                Extensions.getParcelableExtra(args, "REFERRAL_OFFER", ReferralOffer::class.java)
            referralOffer?.let {
                viewModel.sendIntent(ReferralListIntent.UpdateReceived(it))
            }
        }
        // Sent in onCreate rather than onViewCreated, so returning from the back stack with a new
        // view does not reload the list.
        viewModel.sendIntent(ReferralListIntent.Init)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()

        // Each emission replaces the whole composable content. The !! assumes the state LiveData
        // never emits null.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.compose?.setContent {
                ReferralListPane(state!!) { viewModel.sendIntent(it) }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 444 triggers a reload. Other results are ignored and super is not
        // called.
        if (requestCode == 444) {
            viewModel.sendIntent(ReferralListIntent.Init)
        }
    }

    private fun initMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.help_menu, menu)
                menu.findItem(R.id.help)?.setOnMenuItemClickListener {
                    viewModel.sendIntent(ReferralListIntent.OnMoreClick)
                    // Returning false leaves the click unconsumed, so normal menu handling still
                    // runs after the intent is sent.
                    return@setOnMenuItemClickListener false
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy.
        binding = null
    }

    override fun onReloadView() {
        // The error view's retry reloads the data through the same Init intent used at startup.
        viewModel.sendIntent(ReferralListIntent.Init)
    }
}

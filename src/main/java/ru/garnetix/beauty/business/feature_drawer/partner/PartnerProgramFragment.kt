/*
 * Shows the user's partner program state and handles its buttons. While the view model fetches
 * agent info, the root view stays hidden. The reply reaches updateView, which caches balance and
 * promo and picks one of two layouts; a failed fetch goes straight to setupViewsWithoutPromo. A
 * non-null promo shows the balance card, the promo card and the account button, and otherwise the
 * become-partner offer and the about link show. Clicks open web pages, copy or share the promo, or
 * ask the view model to create an agent.
 */
package ru.garnetix.beauty.business.feature_drawer.partner

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.response.AgentInfoResponse
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.databinding.FragmentPartnerProgramBinding

class PartnerProgramFragment : BaseAppFragment(),
    PartnerProgramView, View.OnClickListener, ErrorView.ErrorListener {

    companion object {

        @JvmStatic
        fun newInstance(args: Bundle?): Fragment {
            // A null bundle becomes an empty one, so arguments is never null for this fragment.
            val arguments = args ?: Bundle()
            val fragment = PartnerProgramFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override val viewModel by lazy { ViewModelProvider(this).get(PartnerProgramViewModel::class.java) }

    /**
     * Set only between onCreateView and onDestroyView; every access uses a safe call, so a
     * callback that arrives after the view is gone changes nothing.
     */
    private var binding: FragmentPartnerProgramBinding? = null
    /**
     * promo and balance are fields rather than view state, so they outlive onDestroyView and let a
     * recreated view be filled without a new request.
     */
    private var promo: String? = null
    private var balance: String? = null

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.bonus_program_title)
        disableDrawer()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentPartnerProgramBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.goToPartnerAccount?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp)
        )

        binding?.tvAbout?.setOnClickListener(this)
        binding?.promoCode?.setOnClickListener(this)
        binding?.goToPartnerAccount?.setOnClickListener(this)
        binding?.becomePartner?.setOnClickListener(this)
        binding?.myPromoCodeTitle?.setOnClickListener(this)
        binding?.icPromoCopy?.setOnClickListener(this)
        binding?.icPromoCodeShare?.setOnClickListener(this)

        // Both are non-null only after a reply that carried a promo, because updateView always
        // sets balance; after a reply without a promo, promo stays null and the data is fetched
        // again.
        if (balance != null && promo != null) {
            setupViews()
        } else {
            // Stays hidden until updateView or setupViewsWithoutPromo sets a layout, so the cards
            // do not show their default states before the reply.
            view.visibility = View.GONE
            viewModel.getAgentInfo()
        }
    }

    //заполняется вьюха
    override fun updateView(agentInfoResponse: AgentInfoResponse) {
        val balanceInfo: String = agentInfoResponse.data.balance.orEmpty()
        val currencyAbbr = agentInfoResponse.data.currency?.abbr ?: ""
        // Example: balance 1500 with currency abbr RUB gives "1500 RUB"; with no currency it gives
        // "1500 " with a trailing space.
        balance = "$balanceInfo $currencyAbbr"
        promo = agentInfoResponse.data.promo

        binding?.promoCode?.text = promo

        // A reply with no promo gets the same layout as a failed fetch.
        if (promo == null) {
            setupViewsWithoutPromo()
        } else {
            setupViews()
        }
    }

    private fun setupViews() {
        binding?.cvMyBalance?.visibility = View.VISIBLE
        binding?.cvMyPromoCode?.visibility = View.VISIBLE
        binding?.goToPartnerAccount?.visibility = View.VISIBLE
        binding?.becomePartner?.visibility = View.GONE
        binding?.tvAbout?.visibility = View.GONE
        binding?.balance?.text = balance
        binding?.promoCode?.text = promo
        this.view?.visibility = View.VISIBLE
    }

    override fun setupViewsWithoutPromo() {

        binding?.cvMyBalance?.visibility = View.GONE
        binding?.cvMyPromoCode?.visibility = View.GONE
        binding?.goToPartnerAccount?.visibility = View.GONE
        binding?.becomePartner?.visibility = View.VISIBLE
        binding?.tvAbout?.visibility = View.VISIBLE
        this.view?.visibility = View.VISIBLE
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.becomePartner -> {
                // On success the view model passes the create response to updateView, so the
                // screen switches layouts without a separate fetch.
                viewModel.doCreateAgent()

            }
            R.id.goToPartnerAccount -> {
                // Opens only while a context is attached; the URL is Api.main plus a path, passed
                // through Extensions.applyLinkParams.
                context?.let { GoogleTabsUtils.openGoogleTabs(it, Extensions.applyLinkParams("${Api.main}business/agent/companies/")) }
            }
            // View binding turns the id tv_about into tvAbout, so this branch handles clicks on
            // binding.tvAbout.
            R.id.tv_about -> {
                context?.let { GoogleTabsUtils.openGoogleTabs(it, Extensions.applyLinkParams("${Api.main}referrals/")) }
            }
            R.id.myPromoCodeTitle,
            R.id.icPromoCopy,
            R.id.promoCode -> {
                val clipboard: ClipboardManager =
                    context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setText(promo)
                App.showToast(App.getStr(R.string.copy_promo_code))
            }
            R.id.icPromoCodeShare -> {
                // With promo ABC this gives the begin string, a space, ABC, a space, then the end
                // string.
                val sharePromoText =
                    String.format("%s %s %s",
                        getString(R.string.share_promo_code_begin),
                        promo,
                        getString(R.string.share_promo_code_end)
                    )
                App.shareUserAction(sharePromoText, context)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * A retry from the error view repeats the first fetch.
     */
    override fun onReloadView() {
        viewModel.getAgentInfo()
    }

}

/*
 * Shows the user's partner status and lets them join the program, open partner web pages, or copy
 * and share their promo code. On view creation it wires every clickable element to onClick. It
 * then either redraws from the cached balance and promo, or hides the root view and asks
 * PartnerProgramViewModel for agent info. The view model answers through updateView or
 * setupViewsWithoutPromo, and both make the root visible again. The balance and promo fields live
 * on the fragment, not the view, so they survive view teardown. Returning to a screen that already
 * has both values skips the request.
 */
package ru.garnetix.beauty.business.legacy.fragment.partnerProgram

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.response.AgentInfoResponse
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.FragmentPartnerProgramBinding

class PartnerProgramFragment :
    BaseAppFragment(), PartnerProgramView, View.OnClickListener, ErrorView.ErrorListener {

    private var binding: FragmentPartnerProgramBinding? = null

    override fun getViewModel() = partnerProgramViewModel

    private val partnerProgramViewModel: PartnerProgramViewModel by lazy {
        ViewModelProvider(this).get(PartnerProgramViewModel::class.java)
    }

    /**
     * Cached across view recreation; both must be non-null to skip the network call in
     * onViewCreated.
     */
    private var balance: String? = null
    private var promo: String? = null

    override fun onResume() {
        super.onResume()

        context?.setCurrentTitle(R.string.partner_program_title)
        disableDrawer()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPartnerProgramBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            tvAbout?.setOnClickListener(this@PartnerProgramFragment)
            promoCode?.setOnClickListener(this@PartnerProgramFragment)
            goToPartnerAccount?.setOnClickListener(this@PartnerProgramFragment)
            becomePartner?.setOnClickListener(this@PartnerProgramFragment)
            myPromoCodeTitle?.setOnClickListener(this@PartnerProgramFragment)
            icPromoCopy?.setOnClickListener(this@PartnerProgramFragment)
            icPromoCodeShare?.setOnClickListener(this@PartnerProgramFragment)
        }

        if (balance != null && promo != null) {
            setupViews()
        } else {
            // Kept hidden so no half-filled layout flashes before the response decides which
            // variant to show.
            view.visibility = View.GONE
            getViewModel().getAgentInfo()
        }

    }

    override fun updateView(agentInfoResponse: AgentInfoResponse) {
        // Joins the amount and currency with a space, for example "150" and "RUB" give "150 RUB".
        // A missing currency leaves a trailing space, as in "150 ".
        val balance =
            agentInfoResponse.data.balance + " " + (agentInfoResponse.data.currency?.abbr?: "")
        this.balance = balance
        promo = agentInfoResponse.data.promo

        binding?.promoCode?.text = promo

        // A null promo means the user is not yet a partner, so the join layout is shown. The cache
        // check in onViewCreated then also fails, and the info is fetched again next time.
        if (promo == null) setupViewsWithoutPromo()
        else setupViews()
    }

    private fun setupViews() {
        binding?.cvMyBalance?.visibility = View.VISIBLE
        binding?.cvMyPromoCode?.visibility = View.VISIBLE

        binding?.goToPartnerAccount?.visibility = View.VISIBLE

        binding?.becomePartner?.visibility = View.GONE

        binding?.tvAbout?.visibility = View.GONE

        binding?.balance?.text = balance
        binding?.promoCode?.text = promo

        view?.visibility = View.VISIBLE

    }

    override fun setupViewsWithoutPromo() {
        binding?.cvMyBalance?.visibility = View.GONE
        binding?.cvMyPromoCode?.visibility = View.GONE

        binding?.goToPartnerAccount?.visibility = View.GONE

        binding?.becomePartner?.visibility = View.VISIBLE
        binding?.tvAbout?.visibility = View.VISIBLE

        view?.visibility = View.VISIBLE
    }

    companion object {

        @JvmStatic
        fun newInstance(args: Bundle?): Fragment {
            // A null bundle is replaced with an empty one, so arguments is never null.
            val safeArgs = args ?: Bundle()
            return PartnerProgramFragment().apply {
                arguments = safeArgs
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.becomePartner -> {
                // On success, the view model passes the new agent data to updateView, which
                // switches to the partner layout.
                getViewModel().doCreateAgent()
            }
            R.id.goToPartnerAccount -> {
                context?.let {
                    GoogleTabsUtils.openGoogleTabs(
                        it, Extensions.applyLinkParams(Api.main + "business/agent/companies/")
                    )
                }
            }
            // View binding exposes the tv_about id as tvAbout, so this branch matches the listener
            // set on tvAbout.
            R.id.tv_about -> {
                context?.let {
                    GoogleTabsUtils.openGoogleTabs(
                        it, Extensions.applyLinkParams(Api.main + "referrals/")
                    )
                }
            }
            // The title, copy icon and code text all copy the promo code to the clipboard and show
            // a confirmation toast.
            R.id.myPromoCodeTitle, R.id.icPromoCopy, R.id.promoCode -> {
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.text = promo
                Beauty.showToast(Beauty.getStr(R.string.copy_promo_code))
            }
            R.id.icPromoCodeShare -> {
                // Builds the share text from the opening string, the promo code and the closing
                // string, joined by single spaces.
                val textUserAction = String.format("%s %s %s",
                    getString(R.string.share_promo_code_begin), promo, getString(R.string.share_promo_code_end)
                )
                Beauty.shareUserAction(textUserAction, context)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to the destroyed views; every later
        // binding?. access does nothing.
        binding = null
    }

    override fun onReloadView() {
        // Called by the error view's retry, and repeats the same fetch as the first load.
        getViewModel().getAgentInfo()
    }
}

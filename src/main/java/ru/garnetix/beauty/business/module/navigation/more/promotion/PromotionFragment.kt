/*
 * Shows a promotion screen with two vertical menu lists filled from PromotionViewModel's
 * screenState. A tap on a list row comes back to the fragment as a partition id, and openPartition
 * turns that id into an analytics event plus either a browser tab or a fragment swap on the
 * parent. The view model gets its saved state and arguments in onCreate, before any view exists.
 * The state is observed only after the binding is inflated and both adapters are attached. Badge
 * updates come through BadgesHolder only between onResume and onPause, and only those for the
 * currently checked project are passed on.
 */
package ru.garnetix.beauty.business.module.navigation.more.promotion

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.BottomSpacer
import ru.garnetix.beauty.business.common.base.recycler.MarginDecoration
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.common.entity.more.menu.BannerUi
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentPromotionBinding
import ru.garnetix.beauty.business.legacy.fragment.wrappers.PremiumWrapper
import ru.garnetix.beauty.business.module.navigation.more.adapter.BannerCallback
import ru.garnetix.beauty.business.module.navigation.more.adapter.MenuAdapter
import ru.garnetix.beauty.business.module.navigation.more.adapter.PartitionCallback
import ru.garnetix.beauty.business.module.navigation.more.discount.DiscountsWrapper
import ru.garnetix.beauty.business.module.navigation.settings.SettingsFragment

/**
 * As an ErrorView.ErrorListener, a reload from the error view lands in onReloadView, which runs
 * the view model's init again.
 */
class PromotionFragment : BaseAppFragment(), ErrorView.ErrorListener {

    companion object {
        const val CONTROLLER_NOTIFY = "notify"
        const val CONTROLLER_SCHEDULE = "schedule"
        const val CONTROLLER_ONLINE_RECORD = "propertiesOfOnlineRecord"
        const val CONTROLLER_SCHEDULES = "schedules"
        /**
         * Any result carrying this request code calls onUpdateCodeReceived; resultCode and data
         * are not looked at.
         */
        const val UPDATE = 12345
        /**
         * The given bundle becomes the fragment's arguments, which onCreate hands to the view
         * model through readArguments.
         */
        fun newInstance(args: Bundle): Fragment {
            val fragment: Fragment = PromotionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only between onCreateView and onDestroyView; every use goes through safe calls, so calls
     * outside that window do nothing.
     */
    private var binding: FragmentPromotionBinding? = null

    /**
     * Created on first access, which is onCreate, and scoped to this fragment through
     * ViewModelProvider(this).
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this).get(PromotionViewModel::class.java)
    }
    override fun getViewModel(): PromotionViewModel = viewModelLazy.value

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UPDATE) {
            viewModel.onUpdateCodeReceived()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is restored first and readArguments runs after it, whether or not there was
        // saved state.
        if (savedInstanceState != null) {
            viewModel.restore(savedInstanceState)
        }
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPromotionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters are attached in initViews before render starts observing, so the first state
        // emitted lands in adapters already on screen.
        initViews()
        render()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as BeautyActivity).disableDrawer()
        (requireActivity() as BeautyActivity).setCurrentTitle(R.string.promotion)
        AnalyticsHelper.sendView("Продвижение",  this)
        // This subscription is undone in onPause, so the callback is registered only while the
        // fragment is resumed.
        BadgesHolder.subscribeProject(badgesCallback)
    }

    private fun initViews() {
        // Both lists get the same setup: a vertical layout, a BottomSpacer of 16 and a
        // MarginDecoration using the margin_16dp dimension. Each new view has a fresh binding, so
        // decorations do not pile up across view recreations.
        binding?.rvMenu?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.rvMenu?.addItemDecoration(BottomSpacer(16))
        binding?.rvMenu?.context?.also { context ->
            val marginDecoration = MarginDecoration(context,
                0,
                Beauty.getDimen(R.dimen.margin_16dp))
            binding?.rvMenu?.addItemDecoration(marginDecoration)
        }
        binding?.rvMenu?.adapter = doAdapter
        binding?.rvPartners?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.rvPartners?.addItemDecoration(BottomSpacer(16))
        binding?.rvPartners?.context?.also { context ->
            val marginDecoration = MarginDecoration(context,
                0,
                Beauty.getDimen(R.dimen.margin_16dp))
            binding?.rvPartners?.addItemDecoration(marginDecoration)
        }
        binding?.rvPartners?.adapter = partnersAdapter
    }

    /**
     * Both adapters are built with the fragment and outlive its views, which is why onDestroyView
     * detaches them. Only partition clicks and link clicks trigger an action here.
     */
    private val doAdapter = MenuAdapter(object : PartitionCallback {
        override fun onPartitionClicked(partitionId: Int) {
            openPartition(partitionId)
        }
    },object : BannerCallback{
        override fun onClickTransitionController(banner: BannerUi) {
        }

        override fun onClickTransitionLink(link: String?) {
            openBrowser(link)
        }

        override fun onCloseBannerClick(bannerId: Int) {}

    })

    private val partnersAdapter = MenuAdapter(object : PartitionCallback {
        override fun onPartitionClicked(partitionId: Int) {
            openPartition(partitionId)
        }
    },object : BannerCallback{
        override fun onClickTransitionController(banner: BannerUi) {
        }

        override fun onClickTransitionLink(link: String?) {
            openBrowser(link)
        }

        override fun onCloseBannerClick(bannerId: Int) {}

    })


    private fun render() {
        // Observing with viewLifecycleOwner ties the observer to the current view, so a recreated
        // view gets its own observer and the old one is removed.
        viewModel.screenState.observe(viewLifecycleOwner) { state ->

            if (doAdapter.items != state.providerDoList) {
                doAdapter.items = state.providerDoList
            }
            binding?.tvDoTitle?.visibility = if (state.providerDoList.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (partnersAdapter.items != state.providerPartnerList) {
                partnersAdapter.items = state.providerPartnerList
            }
            binding?.tvPartnersTitle?.visibility = if (state.providerPartnerList.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The scroll container's visibility depends only on the do list. When that list is
            // empty the whole container is hidden, even if partner items exist.
            binding?.nsvMore?.visibility = if (state.providerDoList.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    private fun openPartition(partitionID: Int) {
        // Any id not listed falls into the empty else branch, so tapping that row does nothing.
        // The first two ids log the same event but open different pages.
        when (partitionID) {
            4412 -> {
                AnalyticsHelper.logEvent("click_ya_business")
                openWebScreen("https://yandex.ru/project/direct/partner/garnetix")
            }
            827 -> {
                AnalyticsHelper.logEvent("click_ya_business")
                // The address is Api.main followed by the path after applyLinkParams has processed
                // it.
                openWebScreen(Api.main + Extensions.applyLinkParams("ru/owner/view/yaBusiness/"))
            }
            77 -> {
                AnalyticsHelper.logEvent("click_actions")
                (parent)?.replaceFragment(DiscountsWrapper.newInstance(Bundle()))
            }
            99 -> {
                AnalyticsHelper.logEvent("click_premium")
                (parent)?.replaceFragment(PremiumWrapper.newInstance(Bundle()))

            }else -> {
        }
        }
    }

    fun openBrowser(link: String?) {
        // A null link is skipped; otherwise a generic view intent is started for the parsed URI.
        link?.apply {
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(this))
            startActivity(webIntent)
        }
    }

    private fun initListeners() {
    }


    private fun openWebScreen(link: String) {
        // Does nothing when the fragment has no context.
        context?.also {
            GoogleTabsUtils.openGoogleTabs(it, link)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Adapters are cleared before the binding is dropped, so the RecyclerViews stop holding
        // adapters that live as long as the fragment.
        binding?.rvMenu?.adapter = null
        binding?.rvPartners?.adapter = null
        binding = null
    }

    override fun onReloadView() {
        viewModel.init()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the subscription in onResume.
        BadgesHolder.unsubscribeProject(badgesCallback)
    }

    private val badgesCallback = object : BadgesHolder.BadgesCallback {
        // Forwards badges only when they are non-null and projectID equals the project stored in
        // Preferences; updates for other projects are ignored.
        override fun onCountChanged(projectID: Int, badges: Badges?) {
            if (Preferences
                    .getInstance().checkedProjectID == projectID && badges != null
            ) viewModel.onUpdateBadge(badges)
        }
    }
}

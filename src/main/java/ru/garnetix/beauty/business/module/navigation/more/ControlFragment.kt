/*
 * Shows the owner's control menu, a RecyclerView of menu partitions and banners fed by
 * ControlViewModel.screenState, and turns each tap into navigation. Partition ids and banner
 * controller names are mapped to screens opened through parent.replaceFragment, to pages opened
 * through GoogleTabsUtils, or to an external app chosen by an ACTION_VIEW intent. onCreate
 * restores the view model, reads arguments and registers a fragment result listener. onViewCreated
 * wires the list and then observes state. onResume/onPause pair the project subscription, and
 * onPause also keeps the list's scroll state for the next view.
 */
package ru.garnetix.beauty.business.module.navigation.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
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
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.entity.more.menu.BannerUi
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentControlBinding
import ru.garnetix.beauty.business.feature_bonuses.BonusesContainer
import ru.garnetix.beauty.business.feature_chat.ChatWrapper
import ru.garnetix.beauty.business.feature_clients.ClientsContainer
import ru.garnetix.beauty.business.feature_mass_mailing.container.MassMailingContainer
import ru.garnetix.beauty.business.feature_permission.PermissionsContainer
import ru.garnetix.beauty.business.feature_retention.RetentionContainer
import ru.garnetix.beauty.business.feature_salary.SalaryContainer
import ru.garnetix.beauty.business.legacy.fragment.wrappers.PremiumWrapper
import ru.garnetix.beauty.business.module.navigation.NavigationFragment
import ru.garnetix.beauty.business.module.navigation.more.adapter.BannerCallback
import ru.garnetix.beauty.business.module.navigation.more.adapter.MenuAdapter
import ru.garnetix.beauty.business.module.navigation.more.adapter.PartitionCallback
import ru.garnetix.beauty.business.module.navigation.more.certificates.container.CertificatesContainer
import ru.garnetix.beauty.business.module.navigation.more.dashboard.DashboardWrapper
import ru.garnetix.beauty.business.module.navigation.more.discount.DiscountsWrapper
import ru.garnetix.beauty.business.module.navigation.more.finance.container.FinanceContainer
import ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.NotificationDashboardFragment
import ru.garnetix.beauty.business.module.navigation.more.online.CheckOnlineEntryFragment
import ru.garnetix.beauty.business.module.navigation.more.online.OnlineEntryFragment
import ru.garnetix.beauty.business.module.navigation.more.online.OnlineEntryWrapper
import ru.garnetix.beauty.business.module.navigation.more.promotion.PromotionWrapper
import ru.garnetix.beauty.business.module.navigation.more.resources.ResourcesWrapper
import ru.garnetix.beauty.business.module.navigation.more.review.container.ReviewsContainer
import ru.garnetix.beauty.business.module.navigation.more.sales.SalesWrapper
import ru.garnetix.beauty.business.module.navigation.more.workers.WorkersContainer

class ControlFragment : BaseAppFragment(), ErrorView.ErrorListener {
    /**
     * Exists only between onCreateView and onDestroyView, so every use goes through safe calls and
     * silently does nothing once the view is gone.
     */
    private var binding: FragmentControlBinding? = null
    /**
     * Created once per fragment instance and reused by every view it inflates, so items and
     * callbacks survive a view being destroyed and recreated from the back stack.
     */
    private var adapter: MenuAdapter = MenuAdapter(object : PartitionCallback {
        override fun onPartitionClicked(partitionId: Int) {
            openPartition(partitionId)
        }
    }, object : BannerCallback {
        override fun onClickTransitionLink(link: String?) {
            openBrowser(link)
        }

        // Navigates first and then asks the view model to clear all banners, not just the tapped
        // one.
        override fun onClickTransitionController(banner: BannerUi) {
            openFragmentFromBanner(banner.controller)
            viewModel.clearBanners()
        }

        // Only the id is forwarded; removing the banner from the list is left to the view model
        // and reaches the adapter through screenState.
        override fun onCloseBannerClick(bannerId: Int) {
            viewModel.onCloseBannerClick(bannerId)
        }
    })
    /**
     * Scoped to this fragment, so the same ControlViewModel survives configuration changes; first
     * touched in onCreate.
     */
    override val viewModel: ControlViewModel by lazy {
        ViewModelProvider(this)[ControlViewModel::class.java]
    }
    /**
     * Scroll state of the menu's LinearLayoutManager, taken in onPause and reapplied in initViews.
     * It lives only in this instance and is not written to the saved-state Bundle.
     */
    var state: Parcelable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomNavigationEnabled = true
        // restore runs only when the fragment is recreated from saved state; readArguments runs on
        // every creation, after any restore.
        if (savedInstanceState != null) viewModel.restore(savedInstanceState)
        viewModel.readArguments(arguments)

        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // a result is delivered only while the fragment is at least started; the result key and
        // bundle are ignored and the workers screen is shown.
        this.requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_CREATE_WORKERS", this
        ) { _, _ -> parent?.replaceFragment(WorkersContainer.newInstance(Bundle()), false) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentControlBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        render()
    }

    override fun onResume() {
        // Hard cast: fails if the fragment is detached or hosted by an activity other than
        // BeautyActivity.
        super.onResume()
        (context as BeautyActivity).enableDrawer()
        context?.setCurrentTitle(R.string.control)
        AnalyticsHelper.sendView("Управление", this)
        // Paired with unsubscribeProject in onPause, so the project subscription is live only
        // while the screen is resumed.
        viewModel.subscribeProject()
    }

    override fun onPause() {
        super.onPause()
        viewModel.unsubscribeProject()
        // Saved here rather than in onDestroyView so the position is captured while the
        // RecyclerView still exists, for example before another screen replaces this one.
        state = (binding?.rvMenu?.layoutManager as LinearLayoutManager?)?.onSaveInstanceState()
    }

    override fun onDestroyView() {
        // Detaching the adapter releases the old RecyclerView, so the long-lived adapter does not
        // keep a destroyed view alive.
        binding?.rvMenu?.adapter = null
        binding = null
        super.onDestroyView()
    }

    private fun initViews() {
        // Restore is skipped when the layout provides no layout manager. Calling it before the
        // adapter is attached works because LinearLayoutManager keeps the pending state until the
        // next layout.
        if (binding?.rvMenu?.layoutManager != null) {
            if (state != null) {
                (binding?.rvMenu?.layoutManager as LinearLayoutManager?)?.onRestoreInstanceState(state)
            }
        }
        // Decorations are added on every view creation; each call gets a freshly inflated
        // RecyclerView, so they do not stack up.
        binding?.rvMenu?.context?.let { context ->
            binding?.rvMenu?.addItemDecoration(
                MarginDecoration(
                    context,
                    Beauty.getDimen(R.dimen.margin_16dp),
                    Beauty.getDimen(R.dimen.margin_16dp)
                )
            )
        }
        binding?.rvMenu?.addItemDecoration(BottomSpacer(16))

        binding?.rvMenu?.adapter = adapter
    }

    private fun render() {
        // Bound to viewLifecycleOwner so the observer is removed with the view, and a recreated
        // view gets a fresh observer and the latest state at once.
        viewModel.screenState.observe(viewLifecycleOwner) {
            // Lists are compared with equals, so an emission with an equal menu does not reset the
            // adapter's items.
            if (adapter.getItems() != it.providerMenuList) adapter.setItems(it.providerMenuList)
            // A "review" key in the start arguments opens the reviews screen once; clearing it
            // stops later emissions and recreated views from opening it again.
            if (it.startArgs != null && it.startArgs!!.containsKey("review")) {
                openReview()
                viewModel.clearStartArgs()
            }
            // The whole scroll container is hidden while the menu list is empty.
            binding?.nsvMore?.isVisible = it.providerMenuList.isNotEmpty()
        }
    }

    // Menu partition ids come from the server-side menu list
    private fun openPartition(partitionID: Int) {
        // Any id not listed here is ignored without feedback.
        when (partitionID) {
            55 -> {
                AnalyticsHelper.logEvent("click_analytics")
                parent?.replaceFragment(DashboardWrapper.newInstance(Bundle()))
            }
            3 -> {
                AnalyticsHelper.logEvent("click_clients")
                parent?.replaceFragment(ClientsContainer.newInstance())
            }
            100 -> {
                AnalyticsHelper.logEvent("click_finances")
                parent?.replaceFragment(FinanceContainer.newInstance())
            }
            31231 -> {
                AnalyticsHelper.logEvent("click_salary")
                parent?.replaceFragment(SalaryContainer.newInstance())
            }
            23 -> parent?.replaceFragment(ResourcesWrapper.newInstance(Bundle()))
            20 -> parent?.replaceFragment(OnlineEntryWrapper.newInstance(Bundle()))
            16 -> {
                AnalyticsHelper.logEvent("click_feedback")
                parent?.replaceFragment(ReviewsContainer.newInstance())
            }
            66 -> {
                AnalyticsHelper.logEvent("click_bonuses")
                parent?.replaceFragment(BonusesContainer.newInstance(Bundle()))
            }
            77 -> parent?.replaceFragment(DiscountsWrapper.newInstance(Bundle()))
            1112 -> {
                AnalyticsHelper.logEvent("click_promotion")
                parent?.replaceFragment(PromotionWrapper.newInstance(Bundle()))
            }
            88 -> parent?.replaceFragment(MassMailingContainer.newInstance())
            25 -> {
                AnalyticsHelper.logEvent("click_certificates")
                parent?.replaceFragment(CertificatesContainer.newInstance())
            }
            101 -> {
                AnalyticsHelper.logEvent("click_sales")
                parent?.replaceFragment(SalesWrapper.newInstance(Bundle()))
            }
            17 -> parent?.replaceFragment(PermissionsContainer.newInstance(Bundle()))
            24 -> parent?.replaceFragment(RetentionContainer.newInstance(Bundle()))

            // Here applyLinkParams gets only the language and path and Api.main is prepended
            // afterwards, while the tips case below passes the full URL, Api.main included, to
            // applyLinkParams.
            612 -> openWebScreen(Api.main + Extensions.applyLinkParams("${Preferences.getInstance().appLang}/owner/view/companyrecordrules/"))

            50 -> {
                AnalyticsHelper.logEvent("click_tips")
                openWebScreen(Extensions.applyLinkParams(Api.main + Preferences.getInstance().appLang + "/owner/view/tips/"))
            }

            99 -> parent?.replaceFragment(PremiumWrapper.newInstance(Bundle()))

            712 -> openWebScreen(Api.main + Extensions.applyLinkParams("${Preferences.getInstance().appLang}/owner/view/fines/"))

            823 -> openWebScreen(Api.main + Extensions.applyLinkParams("${Preferences.getInstance().appLang}/business/tariff/"))

            935 -> openWebScreen(Api.main + Extensions.applyLinkParams("${Preferences.getInstance().appLang}/owner/view/integration/type/"))

            // Uses the fixed "ru" segment instead of Preferences.appLang, so this page ignores the
            // app language.
            827 -> openWebScreen("${Api.main}${Extensions.applyLinkParams("ru/owner/view/yaBusiness/")}")
        }
    }

    private fun openBrowser(link: String?) {
        // A null link does nothing; startActivity throws ActivityNotFoundException when no
        // installed app handles the parsed URI.
        link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }?.let { startActivity(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the UPDATE request code (12345) is handled; result code and data are not checked.
        if (requestCode == UPDATE) {
            viewModel.onUpdateCodeReceived()
        }
    }

    override fun onReloadView() {
        // Retry from the ErrorView reruns the view model's initial loading.
        viewModel.init()
    }

    private fun openWebScreen(link: String) {
        // Does nothing while the fragment has no context.
        context?.let { GoogleTabsUtils.openGoogleTabs(it, link) }
    }

    private fun openSecureWebView(link: String) {
        parent?.replaceFragment(WebFragment.newInstance(link))
    }

    private fun openFragmentFromBanner(controller: String?) {
        // A null controller, or a name not matched below, leaves the screen unchanged.
        if (controller != null) {
            when (controller) {
                "schedule",
                "schedules" -> {
                    // Switches the bottom navigation to the schedule tab through the
                    // NavigationFragment's view model; if the root fragment is of another type,
                    // nothing happens.
                    rootFragment.let { root ->
                        ((root as? NavigationFragment)?.viewModel)?.changeFragment(R.id.nav_schedule)
                    }
                }
                "support" -> OpenSupportService.start(
                    viewModel, object : OpenSupportService.SupportChatListener {
                        override fun onSuccess(
                            chat: Dialog?,
                            usersList: ArrayList<ChatUser>,
                            messages: ArrayList<Message>,
                        ) {
                            parent?.replaceFragment(
                                ChatWrapper.newInstance(
                                    chat,
                                    usersList,
                                    messages,
                                )
                            )
                        }
                    }
                )

                "mailing" -> {
                    parent?.replaceFragment(MassMailingContainer.newInstance())
                }
                "notify" -> {
                    parent?.replaceFragment(NotificationDashboardFragment.newInstance())
                }
                "propertiesOfOnlineRecord" -> {
                    // A project whose moderation value is exactly "new" gets the check screen;
                    // every other value, including null, gets the online entry settings.
                    if (RepositoryImpl.getInstance().checkedProject.moderation == "new") {
                        parent?.replaceFragment(CheckOnlineEntryFragment())
                    } else {
                        parent?.replaceFragment(OnlineEntryFragment())
                    }
                }
            }
        }
    }

    /**
     * Also called from render when the start arguments carry the "review" key.
     */
    fun openReview() {
        parent?.replaceFragment(ReviewsContainer.newInstance())
    }

    companion object {
        const val UPDATE = 12345

        /**
         * args may be null; onCreate passes them to viewModel.readArguments, where a "review" key
         * can later trigger openReview.
         */
        fun newInstance(args: Bundle?): Fragment {
            val fragment = ControlFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

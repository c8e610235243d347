/*
 * Shows the settings menu that SettingsViewModel produces in a RecyclerView and sends each tap to
 * another screen, an in-app web page or a browser tab. In onCreate the view model gets any saved
 * state and the fragment arguments, and a fragment-result listener is set up for banner controller
 * keys. Once the view exists, the adapter is attached and the screen state is observed, which
 * keeps the menu list in step and can pop up a banner dialog. Menu taps go through openPartition
 * and banner taps go through openFragmentFromBanner or openBrowser, mostly ending in
 * replaceFragment on the parent. onResume and onPause pair the project subscription, and onPause
 * also saves the list scroll position for initViews to reapply.
 */
package ru.garnetix.beauty.business.module.navigation.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.MarginDecoration
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.entity.more.menu.BannerUi
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.screen.banner.FullBannerDialog
import ru.garnetix.beauty.business.common.screen.banner.ShortBannerDialog
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.acquiringUrl
import ru.garnetix.beauty.business.databinding.FragmentSettingsBinding
import ru.garnetix.beauty.business.feature_bonuses.BonusesContainer
import ru.garnetix.beauty.business.feature_chat.ChatWrapper
import ru.garnetix.beauty.business.feature_company_profile.container.ProfileContainer
import ru.garnetix.beauty.business.feature_mass_mailing.container.MassMailingContainer
import ru.garnetix.beauty.business.feature_permission.PermissionsContainer
import ru.garnetix.beauty.business.feature_retention.RetentionContainer
import ru.garnetix.beauty.business.legacy.fragment.wrappers.PremiumWrapper
import ru.garnetix.beauty.business.module.navigation.NavigationFragment
import ru.garnetix.beauty.business.module.navigation.more.adapter.BannerCallback
import ru.garnetix.beauty.business.module.navigation.more.adapter.MenuAdapter
import ru.garnetix.beauty.business.module.navigation.more.adapter.PartitionCallback
import ru.garnetix.beauty.business.module.navigation.more.alerts.NotificationWrapper
import ru.garnetix.beauty.business.module.navigation.more.certificates.container.CertificatesContainer
import ru.garnetix.beauty.business.module.navigation.more.dashboard.DashboardWrapper
import ru.garnetix.beauty.business.module.navigation.more.discount.DiscountsWrapper
import ru.garnetix.beauty.business.module.navigation.more.finance.container.FinanceContainer
import ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.NotificationDashboardFragment
import ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.container.NotificationDashboardContainer
import ru.garnetix.beauty.business.module.navigation.more.online.CheckOnlineEntryFragment
import ru.garnetix.beauty.business.module.navigation.more.online.OnlineEntryFragment
import ru.garnetix.beauty.business.module.navigation.more.online.OnlineEntryWrapper
import ru.garnetix.beauty.business.module.navigation.more.resources.ResourcesWrapper
import ru.garnetix.beauty.business.module.navigation.more.review.container.ReviewsContainer
import ru.garnetix.beauty.business.module.navigation.more.services.ServicesWrapper
import ru.garnetix.beauty.business.module.navigation.more.workers.WorkersContainer

/**
 * Настройки.
 *
 * В этом фрагменте приходится зачищать аргументы, котоыре перешли через баннеры или с VM
 * */
class SettingsFragment : BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * Created lazily, so the first access in onCreate ties it to this fragment's ViewModelStore
     * and it outlives view recreation.
     */
    override val viewModel: SettingsViewModel by lazy {
        ViewModelProvider(this).get(SettingsViewModel::class.java)
    }
    /**
     * Set in onCreateView and nulled in onDestroyView; every use goes through safe calls, so calls
     * made while there is no view do nothing.
     */
    private var binding: FragmentSettingsBinding? = null
    /**
     * Built once per fragment instance, so it outlives each view. onDestroyView detaches it from
     * the RecyclerView.
     */
    private val adapter = MenuAdapter(object : PartitionCallback {
        override fun onPartitionClicked(partitionId: Int) {
            openPartition(partitionId)
        }
    }, object : BannerCallback {
        override fun onClickTransitionLink(link: String?) {
            openBrowser(link)
        }

        // Opens the screen named by the banner's controller first, then passes the banner id to
        // the view model's clearBanners.
        override fun onClickTransitionController(banner: BannerUi) {
            openFragmentFromBanner(banner.controller)
            viewModel.clearBanners(banner.id)
        }

        override fun onCloseBannerClick(bannerId: Int) {
            viewModel.onCloseBannerClick(bannerId)
        }

    })

    /**
     * Scroll position of the menu's LinearLayoutManager, written in onPause and read in initViews.
     * It is held in a field rather than a Bundle, so it lasts only as long as this fragment
     * instance.
     */
    var state: Parcelable? = null

    /**
     * Only request code 3336 is handled here, and it refreshes the online entry data whatever
     * resultCode is. Other codes are left to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3336) {
            viewModel.updateOnlineEntry()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is handed to the view model before the arguments are read. The result
        // listener is registered here, before any view exists.
        super.onCreate(savedInstanceState)
        setBottomNavigationEnabled(true)
        savedInstanceState?.run { viewModel.restore(this) }
        viewModel.readArguments(arguments)
        setResultListeners()

    }

    /**
     * The listener lives on the activity's fragment manager with this fragment as lifecycle owner.
     * Results under "banner_controller" are delivered once it is at least started, and the
     * listener is dropped when the fragment is destroyed.
     */
    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "banner_controller",
            this
        ) { _, bundle ->
            when (bundle.getString("banner_controller")) {
                "support" -> {

                    // Opens the support chat through OpenSupportService with this view model. The
                    // chat screen replaces the current one only when onSuccess is called.
                    OpenSupportService.start(viewModel, object : OpenSupportService.SupportChatListener {
                        override fun onSuccess(chat: Dialog?, usersList: ArrayList<ChatUser>, messages: ArrayList<Message>) {
                            parent?.replaceFragment(ChatWrapper.newInstance(chat, usersList, messages))
                        }
                    })
                }
                CONTROLLER_ONLINE_RECORD -> {
                    // A project whose moderation is "new" gets CheckOnlineEntryFragment and any
                    // other gets OnlineEntryFragment. openFragmentFromBanner applies the same
                    // rule.
                    if (RepositoryImpl.getInstance().checkedProject.moderation == "new") {
                        parent?.replaceFragment(CheckOnlineEntryFragment())
                    } else {
                        parent?.replaceFragment(OnlineEntryFragment())
                    }
                }
                CONTROLLER_NOTIFY -> {
                    parent?.replaceFragment(NotificationDashboardFragment.newInstance())
                }
                // Both schedule keys switch the root NavigationFragment to the schedule tab. If
                // the root is not a NavigationFragment, nothing happens.
                CONTROLLER_SCHEDULE, CONTROLLER_SCHEDULES -> {
                    (rootFragment as? NavigationFragment)?.viewModel?.changeFragment(R.id.nav_schedule)

                }
                "mailing" -> {
                    parent?.replaceFragment(MassMailingContainer.newInstance())
                    
                }
            }
            // Runs after every result, including controller values that match no branch.
            arguments?.clear()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container, which the fragment framework does itself.
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        render()
    }

    override fun onResume() {
        // The project subscription starts here and is undone in onPause, so it is active only
        // while the fragment is resumed.
        super.onResume()
        (context as BeautyActivity).enableDrawer()
        context?.setCurrentTitle(R.string.settings)
        AnalyticsHelper.sendView("Настройки", this)
        viewModel.subscribeProject()
    }

    override fun onPause() {
        super.onPause()
        viewModel.unsubscribeProject()
        // Captured on each pause so that initViews can restore the position when the view is
        // recreated from the back stack.
        state = (binding?.rvMenu?.layoutManager as LinearLayoutManager?)?.onSaveInstanceState()

    }

    override fun onDestroyView() {
        // The adapter is detached before the binding is dropped, so the long-lived adapter keeps
        // no reference to the destroyed RecyclerView.
        binding?.rvMenu?.adapter = null
        binding = null
        super.onDestroyView()
    }

    private fun initViews() {
        binding?.rvMenu?.adapter = adapter
        // Restores only when the RecyclerView already has a layout manager and a position was
        // saved, so a fresh instance starts at the top.
        if (binding?.rvMenu?.layoutManager != null && state != null) {
            (binding?.rvMenu?.layoutManager as LinearLayoutManager?)?.onRestoreInstanceState(state)
        }
        // Each view creation adds one decoration to a new RecyclerView, so decorations do not pile
        // up. The same 16dp dimension is passed for both margin arguments.
        binding?.rvMenu?.context?.let {
            val marginDecoration = MarginDecoration(
                it,
                Beauty.getDimen(R.dimen.margin_16dp),
                Beauty.getDimen(R.dimen.margin_16dp)
            )
            binding?.rvMenu?.addItemDecoration(marginDecoration)
        }
    }

    private fun render() {
        // Observing with viewLifecycleOwner removes the observer in onDestroyView and adds a fresh
        // one with each new view.
        viewModel.getScreenState().observe(viewLifecycleOwner) {
            with(it) {
                // The list is replaced only when it is not equal to the adapter's current items,
                // so repeated emissions of an equal list do not reset the adapter.
                if (adapter.items != providerMenuList) adapter.setItems(this.providerMenuList)
                // A popup is shown only when the show flag is set and a banner is present.
                // showPopup then clears the popup banner in the view model.
                if (this.popupBanner.show) {
                    this.popupBanner.banner?.let { banner -> showPopup(banner) }
                }
                // An empty menu list hides nsvMore. For example, a list of 0 items gives GONE and
                // a list of 3 items gives VISIBLE.
                binding?.nsvMore?.visibility = if (providerMenuList.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * Maps the id from the adapter to a destination. Most ids replace the current screen in the
     * parent, some log an analytics event first, several open a URL in a browser tab, and an
     * unknown id does nothing.
     */
    private fun openPartition(partitionId: Int) {
        when (partitionId) {
            8 -> {
                AnalyticsHelper.logEvent("click_services")
                parent?.replaceFragment(ServicesWrapper.newInstance(Bundle(), false))

            }
            10 -> {
                AnalyticsHelper.logEvent("click_alerts")
                parent?.replaceFragment(NotificationWrapper.newInstance(Bundle()))
            }

            12 -> {
                AnalyticsHelper.logEvent("click_employees")
                parent?.replaceFragment(WorkersContainer.newInstance(Bundle()))
            }

            15 -> {
                AnalyticsHelper.logEvent("click_profile")

                parent?.replaceFragment(ProfileContainer.newInstance(Bundle()))
            }

            16 -> {
                parent?.replaceFragment(ReviewsContainer.newInstance())

            }
            20 -> {
                AnalyticsHelper.logEvent("click_online_entry")
                parent?.replaceFragment(OnlineEntryWrapper.newInstance(Bundle()))

            }
            100 -> {
                parent?.replaceFragment(FinanceContainer.newInstance())
            }
            66 -> {
                parent?.replaceFragment(BonusesContainer.newInstance(Bundle()))
            }
            17 -> {
                AnalyticsHelper.logEvent("click_poject_access")
                parent?.replaceFragment(PermissionsContainer.newInstance(Bundle()))
            }
            // Opens an in-app web screen with a title instead of a browser tab.
            1707 -> {
                AnalyticsHelper.logEvent("click_db_web")
                onWebClick()
            }
            // Shows the two-item help popup instead of navigating.
            1337 -> {
                onHelpClick()
            }
            77 -> {
                parent?.replaceFragment(DiscountsWrapper.newInstance(Bundle()))
            }
            99 -> {
                parent?.replaceFragment(PremiumWrapper.newInstance(Bundle()))
            }
            18 -> {
                AnalyticsHelper.logEvent("click_notifications")
                parent?.replaceFragment(NotificationDashboardContainer.newInstance())
            }
            55 -> {
                parent?.replaceFragment(DashboardWrapper.newInstance(Bundle()))
            }
            23 -> {
                AnalyticsHelper.logEvent("click_resources")
                parent?.replaceFragment(ResourcesWrapper.newInstance(Bundle()))
            }
            1113 -> {
                AnalyticsHelper.logEvent("click_acquiring")
                // Uses requireActivity and request code 444. The other tab openings use
                // context?.let and simply skip when the fragment is detached.
                GoogleTabsUtils.openGoogleTabs(requireActivity(), acquiringUrl, 444)
            }
            24 -> {
                parent?.replaceFragment(RetentionContainer.newInstance(Bundle()))

            }
            935 -> {
                AnalyticsHelper.logEvent("click_integration")
                // The URL is Api.main plus the language-prefixed path run through applyLinkParams.
                val link = Api.main + Extensions.applyLinkParams(Preferences.getInstance().appLang + "/owner/view/integration/type/")
                context?.let {
                    GoogleTabsUtils.openGoogleTabs(it, link)
                }
            }
            823 -> {
                AnalyticsHelper.logEvent("click_tariff")
                val link = Api.main + Extensions.applyLinkParams(Preferences.getInstance().appLang + "/business/tariff/")
                context?.let {
                    GoogleTabsUtils.openGoogleTabs(it, link)
                }
            }
            612 -> {
                val link = Api.main + Extensions.applyLinkParams(Preferences.getInstance().appLang + "/owner/view/companyrecordrules/")
                context?.let {
                    GoogleTabsUtils.openGoogleTabs(it, link)
                }
            }
            50 -> {
                openWebScreen(Extensions.applyLinkParams(Api.main + Preferences.getInstance().appLang + "/owner/view/tips/"))
            }
            827 -> {
                openWebScreen(Api.main + Extensions.applyLinkParams("ru/owner/view/yaBusiness/"))
            }
            25 -> {
                parent?.replaceFragment(CertificatesContainer.newInstance())
            }
        }
    }

    fun openBrowser(link: String?) {
        // A null link does nothing, and a non-null one is sent to the system as an ACTION_VIEW
        // intent.
        link?.run {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(this))
            )
        }
    }

    private fun openWebScreen(link: String) {
        context?.let {
            GoogleTabsUtils.openGoogleTabs(it, link)
        }
    }

    private fun openSecureWebView(link: String) {
        parent?.replaceFragment(WebFragment.newInstance(link))
    }

    /**
     * Handles only the online-record, notify and schedule controllers. Any other value, including
     * null, does nothing, and there is no support or mailing branch as there is in the result
     * listener.
     */
    private fun openFragmentFromBanner(controller: String?) {
        when (controller) {
            CONTROLLER_ONLINE_RECORD -> {
                if (RepositoryImpl.getInstance().checkedProject.moderation == "new") {
                    parent?.replaceFragment(CheckOnlineEntryFragment())
                } else {
                    parent?.replaceFragment(OnlineEntryFragment())
                }

            }
            CONTROLLER_NOTIFY -> {
                parent?.replaceFragment(NotificationDashboardFragment.newInstance())
            }
            CONTROLLER_SCHEDULE, CONTROLLER_SCHEDULES -> {
                (rootFragment as? NavigationFragment)?.viewModel?.changeFragment(R.id.nav_schedule)

            }
        }
    }

    private fun onWebClick() {
        // The page opens inside the parent's container, with its title taken from a string
        // resource.
        openWebFragment(
            Api.main + Extensions.applyLinkParams("owner/view/info/business/"),
            Beauty.getStr(R.string.title_db_web)
        )
    }

    /**
     * Called by ErrorView on retry, and it reruns the view model's init.
     */
    override fun onReloadView() {
        viewModel.init()
    }

    private fun openWebFragment(url: String, title: String) {
        parent?.replaceFragment(WebFragment.newInstance(url, title))
    }

    private fun onHelpClick() {
        // Wrapping the context applies PopupMenuStyle. The menu is anchored to fakeView at
        // Gravity.END, with support listed first (order 1) and help second (order 2).
        val wrapper = ContextThemeWrapper(context, R.style.PopupMenuStyle)

        val popup = PopupMenu(wrapper, binding?.fakeView, Gravity.END)
        popup.menu.add(0, R.id.support, 1, Beauty.getStr(R.string.help_maintanance))
        popup.menu.add(0, R.id.help, 2, Beauty.getStr(R.string.help_faq))
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.support) {
                // Each item logs "click_help" with its own source value before acting.
                AnalyticsHelper.logEvent("click_help", hashMapOf("source" to "support_chat"))
                OpenSupportService.start(viewModel, object : OpenSupportService.SupportChatListener {
                    override fun onSuccess(chat: Dialog?, usersList: ArrayList<ChatUser>, messages: ArrayList<Message>) {
                        parent?.replaceFragment(ChatWrapper.newInstance(chat, usersList, messages))
                    }
                })
            }
            if (item.itemId == R.id.help) {
                AnalyticsHelper.logEvent("click_help", hashMapOf("source" to "support_center"))
                openBrowser(
                    Extensions.applyLinkParams(
                        Api.main + "/" + Preferences.getInstance().appLang + "/owner/view/support/"
                    )
                )
            }
            // Returns false for both items, so the click is reported as not consumed.
            return@setOnMenuItemClickListener false
        }
        popup.show()


    }

    private fun showPopup(banner: Banner) {
        // The view model's popup banner is cleared before anything else, so it stays cleared even
        // when the destroyed-activity return below is taken.
        viewModel.clearPopUpBanner()
        // The tag is the dialog class's simple name, so at most one full and one short banner
        // dialog are looked up at a time.
        val fClass =
            (if (banner.isFull) FullBannerDialog::class.java else ShortBannerDialog::class.java).simpleName
        val f = (activity as BaseActivity?)?.findFragmentByTag(fClass)
        // Stops before touching the fragment manager of an activity that is already destroyed.
        if (activity?.isDestroyed == true) return
        if (f == null) {
            if (banner.isFull) {
                (activity as BaseActivity?)?.supportFragmentManager?.let {
                    FullBannerDialog.newInstance(banner).show(it)
                }
            } else {
                (activity as BaseActivity?)?.supportFragmentManager?.let {
                    ShortBannerDialog.newInstance(banner).show(it)
                }
            }
        } else {
            // When a dialog of that type is already shown, its onResume is called instead of
            // showing a second one.
            f.onResume()
        }
    }


    /**
     * These controller keys are compared with banner controller strings in both the result
     * listener and openFragmentFromBanner.
     */
    companion object {
        const val CONTROLLER_NOTIFY = "notify"
        const val CONTROLLER_ONLINE_RECORD = "propertiesOfOnlineRecord"
        const val CONTROLLER_SCHEDULE = "schedule"
        const val CONTROLLER_SCHEDULES = "schedules"


        /**
         * The given bundle becomes the arguments that onCreate passes to readArguments and that
         * the result listener clears.
         */
        fun newInstance(args: Bundle): Fragment =
            SettingsFragment().apply { arguments = args }
    }


}

/*
 * Drives the settings menu screen. It builds a fixed list of menu entries, adds live data to them
 * (reviews badge, online-booking status, client count, banners and a popup banner) and routes taps
 * to other screens or web pages. Every intent from the screen is handled in its own IO coroutine
 * by processIntents, which hands it to a process* method; InitData picks the menu mode and chains
 * a SetupSettings or SetupControl intent. Banners, online status and client count each keep a
 * saved copy plus a timestamp in the repository, and a request is skipped while that timestamp is
 * under one hour old, in which case the saved copy fills the state. State changes are copies of
 * SettingsState made through updateState, while anything needing a context only works when view is
 * a SettingsFragment.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._client.GetClientsUseCase
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.entity.Pagination
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.acquiringUrl
import ru.garnetix.beauty.business.feature_alerts.notifications.NotificationContainer
import ru.garnetix.beauty.business.feature_bonuses.BonusesContainer
import ru.garnetix.beauty.business.feature_certificates.main.CertificatesFragment
import ru.garnetix.beauty.business.feature_chat.ChatWrapper
import ru.garnetix.beauty.business.feature_clients.ClientsContainer
import ru.garnetix.beauty.business.feature_company_profile.container.ProfileContainer
import ru.garnetix.beauty.business.feature_dashboard.dashboard.DashboardContainer
import ru.garnetix.beauty.business.feature_deals.container.DealsContainer
import ru.garnetix.beauty.business.feature_finance.container.FinanceContainer
import ru.garnetix.beauty.business.feature_mass_mailing.container.MassMailingContainer
import ru.garnetix.beauty.business.feature_menu.R
import ru.garnetix.beauty.business.feature_menu.settings.SettingsFragment.Companion.SettingsMode
import ru.garnetix.beauty.business.feature_menu.settings.mvi.BannerUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuFactory
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuItemUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.OnlineEntryStatus
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent
import ru.garnetix.beauty.business.feature_menu.settings.mvi.PopupBannerState
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState
import ru.garnetix.beauty.business.feature_menu.settings.mvi.toBannerUi
import ru.garnetix.beauty.business.feature_notification.dashBoard.NotificationDashBoardFragment
import ru.garnetix.beauty.business.feature_online_booking.OnlineEntryContainer
import ru.garnetix.beauty.business.feature_online_booking.old.CheckOnlineEntryFragment
import ru.garnetix.beauty.business.feature_permission.PermissionsContainer
import ru.garnetix.beauty.business.feature_pickers.employees.SmartSelectionFragment
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SelectionDataType
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SelectionType
import ru.garnetix.beauty.business.feature_premium.premium.PremiumContainer
import ru.garnetix.beauty.business.feature_referral_offfer.main.ReferralListFragment
import ru.garnetix.beauty.business.feature_reviews.ReviewsContainer
import ru.garnetix.beauty.business.feature_salary.SalaryContainer
import ru.garnetix.beauty.business.feature_sales_analytics.SalesWrapper
import ru.garnetix.beauty.business.feature_services.ServicesContainer
import ru.garnetix.beauty.business.feature_services.resources.ResourcesContainer
import ru.garnetix.beauty.business.feature_windows.main.FreeSlotsFragment
import ru.garnetix.beauty.business.module.navigation.control.workers.WorkersContainer

class SettingsViewModel : BaseMVIViewModel<SettingsState, SettingsIntent>() {

    /**
     * Built once per ViewModel from the inherited repository; both client-count loaders call it
     * and read only the count from its response.
     */
    private val getClientsUseCase: GetClientsUseCase = GetClientsUseCase(repository)

    // Item ids are the keys handled in processOnMenuClick
    internal val menuItemsList: List<MenuItemUi> = listOf(
        MenuItemUi(55, App.getStr(R.string.dashboard), R.drawable.more_dashboard_26dp_x_26dp),
        MenuItemUi(3, App.getStr(R.string.clients), R.drawable.more_clients_26dp_x_26dp),
        MenuItemUi(1112, App.getStr(R.string.promotion), R.drawable.more_promotion_26dp_x_26dp),
        MenuItemUi(88, App.getStr(R.string.mass_mailings), R.drawable.more_mailing_26),
        MenuItemUi(101, App.getStr(R.string.sales), R.drawable.more_sales_26dp_x_26dp),
        MenuItemUi(100, App.getStr(R.string.title_more_finance), R.drawable.more_finances_26dp_x_26dp),
        MenuItemUi(31231, App.getStr(R.string.salary_title), R.drawable.ic_more_31),
        MenuItemUi(25, App.getStr(R.string.more_certificates), R.drawable.more_gift_cards_26dp_x_26dp),
        MenuItemUi(66, App.getStr(R.string.more_bonuses), R.drawable.more_bonuses_26dp_x_26dp),
        MenuItemUi(661, App.getStr(R.string.referral_program_title), R.drawable.ic_more_referral_26dp_x_26dp),
        MenuItemUi(50, App.getStr(R.string.title_tips), R.drawable.more_tips_26dp_x_26dp),
        MenuItemUi(882, App.getStr(R.string.free_windows), R.drawable.more_windows_27dp_x_26dp),
        MenuItemUi(
            16,
            App.getStr(R.string.reviews),
            R.drawable.more_reviews_26dp_x_26dp,
            badgeCount = BadgesHolder.getReviews(Preferences.getInstance().checkedProjectID),
            showAwards = BadgesHolder.getAwards(Preferences.getInstance().checkedProjectID) == 1
        ),
        MenuItemUi(712, App.getStr(R.string.penalties), R.drawable.more_bills_26dp_x_26dp),
        MenuItemUi(20, App.getStr(R.string.more_online_entry), R.drawable.more_online_booking_26dp_x_26dp),
        MenuItemUi(18, App.getStr(R.string.notifications), R.drawable.more_notifications_26dp_x_26dp),
        MenuItemUi(15, App.getStr(R.string.more_profile), R.drawable.more_profile_26dp_x_26dp),
        MenuItemUi(12, App.getStr(R.string.workers), R.drawable.more_staff_26dp_x_26dp),
        MenuItemUi(8, App.getStr(R.string.services), R.drawable.more_services_26dp_x_26dp),
        MenuItemUi(23, App.getStr(R.string.resources), R.drawable.more_resources_26dp_x_26dp),
        MenuItemUi(17, App.getStr(R.string.more_access_to_account), R.drawable.more_permission_26dp_x_26dp),
        MenuItemUi(1113, App.getStr(R.string.acquiring), R.drawable.more_acquiring_26dp_x_26dp),
        MenuItemUi(935, App.getStr(R.string.more_integration), R.drawable.more_integrations_26dp_x_26dp),
        MenuItemUi(823, App.getStr(R.string.title_tariff), R.drawable.more_tariffs_26dp_x_26dp),
        MenuItemUi(10, App.getStr(R.string.alerts), R.drawable.more_alerts_26dp_x_26dp),
        MenuItemUi(1337, App.getStr(R.string.help), R.drawable.more_help_26dp_x_26dp),
        MenuItemUi(1707, App.getStr(R.string.title_db_web), R.drawable.more_garnetix_web_26dp_x_26dp),
        MenuItemUi(77, App.getStr(R.string.deals), R.drawable.more_discounts_26dp_x_26dp),
        MenuItemUi(99, App.getStr(R.string.more_premium_placement), R.drawable.more_premium_placement_26dp_x_26dp),
        MenuItemUi(827, App.getStr(R.string.yandex_business), R.drawable.more_yandex_business_26dp_x_26dp),
        MenuItemUi(4412, App.getStr(R.string.yandex_direct), R.drawable.ic_more_30)
    )

    /**
     * Kept in a field so the same instance is passed to subscribe and unsubscribe. Pushes for any
     * project other than the checked one are dropped. A matching push becomes an UpdateBadges
     * intent, so it reaches the state through processIntents like any screen event.
     */
    private val badgesCallback = object : BadgesHolder.BadgesCallback {
        override fun onCountChanged(projectId: Int, badges: Badges) {
            if (Preferences.getInstance().checkedProjectID == projectId && badges != null) {
                sendIntent(SettingsIntent.UpdateBadges(badges))
            }
        }
    }

    /**
     * Starts badge pushes for the reviews item; pair it with unsubscribeProject so the pushes stop
     * when the screen no longer needs them.
     */
    fun subscribeProject() {
        BadgesHolder.subscribeProject(badgesCallback)
    }

    fun unsubscribeProject() {
        BadgesHolder.unsubscribeProject(badgesCallback)
    }

    /**
     * The starting state carries only the checked project; the factory and menu items are set
     * later by processInitData.
     */
    override fun getInitialState(): SettingsState = SettingsState(project = Repository.instance.checkedProject)

    /**
     * Each intent is launched as a separate coroutine on Dispatchers.IO, so two intents sent back
     * to back may run at the same time and finish in either order. Every reducer below copies
     * whatever state is current when it runs. An intent type not listed falls into the else branch
     * and does nothing.
     */
    override fun processIntents(intent: SettingsIntent) {
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is SettingsIntent.InitData -> processInitData(intent.settingsMode)
                SettingsIntent.SetupSettings -> processSetupSettings()
                SettingsIntent.SetupControl -> processSetupControl()
                is SettingsIntent.UpdateBadges -> processUpdateBadges(intent.badges)
                SettingsIntent.ResetReviews -> processResetReviews()
                SettingsIntent.Refresh -> processRefresh()
                SettingsIntent.UpdateBanners -> processUpdateBanners()
                SettingsIntent.OnGoToSupport -> processOnGoToSupport()
                SettingsIntent.OnGoToChatClicked -> processOnGoToChatClicked()
                SettingsIntent.UpdateOnlineEntryStatus -> processUpdateOnlineEntryStatus()
                SettingsIntent.UpdateCustomersNumber -> processUpdateCustomersNumber()
                is SettingsIntent.OnBannerClick -> processOnBannerClick(intent.banner)
                is SettingsIntent.OnBannerClose -> processOnBannerClose(intent.banner)
                is SettingsIntent.OnMenuClick -> processOnMenuClick(intent.menuId)
                SettingsIntent.GetBottomSheetBanner -> processGetBottomSheetBanner()
                else -> Unit
            }
        }
    }

    /**
     * Tells the server the reviews badge of the checked project is reset. Both callbacks are
     * empty, so the menu badge is not cleared here and only changes when a later badge push
     * arrives.
     */
    internal fun processResetReviews() {
        safeApiCall(call = {
            repository.apiResetBadge(
                "reviews",
                "beauty.admin",
                Preferences.getInstance().checkedProjectID
            )
        }, onSuccess = {
        }, onError = {
        })
    }

    /**
     * Settings-mode loading. Banners are requested only when the screen shows none and the banner
     * cache is over an hour old. On success the online-booking status is merged with the fresh
     * banners in one state update, taken from the network or from the saved copy depending on its
     * own cache age. If the banner cache is fresh, or the request fails, only the status path
     * runs. When the screen already shows banners, nothing happens at all, not even a status
     * refresh.
     */
    internal fun processSetupSettings() {
        if (doWeNeedToLoadBanners()) {
            if (isItTimeToDownloadBanners()) {
                // Success calls saveBanners right after launching the state update, so the
                // timestamp and list are stored without waiting for that update; a null banners
                // list is cached as empty.
                safeApiCall(
                    call = {
                        Repository.instance.apiBanners()
                    },
                    onSuccess = { bannersResponse ->
                        viewModelScope.launch(Dispatchers.IO) {
                            // Example: the banners are stale but the status was saved 20 minutes
                            // ago (1,200,000 ms, not above 3,600,000), so the saved status is
                            // paired with the new banners instead of making a second request.
                            if (isItTimeToDownloadOnlineStatus()) {
                                setupLoadedOnlineStatusAndBanners(bannersResponse)
                            } else {
                                setupSavedOnlineStatusAndBanners(bannersResponse)
                            }
                        }
                        saveBanners((bannersResponse.data as BannersResponse.BannersData).banners ?: ArrayList())
                    },
                    onError = { setupOnlineStatus() }
                )
            } else {
                // With a fresh banner cache, the saved branch of setupOnlineStatus also refills
                // bannerList from that cache.
                setupOnlineStatus()
            }
        }
    }

    /** The online-entry status alone, loaded or saved by its own one-hour cache, with no new banners. */
    private fun setupOnlineStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            if (isItTimeToDownloadOnlineStatus()) {
                setupLoadedOnlineStatus()
            } else {
                setupSavedOnlineStatus()
            }
        }
    }

    /**
     * Fetches the live status and writes it together with the given banners in one copy, so the
     * menu item and the banner list change at once. The status is saved with a new timestamp right
     * after the launch call. On failure onGlobalError receives the error, and neither the status
     * nor the banners reach the state.
     */
    internal fun setupLoadedOnlineStatusAndBanners(bannersResponse: BannersResponse) {
        safeApiCall(call = {
            repository.apiGetOnlineState(1)
        }, onSuccess = { response ->
            viewModelScope.launch(Dispatchers.IO) {
                updateState {
                    var status = (response.data as OnlineStatusResponse.OnlineStatus).status
                    // first throws NoSuchElementException when no item has id 20; the list that
                    // processInitData copies from menuItemsList contains it.
                    copy(menuItemList = menuItemList.first { it.id == 20 }.let {
                        menuItemList.update(it, it.copy(onlineAppointmentStatus = OnlineEntryStatus(status.name, status.code)))
                    },
                        bannerList = (bannersResponse.data as BannersResponse.BannersData).banners?.map { it.toBannerUi() }
                            ?: emptyList()
                    )
                }
            }
            saveOnlineStatus((response.data as OnlineStatusResponse.OnlineStatus).status)
        }, onError = {
            onGlobalError(it)
        })
    }

    /**
     * Used when the status cache is still fresh: it reads the saved status and sets it together
     * with the new banners. If no menu item has id 20, find yields null and the reducer returns
     * the current state unchanged, so the banners are dropped as well.
     */
    internal suspend fun setupSavedOnlineStatusAndBanners(bannersResponse: BannersResponse) {
        updateState {
            val status = getSavedOnlineStatus()
            copy(menuItemList = menuItemList.find { it.id == 20 }?.let {
                menuItemList.update(it, it.copy(onlineAppointmentStatus = OnlineEntryStatus(status.name, status.code)))
            } ?: return@updateState this,
                bannerList = (bannersResponse.data as BannersResponse.BannersData).banners?.map { it.toBannerUi() } ?: emptyList())
        }
    }

    /**
     * Same request as setupLoadedOnlineStatusAndBanners, but only the id-20 menu item changes;
     * bannerList stays as it is.
     */
    private fun setupLoadedOnlineStatus() {
        safeApiCall(call = {
            repository.apiGetOnlineState(1)
        }, onSuccess = { response ->
            viewModelScope.launch(Dispatchers.IO) {
                updateState {
                    var status = (response.data as OnlineStatusResponse.OnlineStatus).status
                    copy(menuItemList = menuItemList.first { it.id == 20 }.let {
                        menuItemList.update(it, it.copy(onlineAppointmentStatus = OnlineEntryStatus(status.name, status.code)))
                    })
                }
            }
            saveOnlineStatus((response.data as OnlineStatusResponse.OnlineStatus).status)
        }, onError = {
            onGlobalError(it)
        })
    }

    /**
     * Fresh-status path of setupOnlineStatus. It applies the saved status and also refills
     * bannerList from the banner cache. As in setupSavedOnlineStatusAndBanners, a missing id-20
     * item leaves the whole state untouched.
     */
    private suspend fun setupSavedOnlineStatus() {
        updateState {
            val status = getSavedOnlineStatus()
            copy(menuItemList = menuItemList.find { it.id == 20 }?.let {
                menuItemList.update(it, it.copy(onlineAppointmentStatus = OnlineEntryStatus(status.name, status.code)))
            } ?: return@updateState this,
                bannerList = getSavedBanners().map { it.toBannerUi() })
        }
    }

    /**
     * Control-mode loading runs two independent branches without waiting for either. One loads
     * banners under the same empty-list and one-hour rules as settings mode; the other loads the
     * clients count for menu item 3. Here the banner success path does not call saveBanners, so
     * neither the cache timestamp nor the cached list changes. Both error callbacks are empty.
     */
    internal fun processSetupControl() {
        if (doWeNeedToLoadBanners()) {
            if (isItTimeToDownloadBanners()) {
                safeApiCall(
                    call = {
                        Repository.instance.apiBanners()
                    },
                    onSuccess = { bannersResponse ->
                        viewModelScope.launch(Dispatchers.IO) {
                            updateState {
                                copy(bannerList = (bannersResponse.data as BannersResponse.BannersData).banners?.map { it.toBannerUi() } ?: emptyList())
                            }
                        }
                    },
                    onError = {
                    }
                )
            } else {
                // Fresh cache: repository.menuBanners is reused as it is.
                setupSavedBanners()
            }
        }
        // clientsTimer set to -1 counts as never loaded. Example: a count saved 61 minutes ago
        // gives 3,660,000 > 3,600,000, so it is requested again; one saved 59 minutes ago is
        // reused.
        if (needDownloadClients()) {
            // Only the total count from the response is used. On success it is also stored by
            // saveClients, which starts a new one-hour window.
            safeApiCall(call = {
                getClientsUseCase("", Pagination(1, 0), 1, null, 0, null)
            }, onSuccess = { response ->
                var clientsCount = (response.data as ClientsResponse.ClientsData).count
                viewModelScope.launch(Dispatchers.IO) {
                    updateState {
                        // first needs item 3 in the list, which processInitData copies from
                        // menuItemsList before chaining SetupControl.
                        copy(menuItemList = menuItemList.first { it.id == 3 }.let {
                            menuItemList.update(it, it.copy(clientsNumber = clientsCount))
                        })
                    }
                }
                saveClients(clientsCount)
            }, onError = {
            })
        } else {
            // Fresh count: the saved value is applied instead of a request.
            setupSavedClientsWithLoadedBanners()
        }
    }

    /**
     * Only menu item 3 changes, from the saved count; bannerList is left to the banner branch of
     * processSetupControl. A missing id-3 item leaves the state unchanged.
     */
    private fun setupSavedClientsWithLoadedBanners() {
        viewModelScope.launch(Dispatchers.IO) {
            updateState {
                val clientsCount = getClientsFromDB()
                copy(menuItemList = menuItemList.find { it.id == 3 }?.let {
                    menuItemList.update(it, it.copy(clientsNumber = clientsCount))
                } ?: return@updateState this)
            }
        }
    }

    /**
     * Fills bannerList from the repository copy without touching its timestamp.
     */
    private fun setupSavedBanners() {
        viewModelScope.launch(Dispatchers.IO) {
            updateState {
                copy(bannerList = getSavedBanners().map { it.toBannerUi() })
            }
        }
    }

    /**
     * Logs the support-center source, then builds a localized support page URL from Api.getMain
     * and the app language passed through Extensions.applyLinkParams. It opens that URL with an
     * ACTION_VIEW intent; nothing opens unless view is a SettingsFragment.
     */
    internal suspend fun processOnGoToSupport() {
        AnalyticsHelper.logEvent("click_help", hashMapOf("source" to "support_center"))
        var url = Extensions.applyLinkParams(Api.getMain() + "/" + Preferences.getInstance().appLang + "/owner/view/support/")
        (view as? SettingsFragment)?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Logs the same event with a chat source. OpenSupportService.start receives this ViewModel and
     * a listener; on success, the parent of the SettingsFragment swaps in a ChatWrapper built from
     * the returned dialog, users and messages.
     */
    internal suspend fun processOnGoToChatClicked() {
        AnalyticsHelper.logEvent("click_help", hashMapOf("source" to "support_chat"))
        OpenSupportService.start(this, object : OpenSupportService.SupportChatListener {
            override fun onSuccess(chat: Dialog?, usersList: ArrayList<ChatUser>, messages: ArrayList<Message>) {
                (view as? SettingsFragment)?.parent?.replaceFragment(ChatWrapper.newInstance(chat, usersList, messages))
            }
        })
    }

    /**
     * Applies a badge push to the reviews item (id 16). reviews becomes badgeCount, and awards
     * shows only when it equals 1; for example, awards 0 or 2 hides it. first requires item 16 to
     * be in the list already.
     */
    internal suspend fun processUpdateBadges(badges: Badges) {
        updateState {
            copy(menuItemList = menuItemList.first { it.id == 16 }.let {
                menuItemList.update(it, it.copy(badgeCount = badges.reviews, showAwards = badges.awards == 1))
            })
        }
    }

    /**
     * Rebuilds the screen by mapping the current factory back to a mode and sending InitData
     * again. For example, PROMOTION maps to SettingsMode.PROMOTION, for which processInitData
     * chains no setup intent; NO_FACTORY or a missing state falls back to SETTINGS.
     */
    internal suspend fun processRefresh() {
        var mode = when (state.value?.factory) {
            MenuFactory.CONTROL -> SettingsMode.CONTROL
            MenuFactory.SETTINGS, MenuFactory.NO_FACTORY, null -> SettingsMode.SETTINGS
            MenuFactory.PROMOTION -> SettingsMode.PROMOTION
        }
        // Goes through sendIntent, so InitData runs in its own new coroutine rather than inline.
        sendIntent(SettingsIntent.InitData(mode))
    }

    /**
     * Banner-only refresh with the same rules as the banner part of processSetupSettings. It is
     * skipped while banners are shown. When the cache is over an hour old the banners are
     * requested and cached; otherwise they come from the cached list. Request errors are ignored.
     */
    internal suspend fun processUpdateBanners() {
        if (doWeNeedToLoadBanners()) {
            if (isItTimeToDownloadBanners()) {
                safeApiCall(
                    call = {
                        Repository.instance.apiBanners()
                    },
                    onSuccess = { bannersResponse ->
                        viewModelScope.launch(Dispatchers.IO) {
                            updateState {
                                copy(bannerList = (bannersResponse.data as BannersResponse.BannersData).banners?.map { it.toBannerUi() } ?: emptyList())
                            }
                        }
                        saveBanners((bannersResponse.data as BannersResponse.BannersData).banners ?: ArrayList())
                    },
                    onError = {
                    }
                )
            } else {
                viewModelScope.launch(Dispatchers.IO) {
                    updateState { copy(bannerList = getSavedBanners().map { it.toBannerUi() }) }
                }
            }
        }
    }

    /**
     * True only when a state exists and its bannerList is empty. A null state or null list gives
     * false, so every loader skips banner work in that case.
     */
    private fun doWeNeedToLoadBanners() = state.value?.bannerList?.isEmpty() ?: false

    // Banners are cached for one hour
    private fun isItTimeToDownloadBanners(): Boolean =
        (repository.menuBannersTimer == -1L) || (System.currentTimeMillis() - repository.menuBannersTimer) > 60 * 60 * 1000

    /**
     * The timestamp is written before the list; isItTimeToDownloadBanners and getSavedBanners read
     * these same repository fields back.
     */
    internal fun saveBanners(banners: List<Banner>) {
        repository.menuBannersTimer = System.currentTimeMillis()
        repository.menuBanners = banners
    }

    private fun getSavedBanners() = repository.menuBanners

    /**
     * Picks the follow-up intent and factory from the mode: CONTROL chains SetupControl, SETTINGS
     * chains SetupSettings, and PROMOTION or null chain nothing. The menu list is reset to
     * menuItemsList every time, so statuses and counts already in the state are replaced. The
     * reviews badge returns to the values read when this ViewModel was built.
     */
    internal suspend fun processInitData(settingsMode: SettingsMode?) {
        val intent: SettingsIntent? = when (settingsMode) {
            SettingsMode.CONTROL -> SettingsIntent.SetupControl
            SettingsMode.SETTINGS -> SettingsIntent.SetupSettings
            else -> null
        }
        // The reducer and the follow-up intent, which may be null, go to
        // updateStateAndExecuteIntent together. The setup intents read bannerList and menuItemList
        // from the state, so they depend on this reducer having run.
        updateStateAndExecuteIntent({
            copy(
                factory = when (settingsMode) {
                    SettingsMode.CONTROL -> MenuFactory.CONTROL
                    SettingsMode.SETTINGS -> MenuFactory.SETTINGS
                    SettingsMode.PROMOTION -> MenuFactory.PROMOTION
                    else -> MenuFactory.NO_FACTORY
                },
                menuItemList = menuItemsList
            )
        }, intent)
    }

    /**
     * Refreshes only the online-booking item, and only in SETTINGS mode; other factories return
     * without doing anything. A stale cache triggers a request whose result is also saved. A fresh
     * cache applies the saved status inline in the current coroutine, using first, so item 20 must
     * be present.
     */
    internal suspend fun processUpdateOnlineEntryStatus() {
        if (state.value?.factory == MenuFactory.SETTINGS) {
            if (isItTimeToDownloadOnlineStatus()) {
                safeApiCall(call = {
                    repository.apiGetOnlineState(1)
                }, onSuccess = { response ->
                    viewModelScope.launch(Dispatchers.IO) {
                        updateState {
                            val status = (response.data as OnlineStatusResponse.OnlineStatus).status
                            copy(menuItemList = menuItemList.first { it.id == 20 }.let {
                                menuItemList.update(it, it.copy(onlineAppointmentStatus = OnlineEntryStatus(status.name, status.code)))
                            }
                            )
                        }
                    }
                    saveOnlineStatus((response.data as OnlineStatusResponse.OnlineStatus).status)
                }, onError = {
                    onGlobalError(it)
                })
            } else {
                updateState {
                    val status = getSavedOnlineStatus()
                    copy(menuItemList = menuItemList.first { it.id == 20 }.let {
                        menuItemList.update(it, it.copy(onlineAppointmentStatus = OnlineEntryStatus(status.name, status.code)))
                    })
                }
            }
        }
    }

    // The online entry status is cached for one hour
    internal fun isItTimeToDownloadOnlineStatus(): Boolean =
        (repository.onlineStatusTimer == -1L) || (System.currentTimeMillis() - repository.onlineStatusTimer) > 60 * 60 * 1000

    /**
     * The time is stamped first, then the status is stored; for the next hour
     * isItTimeToDownloadOnlineStatus returns false.
     */
    private fun saveOnlineStatus(onlineStatus: OnlineStatusResponse.Status) {
        repository.onlineStatusTimer = System.currentTimeMillis()
        repository.setOnlineStatus(onlineStatus)
    }

    private fun getSavedOnlineStatus() = repository.savedOnlineStatus

    /**
     * Control-mode counterpart of processUpdateOnlineEntryStatus for the clients count of item 3;
     * it does nothing outside CONTROL. Both branches use first, so a missing item 3 throws instead
     * of leaving the state alone.
     */
    internal fun processUpdateCustomersNumber() {
        if (state.value?.factory == MenuFactory.CONTROL) {
            if (needDownloadClients()) {
                safeApiCall(call = {
                    getClientsUseCase("", Pagination(1, 0), 1, null, 0, null)
                }, onSuccess = { response ->
                    var clientsCount = (response.data as ClientsResponse.ClientsData).count
                    viewModelScope.launch(Dispatchers.IO) {
                        updateState {
                            copy(menuItemList = menuItemList.first { it.id == 3 }.let {
                                menuItemList.update(it, it.copy(clientsNumber = clientsCount))
                            }
                            )
                        }
                    }
                    saveClients(clientsCount)
                }, onError = {
                })
            } else {
                // The saved count is applied in a new IO coroutine, so this method returns before
                // the state changes.
                viewModelScope.launch(Dispatchers.IO) {
                    updateState {
                        val clientsCount = getClientsFromDB()
                        copy(menuItemList = menuItemList.first { it.id == 3 }.let {
                            menuItemList.update(it, it.copy(clientsNumber = clientsCount))
                        }
                        )
                    }
                }
            }
        }
    }

    // The clients count is cached for one hour
    private fun needDownloadClients(): Boolean =
        (repository.clientsTimer == -1L) || (System.currentTimeMillis() - repository.clientsTimer) > 60 * 60 * 1000

    /**
     * Starts a new one-hour window for needDownloadClients.
     */
    private fun saveClients(clientsCount: Int) {
        repository.clientsTimer = System.currentTimeMillis()
        repository.savedClients = clientsCount
    }

    private fun getClientsFromDB() = repository.savedClients

    /**
     * Resets the popup banner to a default PopupBannerState. It is launched on viewModelScope's
     * default main dispatcher, so the fragment can call it directly.
     */
    fun clearPopUpBanner() {
        viewModelScope.launch { updateState { copy(popupBanner = PopupBannerState()) } }
    }

    /**
     * Banners whose controller is one of the eight listed names are handled inside the app.
     * Anything else, including an empty or unlisted controller, opens banner.link with
     * ACTION_VIEW. Example: controller "mailing" opens the mass-mailing screen, while controller
     * "promo" opens the link.
     */
    internal fun processOnBannerClick(banner: BannerUi) {
        var isControllerAction = with(banner) {
            controller != "" &&
                    controller == "schedule" ||
                    controller == "schedules" ||
                    controller == "notify" ||
                    controller == "propertiesOfOnlineRecord" ||
                    controller == "mailing" ||
                    controller == "salary" ||
                    controller == "support" ||
                    controller == "info"
        }
        if (isControllerAction) {
            onClickTransitionController(banner)
        } else {
            onClickTransitionLink(banner.link)
        }
    }

    /**
     * Asks the server to close the banner; only on success is it removed from both the shown list
     * and the repository cache. The cache removal converts each stored Banner with toBannerUi and
     * compares with ==, so it relies on that conversion equaling the tapped BannerUi. On error the
     * banner stays.
     */
    internal suspend fun processOnBannerClose(banner: BannerUi) {
        safeApiCall(call = {
            repository.apiCloseBanner(banner.id)
        }, onSuccess = {
            viewModelScope.launch(Dispatchers.IO) {
                updateState {
                    // Every entry equal to the closed banner is filtered out, not only the first.
                    copy(bannerList = bannerList.filter { it != banner })
                }
            }
            repository.menuBanners = repository.menuBanners.filter { it.toBannerUi() != banner }
        }, onError = {
        })
    }

    /**
     * Hides the tapped banner on screen only, without a server call or a change to the cached
     * list.
     */
    private fun onClickTransitionController(banner: BannerUi) {
        viewModelScope.launch(Dispatchers.IO) {
            updateState {
                copy(bannerList = bannerList.filter { it != banner })
            }
        }
        // With -1 the next banner load treats the cache as expired; that load only starts once
        // bannerList is empty.
        repository.menuBannersTimer = -1L
        openFragmentFromBanner(banner.controller)
    }

    /**
     * Opens the banner link in another app; nothing happens unless view is a SettingsFragment.
     */
    private fun onClickTransitionLink(link: String) {
        (view as? SettingsFragment)?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    /**
     * Maps a tapped menu id to a destination, and many entries log an analytics event first.
     * Native screens open through view.mviForward; web pages open through openWebScreen or
     * GoogleTabsUtils with the fragment context cast to Activity. An id with no branch does
     * nothing.
     */
    internal fun processOnMenuClick(menuId: Int) {
        when (menuId) {
            55 -> view?.mviForward(DashboardContainer.newInstance(Bundle()))
            3 -> {
                AnalyticsHelper.logEvent("click_clients")
                view?.mviForward(ClientsContainer.newInstance())
            }
            1112 -> {
                AnalyticsHelper.logEvent("click_promotion")
                // Promotion reuses SettingsFragment in PROMOTION mode rather than a separate
                // screen.
                view?.mviForward(SettingsFragment.newInstance(SettingsMode.PROMOTION))
            }
            88 -> view?.mviForward(MassMailingContainer.newInstance())
            101 -> {
                AnalyticsHelper.logEvent("click_sales")
                view?.mviForward(SalesWrapper.newInstance(Bundle()))
            }
            100 -> view?.mviForward(FinanceContainer.newInstance())
            31231 -> {
                AnalyticsHelper.logEvent("click_salary")
                view?.mviForward(SalaryContainer.newInstance())
            }
            25 -> view?.mviForward(CertificatesFragment.newInstance())
            66 -> view?.mviForward(BonusesContainer.newInstance(Bundle()))
            50 -> openWebScreen(Extensions.applyLinkParams(Api.getMain() + Preferences.getInstance().appLang + "/owner/view/tips/"))
            16 -> view?.mviForward(ReviewsContainer.newInstance())
            712 ->
                openWebScreen(Api.getMain() + Extensions.applyLinkParams(Preferences.getInstance().appLang + "/owner/view/fines/"))
            612 -> {
                var url = Api.getMain() + Extensions.applyLinkParams(Preferences.getInstance().appLang + "/owner/view/companyrecordrules/")
                (view as? SettingsFragment)?.context?.let { context ->
                    GoogleTabsUtils.openGoogleTabs(
                        (context as Activity),
                        url
                    )
                }
            }
            77 -> view?.mviForward(DealsContainer.newInstance(Bundle()))
            18 -> {
                AnalyticsHelper.logEvent("click_notifications")
                view?.mviForward(NotificationDashBoardFragment.newInstance())
            }
            20 -> {
                AnalyticsHelper.logEvent("click_online_entry")
                view?.mviForward(OnlineEntryContainer.newInstance(Bundle()))
            }
            15 -> {
                AnalyticsHelper.logEvent("click_profile")
                view?.mviForward(ProfileContainer.newInstance(Bundle()))
            }
            12 -> {
                AnalyticsHelper.logEvent("click_employees")
                view?.mviForward(WorkersContainer.newInstance(Bundle()))
            }
            8 -> {
                AnalyticsHelper.logEvent("click_services")
                view?.mviForward(ServicesContainer.newInstance(Bundle(), false))
            }
            23 -> {
                AnalyticsHelper.logEvent("click_resources")
                view?.mviForward(ResourcesContainer.newInstance(Bundle()))
            }
            17 -> {
                AnalyticsHelper.logEvent("click_poject_access")
                view?.mviForward(PermissionsContainer.newInstance(Bundle()))
            }
            1113 -> {
                AnalyticsHelper.logEvent("click_acquiring")
                (view as? SettingsFragment)?.context?.let {
                    GoogleTabsUtils.openGoogleTabs(it as Activity, acquiringUrl, 444)
                }
            }
            935 -> {
                AnalyticsHelper.logEvent("click_integration")
                var url = Api.getMain() + Extensions.applyLinkParams(Preferences.getInstance().appLang + "/owner/view/integration/type/")
                (view as? SettingsFragment)?.context?.let { context ->
                    GoogleTabsUtils.openGoogleTabs(
                        (context as Activity),
                        url
                    )
                }
            }
            823 -> {
                AnalyticsHelper.logEvent("click_tariff")
                // The tariff tap is reported through both logEvent and sendEvent.
                AnalyticsHelper.sendEvent("click_tariff")
                var url = Api.getMain() + Extensions.applyLinkParams(Preferences.getInstance().appLang + "/business/tariff/")
                (view as? SettingsFragment)?.context?.let { context ->
                    GoogleTabsUtils.openGoogleTabs(
                        (context as Activity),
                        url
                    )
                }
            }
            10 -> {
                AnalyticsHelper.logEvent("click_alerts")
                view?.mviForward(NotificationContainer.newInstance(Bundle()))
            }
            // 1707 opens an in-app WebFragment through onWebClick, unlike most web entries, which
            // use GoogleTabsUtils.
            1707 -> {
                AnalyticsHelper.logEvent("click_db_web")
                onWebClick()
            }
            661 -> view?.mviForward(ReferralListFragment.newInstance())
            827 -> {
                openWebScreen(Api.getMain() + Extensions.applyLinkParams("ru/owner/view/yaBusiness/"))
            }
            4412 -> {
                AnalyticsHelper.logEvent("click_ya_business")
                var url = "https://yandex.ru/project/direct/partner/garnetix"
                openWebScreen(url)
            }
            // Freelancers and worker-role users see FreeSlotsFragment directly. Other users first
            // get a SmartSelectionFragment for employees with SelectionType.Multiple(5).
            882 -> {
                if (repository.checkedProject.isFreelancer || repository.checkedProject.isWorkerRole) {
                    view?.showDialog(FreeSlotsFragment.newInstance(true))
                } else {
                    view?.showDialog(
                        SmartSelectionFragment.newInstance(
                            SelectionDataType.EMPLOYEE,
                            SelectionType.Multiple(5)
                        )
                    )
                }
            }
            99 -> {
                view?.mviForward(PremiumContainer.newInstance(Bundle()))
            }
        }
    }

    /**
     * Opens only when view is a SettingsFragment with a context; that context is cast to Activity
     * for GoogleTabsUtils.
     */
    private fun openWebScreen(link: String) {
        (view as? SettingsFragment)?.context?.let { fragContext ->
            GoogleTabsUtils.openGoogleTabs((fragContext as Activity), link)
        }
    }

    /**
     * Runs inside runOnUi. "schedule" and "schedules" both switch the root activity's navigation
     * to R.id.nav_schedule, and "support" opens the support chat the same way
     * processOnGoToChatClicked does. The other known names push their own screens, and a null or
     * other controller does nothing. Every name accepted by processOnBannerClick has a branch
     * here.
     */
    private fun openFragmentFromBanner(controller: String?) {
        runOnUi {
            when (controller) {
                "support" -> {
                    OpenSupportService.start(
                        this,
                        object : OpenSupportService.SupportChatListener {
                            override fun onSuccess(chat: Dialog?, usersList: ArrayList<ChatUser>, messages: ArrayList<Message>) {
                                (view as? SettingsFragment)?.parent?.replaceFragment(ChatWrapper.newInstance(chat, usersList, messages))
                            }
                        }
                    )
                }
                "schedule" -> {
                    (root as BaseActivity?)?.findNavigation()?.changeFragment(R.id.nav_schedule)
                }
                "schedules" -> {
                    (root as BaseActivity?)?.findNavigation()?.changeFragment(R.id.nav_schedule)
                }
                "notify" -> {
                    view?.mviForward(NotificationDashBoardFragment.newInstance())
                }
                "propertiesOfOnlineRecord" -> {
                    view?.mviForward(CheckOnlineEntryFragment())
                }
                "mailing" -> {
                    view?.mviForward(MassMailingContainer.newInstance())
                }
                "salary" -> {
                    view?.mviForward(SalaryContainer.newInstance())
                }
                "info" -> {
                    view?.mviForward(ProfileContainer.newInstance())
                }
                else -> {

                }
            }
        }
    }

    /**
     * Builds the web-version URL from Api.getMain and a fixed path with link params, with the same
     * title string as menu item 1707.
     */
    private fun onWebClick() {
        openWebFragment(
            url = Api.getMain() + Extensions.applyLinkParams("owner/view/info/business/"),
            title = App.getStr(R.string.title_db_web)
        )
    }

    private fun openWebFragment(url: String, title: String) {
        view?.mviForward(WebFragment.newInstance(url, title))
    }

    /**
     * Shows the popup banner for this screen. Only the first stored banner with position
     * "settings" is checked; if its showBanner is false nothing happens, even when a later
     * "settings" banner could be shown. When it is shown, its timeShowed is set to now and the
     * whole list is written back as JSON with Gson. After that, withPopupBanner puts the banner
     * into the state.
     */
    internal suspend fun processGetBottomSheetBanner() {
        val banners = Preferences.getInstance().banners
        banners.firstOrNull { it.position == "settings" }?.takeIf { it.showBanner }?.let { banner ->
            Preferences.getInstance().banners!!.apply {
                // The list is read from Preferences again and the entry is matched by both
                // position and id, so the timestamp lands on the element in the list that gets
                // serialized; withPopupBanner receives the banner from the first read.
                firstOrNull { el -> el.position == "settings" && el.id == banner.id }?.apply {
                    timeShowed = System.currentTimeMillis()
                }
            }.also { mList -> Preferences.getInstance().setBanners(Gson().toJson(mList)) }
            updateState {
                withPopupBanner(this, banner)
            }
        }
    }
}

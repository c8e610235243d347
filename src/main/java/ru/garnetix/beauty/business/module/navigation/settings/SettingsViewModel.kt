/*
 * Builds and publishes the settings screen's state as one immutable SettingsScreenState in
 * LiveData, replacing it with copy() on each change. init seeds the default state and loads the
 * online-entry status and menu banners. It reuses values cached in the repository for up to an
 * hour and fetches them otherwise, then rebuilds the menu list from the banners and status. A
 * popup banner for the "settings" position is read from Preferences, and badge counts arrive
 * through a BadgesHolder callback. Every update goes through screenState.value?.copy, so calls
 * made before init has set a state change nothing.
 */
package ru.garnetix.beauty.business.module.navigation.settings

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.entity.more.menu.BannerUi
import ru.garnetix.beauty.business.common.entity.more.menu.MenuBlock
import ru.garnetix.beauty.business.common.entity.more.menu.OnlineEntryStatus
import ru.garnetix.beauty.business.common.entity.more.menu.toBannerUi
import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.module.navigation.more.adapter.factories.SettingsFactory

class SettingsViewModel() : BaseViewModel<BaseView>() {

    data class PopupBannerState(
        val show: Boolean = false,
        val banner: Banner? = null
    )

    /**
     * Default values are evaluated each time a state is created: badges come from BadgesHolder for
     * the project checked in Preferences at that moment, and the menu is built with no banners and
     * no online status.
     */
    data class SettingsScreenState(
        val banners: List<Banner> = mutableListOf(),
        val updateNeeded: Boolean = false,
        val badges: Badges? = BadgesHolder.badgesData[Preferences.getInstance().checkedProjectID],
        val onlineStatus: OnlineEntryStatus? = null,
        val providerMenuList: List<MenuBlock> = SettingsFactory.createMenu(emptyList()),
        val startArgs: Bundle? = null,
        val popupBanner: PopupBannerState = PopupBannerState()
    )

    private val _screenState = MutableLiveData<SettingsScreenState>()
    val screenState: LiveData<SettingsScreenState> = _screenState

    /**
     * Gets the online status fresh from the API when the cached one is stale, otherwise from the
     * repository, and syncs it into the checked project's moderation code. It then either reloads
     * banners or takes the cached ones, and both paths end with updateMenu. A changed moderation
     * code sets updateNeeded, which makes loadBanners fetch again even when banners are already
     * present.
     */
    private fun loadMenuData() {
        if (needDownloadOnlineStatus()) {
            executeQuery(repository.apiGetOnlineState(), {
                val project = repository.checkedProject
                if (project.moderation != it.data.status.code) {
                    project.moderation = it.data.status.code
                    _screenState.value = screenState.value?.copy(updateNeeded = true)
                }
                repository.updateProject(project)
                // Saving also restamps the status timer, so needDownloadOnlineStatus stays false
                // for the next hour.
                saveOnlineStatus(it.data.status)

                if (needDownloadBanners()) {
                    loadBanners(it.data.status)
                } else {
                    // Cached banners are used as they are, so updateNeeded is cleared here without
                    // a fetch.
                    _screenState.value = screenState.value?.copy(
                        banners = savedBanners,
                        updateNeeded = false,
                        onlineStatus = OnlineEntryStatus(it.data.status.name, it.data.status.code)
                    )
                    updateMenu()
                }
            }, { onGlobalError(it) })
        } else {
            val status = savedOnlineStatus
            val project = repository.checkedProject
            if (project?.moderation != status.code) {
                project?.moderation = status.code
                _screenState.value = screenState.value?.copy(updateNeeded = true)
            }

            project?.let {
                repository.updateProject(it)
            }

            if (needDownloadBanners()) {
                loadBanners(status)
            } else {
                _screenState.value = screenState.value?.copy(
                    banners = savedBanners,
                    updateNeeded = false,
                    onlineStatus = OnlineEntryStatus(status.name, status.code)
                )
                updateMenu()
            }
        }
    }

    override fun init() {
        // Keeps an existing state, so a repeated init does not drop banners, badges or start
        // arguments already held.
        if (_screenState.value == null) {
            _screenState.value = SettingsScreenState()
        }

        loadMenuData()
        getPopUpBanner()
    }

    /**
     * Only the first banner with position "settings" is checked, so if its showBanner flag is off
     * no popup is shown. The list is read a second time, the matching entry gets timeShowed set to
     * now, and that list is written back to Preferences as JSON before the popup state is
     * published.
     */
    private fun getPopUpBanner() {
        val sharedPreferBanners = Preferences.getInstance().banners
        val showBanner = sharedPreferBanners.find { it.position == "settings" }
        if (showBanner != null && showBanner.showBanner) {
            val banners = Preferences.getInstance().banners
            val banner = banners.find { it.position == "settings" && it.id == showBanner.id }

            banner?.timeShowed = System.currentTimeMillis()
            Preferences.getInstance().setBanners(Gson().toJson(banners))

            _screenState.value = screenState.value?.copy(
                popupBanner = PopupBannerState(true, showBanner)
            )
        }
    }

    private fun needDownloadOnlineStatus(): Boolean {
        val timer = repository.onlineStatusTimer
        // -1 marks no saved time. Example: saved at 1,000,000 ms and now 4,700,000 ms gives
        // 3,700,000 > 3,600,000 (one hour), so the status is fetched again; exactly one hour later
        // still counts as fresh.
        return if (timer == -1L || System.currentTimeMillis() - timer > 3_600_000) {
            true
        } else {
            false
        }
    }

    private fun saveOnlineStatus(onlineStatus: OnlineStatusResponse.Status) {
        repository.onlineStatusTimer = System.currentTimeMillis()
        repository.onlineStatus = onlineStatus
    }

    private val savedOnlineStatus: OnlineStatusResponse.Status
        get() = repository.savedOnlineStatus

    private fun loadBanners(onlineStatus: OnlineStatusResponse.Status) {
        // Fetches only when no banners are held or an update was flagged; otherwise only the
        // online status is applied to the current banners.
        if (screenState.value?.banners?.isEmpty() == true || screenState.value?.updateNeeded == true) {
            safeApiCall({ RepositoryImpl.getInstance().apiBanners() }, {
                _screenState.value = screenState.value?.copy(
                    banners = (it.data as BannersResponse.BannersData).banners ?: mutableListOf(),
                    updateNeeded = false,
                    onlineStatus = OnlineEntryStatus(onlineStatus.name, onlineStatus.code)
                )
                updateMenu()
                // Storing the banners restamps menuBannersTimer, starting a new one-hour cache
                // window.
                saveBanners((it.data as BannersResponse.BannersData).banners ?: mutableListOf())
            },
                {
                    _screenState.value = screenState.value?.copy(
                        onlineStatus = OnlineEntryStatus(onlineStatus.name, onlineStatus.code)
                    )
                    updateMenu()
                })
        } else {
            _screenState.value = screenState.value?.copy(
                onlineStatus = OnlineEntryStatus(onlineStatus.name, onlineStatus.code)
            )
            updateMenu()
        }
    }

    private fun needDownloadBanners(): Boolean {
        val timer = repository.menuBannersTimer
        // Same one-hour rule as needDownloadOnlineStatus, applied to menuBannersTimer, which
        // clearBanners resets to -1 to force a reload.
        return if (timer == -1L || System.currentTimeMillis() - timer > 3_600_000) {
            true
        } else {
            false
        }
    }

    private fun saveBanners(banners: List<Banner>) {
        repository.menuBannersTimer = System.currentTimeMillis()
        repository.menuBanners = banners
    }

    private val savedBanners: List<Banner>
        get() = repository.menuBanners

    private fun updateMenu() {
        // Rebuilds providerMenuList from the current banners and online status; it has to run
        // after those fields change, since nothing else here regenerates the menu.
        _screenState.value = screenState.value?.let {
            it.copy(
                providerMenuList = SettingsFactory.createMenu(it.banners.toBannerUi() ?: emptyList(), it.onlineStatus)
            )
        }
    }

    private val badgesCallback = object : BadgesHolder.BadgesCallback {
        override fun onCountChanged(projectId: Int, badges: Badges?) {
            // Badge changes for other projects, and null badges, are ignored.
            if (Preferences.getInstance().checkedProjectID == projectId) {
                badges?.let { onUpdateBadge(it) }
            }
        }
    }

    fun onUpdateBadge(badges: Badges) {
        _screenState.value = screenState.value?.copy(badges = badges)
    }

    fun readArguments(arguments: Bundle?) {
        _screenState.value = screenState.value?.copy(startArgs = arguments)
    }

    /**
     * The flag makes the next loadBanners fetch banners even when some are already held.
     */
    fun onUpdateCodeReceived() {
        _screenState.value = screenState.value?.copy(updateNeeded = true)
    }

    fun onCloseBannerClick(bannerId: Int) {
        // The menu entry is removed only once the close request succeeds, while the lines below
        // drop the banner from state, the menu and the cache whatever the request's outcome.
        executeQuery(repository.apiCloseBanner(bannerId), {
            removeClickedBannerFromList(bannerId)
        }, { onError(it) })

        val listBanners = screenState.value?.banners
        val filtered = listBanners?.filter { it.id != bannerId }

        _screenState.value = screenState.value?.copy(banners = filtered ?: emptyList())
        updateMenu()
        // Saving the filtered list also restamps the banner timer, so the next hour uses this
        // list.
        saveBanners(filtered ?: emptyList())
    }

    private fun removeClickedBannerFromList(bannerId: Int) {
        screenState.value?.providerMenuList?.let { list ->
            // the menu list is removed from in place
            val iterator = list.iterator() as MutableIterator<MenuBlock>
            while (iterator.hasNext()) {
                val menuBlock = iterator.next()
                if (menuBlock is BannerUi && menuBlock.id == bannerId) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Registers badgesCallback, which forwards badge changes for the checked project to
     * onUpdateBadge; unsubscribeProject passes the same instance.
     */
    fun subscribeProject() {
        BadgesHolder.subscribeProject(badgesCallback)
    }

    fun unsubscribeProject() {
        BadgesHolder.unsubscribeProject(badgesCallback)
    }

    /**
     * Setting the timer to -1 makes needDownloadBanners true on the next loadMenuData, but
     * loadBanners still fetches only if banners are empty or updateNeeded is set.
     */
    fun clearBanners(id: Int) {
        removeClickedBannerFromList(id)
        repository.menuBannersTimer = -1L
    }

    /**
     * Runs the same flow as init without resetting state or rereading the popup banner; cached
     * values under an hour old are reused.
     */
    fun updateOnlineEntry() {
        loadMenuData()
    }

    fun clearPopUpBanner() {
        _screenState.value = screenState.value?.copy(popupBanner = PopupBannerState())
    }
}

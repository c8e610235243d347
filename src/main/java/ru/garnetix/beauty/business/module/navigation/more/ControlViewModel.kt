/*
 * Builds the state of a menu screen by combining a clients count, a banner list and the checked
 * project's badges into one menu list through ControlFactory. Both the count and the banners are
 * cached by the repository, each with its own one-hour timer. init decides whether to fetch the
 * count from the API or read the saved one, then hands it to one of two banner paths, and both
 * paths end in updateMenu. Every change replaces the single ControlScreenState in _screenState by
 * copy, and updateMenu has to run after banners, count or badges change so that providerMenuList
 * matches them. Badge updates arrive through a callback that subscribeProject registers and
 * unsubscribeProject removes.
 */
package ru.garnetix.beauty.business.module.navigation.more

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.common.entity.Pagination
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.entity.more.menu.BannerUi
import ru.garnetix.beauty.business.common.entity.more.menu.MenuBlock
import ru.garnetix.beauty.business.common.entity.more.menu.toBannerUi
import ru.garnetix.beauty.business.common.entity.retrofit.request.ClientsRequest
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.module.navigation.more.adapter.factories.ControlFactory

class ControlViewModel : BaseViewModel<BaseView>() {
    private val _screenState = MutableLiveData(ControlScreenState())
    val screenState: LiveData<ControlScreenState> = _screenState

    override fun init() {
        // When the client cache is stale, the banner path is chosen inside loadClients' callbacks
        // instead, so exactly one of the two branches picks the banners.
        if (needDownloadClients())
            loadClients()
        else {
            val clientsNumber = getClientsFromDB()
            if (needDownloadBanners()) setBannersFromApi(clientsNumber)
            else setBannersFromDB(clientsNumber)
        }
    }

    // Cached clients count is refreshed once an hour
    private fun needDownloadClients(): Boolean = getRepository().clientsTimer.let {
        // A timer of -1 means nothing was saved yet. 3_600_000 ms is one hour, so a count saved at
        // t=0 counts as stale from t=3_600_001 onward.
        it == -1L || System.currentTimeMillis() - it > 3_600_000
    }

    private fun loadClients() {
        // Only the count field of the response is used below, and the returned list itself is
        // ignored.
        val clientsRequest = ClientsRequest("", Pagination(1, 0), 1, ClientsFilter(), 0)
        executeQuery(
            getRepository().apiGetClients(clientsRequest.getUrl()),
            {
                // On an error result or a failed call, banners still load with a count of 0. The
                // saved count and its timer stay unchanged, so the next init retries the request.
                if (it.isError) {
                    if (needDownloadBanners())
                        setBannersFromApi(0)
                    else setBannersFromDB(0)
                } else {
                    val clientsNumber = it.data.count
                    // Saving also restarts the one-hour client timer.
                    saveClients(clientsNumber)
                    if (needDownloadBanners())
                        setBannersFromApi(clientsNumber)
                    else setBannersFromDB(clientsNumber)
                }
            },
            {
                if (needDownloadBanners())
                    setBannersFromApi(0)
                else setBannersFromDB(0)
            }
        )
    }

    private fun saveClients(clientsNumber: Int) {
        getRepository().clientsTimer = System.currentTimeMillis()
        getRepository().setSavedClients(clientsNumber)
    }

    private fun getClientsFromDB(): Int = getRepository().getSavedClients()

    // Cached banners are refreshed once an hour
    private fun needDownloadBanners(): Boolean = getRepository().menuBannersTimer.let {
        it == -1L || System.currentTimeMillis() - it > 3_600_000
    }

    private fun setBannersFromApi(clientsNumber: Int) {
        // The network is used only when no banners are held yet or an update was flagged.
        // Otherwise the menu is rebuilt from the banners already in state with the given clients
        // count.
        if (screenState.value?.banners?.isEmpty() == true || screenState.value?.updateNeeded == true) {
            // On failure the banners already in state are kept and the banner timer is not
            // touched, so the next init tries the API again.
            safeApiCall(
                { RepositoryImpl.getInstance().apiBanners() },
                {
                    // A null banner list from the API is treated as empty. That empty list is also
                    // saved below, which restarts the banner timer.
                    _screenState.value = screenState.value?.copy(
                        banners = it.data.banners ?: arrayListOf(),
                        updateNeeded = false,
                        clientsNumber = clientsNumber
                    )
                    updateMenu()
                    saveBanners(it.data.banners ?: arrayListOf())
                },
                {
                    _screenState.value = screenState.value?.copy(clientsNumber = clientsNumber)
                    updateMenu()
                }
            )
        } else {
            _screenState.value = screenState.value?.copy(clientsNumber = clientsNumber)
            updateMenu()
        }
    }

    /**
     * Uses the saved banners regardless of updateNeeded and clears that flag.
     */
    private fun setBannersFromDB(clientsNumber: Int) {
        _screenState.value = screenState.value?.copy(
            banners = getSavedBanners(),
            updateNeeded = false,
            clientsNumber = clientsNumber
        )
        updateMenu()
    }

    private fun saveBanners(bannersList: List<Banner>) {
        getRepository().menuBannersTimer = System.currentTimeMillis()
        getRepository().setMenuBanners(bannersList)
    }

    private fun getSavedBanners(): List<Banner> = getRepository().getMenuBanners()

    private fun updateMenu() {
        // The state is created non-null, so the let always runs. The menu is rebuilt from whatever
        // banners, count and badges the state holds at this moment.
        _screenState.value = screenState.value?.let {
            it.copy(
                providerMenuList = ControlFactory.createMenu(
                    it.banners.toBannerUi(),
                    it.clientsNumber,
                    it.badges
                )
            )
        }
    }

    fun onUpdateBadge(badges: Badges) {
        _screenState.value = _screenState.value?.copy(badges = badges)
        updateMenu()
    }

    fun readArguments(arguments: Bundle?) {
        _screenState.value = screenState.value?.copy(startArgs = arguments)
    }

    /**
     * Only sets the flag. It takes effect only when setBannersFromApi runs, which happens only
     * after the banner timer has expired or been cleared.
     */
    fun onUpdateCodeReceived() {
        _screenState.value = _screenState.value?.copy(updateNeeded = true)
    }

    fun onCloseBannerClick(bannerId: Int) {
        executeQuery(
            getRepository().apiCloseBanner(bannerId),
            {
                // On success, BannerUi entries with this id are removed from the current menu list
                // in place, and no new value is posted.
                _screenState.value?.providerMenuList?.let {
                    val iterator = (it as MutableList<MenuBlock>).iterator()
                    while (iterator.hasNext()) {
                        val menuBlock = iterator.next()
                        if (menuBlock is BannerUi && menuBlock.id == bannerId)
                            iterator.remove()
                    }
                }
            },
            { onError(it) }
        )
        // This runs immediately, before the close request completes. The filtered list is saved,
        // which restarts the banner timer.
        val newBanners = screenState.value?.banners?.filter { it.id != bannerId }
        _screenState.value = _screenState.value?.copy(banners = newBanners ?: listOf())
        updateMenu()
        saveBanners(newBanners ?: listOf())
    }

    private val badgesCallback = object : BadgesHolder.BadgesCallback {
        override fun onCountChanged(projectId: Int, badges: Badges?) {
            // Updates for other projects and null badges are ignored.
            if (Preferences.getInstance().checkedProjectID == projectId && badges != null)
                onUpdateBadge(badges)
        }
    }

    fun clearStartArgs() {
        _screenState.value = _screenState.value?.copy(startArgs = null)
    }

    fun subscribeProject() {
        BadgesHolder.subscribeProject(badgesCallback)
    }

    fun unsubscribeProject() {
        BadgesHolder.unsubscribeProject(badgesCallback)
    }

    /**
     * The defaults read the checked project's badges when the state is created, and the first menu
     * is built without any banners.
     */
    data class ControlScreenState(
        val banners: List<Banner> = arrayListOf(),
        val updateNeeded: Boolean = false,
        val badges: Badges? = BadgesHolder.getBadgesData()
            .get(Preferences.getInstance().checkedProjectID),
        val providerMenuList: List<MenuBlock> = ControlFactory.createMenu(emptyList()),
        val clientsNumber: Int = 0,
        val startArgs: Bundle? = null,
        val openReview: NavigationBundle = NavigationBundle()
    )

    data class NavigationBundle(
        val navigate: Boolean = false,
        val bundle: Bundle? = null
    )

    fun clearBanners() {
        /**
         * Marks the banner cache as never saved, so the next init takes the API path. Banners
         * already in state are still reused there unless updateNeeded is set.
         */
        getRepository().menuBannersTimer = -1
    }
}

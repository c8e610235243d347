/*
 * Keeps the promotions screen state in one LiveData holding an immutable SettingsScreenState, and
 * every method replaces it with a modified copy. init turns the banner list into two menu lists
 * through PromotionFactory and PartnerFactory. It fetches that list from the network when none is
 * held or an update is flagged. Banners are kept across recreation under the "banner" key by
 * onSaveState and restore. The first init also compares the project's moderation code with the
 * server's and flags updateNeeded when they differ.
 */
package ru.garnetix.beauty.business.module.navigation.more.promotion

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.entity.more.menu.BannerUi
import ru.garnetix.beauty.business.common.entity.more.menu.MenuBlock
import ru.garnetix.beauty.business.common.entity.more.menu.toBannerUi
import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.module.navigation.more.adapter.factories.PartnerFactory
import ru.garnetix.beauty.business.module.navigation.more.adapter.factories.PromotionFactory

class PromotionViewModel : BaseViewModel<BaseView>() {
    private val _screenState = MutableLiveData<SettingsScreenState>()
    val screenState: LiveData<SettingsScreenState> get() = _screenState

    /**
     * The default badges are looked up for the checked project only when a state is built without
     * them, and copy keeps whatever value is already held.
     */
    data class SettingsScreenState(
        val isLoading: Boolean = false,
        val banners: List<Banner> = ArrayList(),

        val updateNeeded: Boolean = false,
        val badges: Badges? = BadgesHolder.getBadgesData()[Preferences.getInstance().checkedProjectID],
        val providerDoList: List<MenuBlock> = ArrayList(),
        val providerPartnerList: List<MenuBlock> = ArrayList(),

        val startArgs: Bundle? = null
    )

    override fun init() {
        /**
         * Only the first call creates the state and starts the moderation check; later calls reuse
         * the state already held.
         */
        if (_screenState.value == null) {
            _screenState.value = SettingsScreenState()
            executeQuery(
                (repository as LegacyService).apiGetOnlineState(),
                { response ->
                    val item = repository.checkedProject
                    // Example: a stored moderation of 0 and a server code of 1 stores 1 and sets
                    // updateNeeded. The project is saved in either case.
                    if (item.moderation != response.data.status.code) {
                        item.moderation = response.data.status.code
                        _screenState.value = screenState.value?.copy(
                            updateNeeded = true
                        )
                    }
                    repository.updateProject(item)
                },
                { }
            )
        }

        // Cached banners are reused unless the list is empty or an update is pending
        if (_screenState.value?.banners?.isEmpty() != true
            && _screenState.value?.updateNeeded != true) {
            // Banners are already held and no update is pending, so only the menus are rebuilt and
            // no request is made. On a first init the list is empty, so the else branch fetches
            // instead.
            _screenState.value = _screenState.value?.run {
                copy(
                    isLoading = false,
                    providerDoList = PromotionFactory.createMenu(_screenState.value?.banners?.toBannerUi() ?: emptyList()),
                    providerPartnerList = PartnerFactory.createMenu(_screenState.value?.banners?.toBannerUi() ?: emptyList())
                )
            }
        } else {
            // The loading flag stays set until one of the two callbacks below clears it.
            _screenState.value = _screenState.value?.copy(isLoading = true)

            safeApiCall(
                { RepositoryImpl.getInstance().apiBanners() },
                { response ->
                    _screenState.value = _screenState.value?.run {
                        // A null banner list in the response becomes empty. Clearing updateNeeded
                        // lets the next init reuse this list, unless the list is empty.
                        copy(
                            isLoading = false,
                            banners = (response.data as BannersResponse.BannersData).banners ?: ArrayList(),
                            updateNeeded = false,
                            providerDoList = PromotionFactory.createMenu(response.data.banners?.toBannerUi() ?: emptyList()),
                            providerPartnerList = PartnerFactory.createMenu(response.data.banners?.toBannerUi() ?: emptyList()),
                        )
                    }
                },
                {
                    // On failure the menus are rebuilt from the banners already held, which is an
                    // empty list on a first load.
                    _screenState.value = _screenState.value?.run {
                        copy(
                            isLoading = false,
                            providerDoList = PromotionFactory.createMenu(_screenState.value?.banners?.toBannerUi() ?: emptyList()),
                            providerPartnerList = PartnerFactory.createMenu(_screenState.value?.banners?.toBannerUi() ?: emptyList())
                        )
                    }
                }
            )

        }
    }

    override fun restore(savedInstance: Bundle?) {
        super.restore(savedInstance)

        // Takes the banners saved by onSaveState, or an empty list when the bundle or key is
        // absent. Nothing changes if no state exists yet.
        _screenState.value = _screenState.value?.copy(
            banners = savedInstance?.getParcelableArrayListExtra("banner", Banner::class.java) ?: emptyList()
        )
    }

    override fun onSaveState(savedInstance: Bundle?) {
        super.onSaveState(savedInstance)

        // Written under the same key that restore reads.
        savedInstance?.putParcelableArrayList(
            "banner",
            _screenState.value?.banners as ArrayList<Banner>?
        )
    }

    fun onUpdateBadge(badges: Badges) {
        _screenState.value = _screenState.value?.copy(
            badges = badges
        )
    }

    fun readArguments(arguments: Bundle?) {
        _screenState.value = _screenState.value?.copy(
            startArgs = arguments
        )
    }

    /**
     * Makes the next init fetch banners again instead of reusing the held ones.
     */
    fun onUpdateCodeReceived() {
        _screenState.value = _screenState.value?.copy(
            updateNeeded = true
        )
    }

    fun onCloseBannerClick(bannerId: Int) {
        _screenState.value = _screenState.value?.copy(
            isLoading = true
        )

        // Loading is raised before the request, and only the success callback below clears it.
        executeQuery(
            repository.apiCloseBanner(bannerId),
            {
                val providerDoList = _screenState.value?.providerDoList
                // The current promotion list is cast to a mutable list and edited in place. Only
                // BannerUi entries whose id matches are removed, and the partner list is not
                // touched.
                val iterator = (providerDoList as MutableList<MenuBlock>?)?.iterator()
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item is BannerUi && item.id == bannerId) {
                            iterator.remove()
                        }
                    }
                }
                // The edited list is published again inside a new state copy so observers receive
                // an update.
                _screenState.value = _screenState.value?.copy(
                    isLoading = false,
                    providerDoList = providerDoList as MutableList<MenuBlock>
                )
            },
            ::onError
        )
    }

    /**
     * Removes the start arguments from the state once they are no longer wanted.
     */
    fun clearStartArgs() {
        _screenState.value = _screenState.value?.copy(
            startArgs = null
        )
    }
}

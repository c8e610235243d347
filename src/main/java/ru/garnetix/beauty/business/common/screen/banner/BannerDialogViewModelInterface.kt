package ru.garnetix.beauty.business.common.screen.banner

/**
 * Handles the banner dialog's actions
 * and then takes action on UI if needed
 */
interface BannerDialogViewModelInterface {
    /**
     * Suspend, so callers must run it from a coroutine.
     */
    suspend fun onCloseClicked()
    fun onViewClicked()
    fun onMoreClicked()
}

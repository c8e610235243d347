/*
 * Click and toggle handlers that the update-version dialog invokes on its view model.
 */
package ru.garnetix.beauty.business.module.drawer.update

interface UpdateVersionViewModelInterface {
    fun onCloseClicked()

    fun onViewClicked()

    fun onExpandClicked()

    fun updateShowDescription()
}

/*
 * Click and toggle actions the update view model handles.
 */
package ru.garnetix.beauty.business.module.update

interface UpdateVersionViewModelInterface {
    fun onCloseClicked()
    fun updateShowDescription()
    fun onViewClicked()
    fun onExpandClicked()
}

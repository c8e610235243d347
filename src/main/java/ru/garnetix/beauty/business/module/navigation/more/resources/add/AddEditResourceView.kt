/*
 * Callbacks of the add/edit resource screen: open delete confirmation, and report save or delete
 * outcomes before leaving.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.add

import ru.garnetix.beauty.business.common.core.BaseView

interface AddEditResourceView : BaseView {

    fun showDeleteDialog()

    fun showMessageAndQuit(stringValue: Int)

    fun onSuccessfulSaveResponse(stringValue: Int)

    fun sendResourceDeleteResult()
}

/*
 * Screen callbacks for the resource editor: a message followed by leaving, a save response, a
 * deletion result, and a delete confirmation.
 */
package ru.garnetix.beauty.business.feature_services.resources.add

import androidx.annotation.StringRes
import ru.garnetix.beauty.business.common.core.BaseView

interface AddEditResourceView : BaseView {
    fun showMessageAndQuit(@StringRes stringValue: Int)
    fun onSuccessfulSaveResponse(@StringRes stringValue: Int)
    fun sendResourceDeleteResult()
    fun showDeleteDialog()
}

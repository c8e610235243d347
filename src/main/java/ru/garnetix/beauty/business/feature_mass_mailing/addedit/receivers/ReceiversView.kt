/*
 * Callbacks that tell the receivers screen to update paging, reload fully or remove a row.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.receivers

import ru.garnetix.beauty.business.common.core.BaseView

interface ReceiversView : BaseView {
    fun updatePaging(size: Int)
    fun resetPaging()
    fun removeByIndex(position: Int)
}

/*
 * A dialog view that can also send its current services as a result.
 */
package ru.garnetix.beauty.business.module.entry.services

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface ServicesInfoView: BaseDialogView {
    fun sendResult()
}

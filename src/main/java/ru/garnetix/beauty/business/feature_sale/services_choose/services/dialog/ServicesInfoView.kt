/*
 * This is the callback the view model uses to have the dialog publish the current selection.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.services.dialog

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface ServicesInfoView: BaseDialogView {

    fun sendResult()

}

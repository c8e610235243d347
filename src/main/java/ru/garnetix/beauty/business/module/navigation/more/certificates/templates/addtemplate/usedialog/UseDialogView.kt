/*
 * Adds saveResult to BaseView, the callback that hands back the chosen option.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.usedialog

import ru.garnetix.beauty.business.common.core.BaseView

interface UseDialogView : BaseView {
    fun saveResult(mode: Int, type: Int?, typeData: String?)
}

/*
 * These are the calls the view model makes on the template filter dialog.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.filter.templates

import ru.garnetix.beauty.business.common.core.BaseView

interface FilterTemplatesView : BaseView {
    fun setSelectedId(id: Long)
    fun clearSelection()

    fun sendResult(id: String)
}

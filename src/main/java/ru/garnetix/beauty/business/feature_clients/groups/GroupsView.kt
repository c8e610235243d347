/*
 * Callbacks a groups screen provides: showing an item's popup menu, opening a group, returning
 * chosen groups, and reporting success.
 */
package ru.garnetix.beauty.business.feature_clients.groups

import android.view.View
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Group

interface GroupsView : BaseView {

    fun showPopupMenu(group: Group, v: View)
    fun openGroup(group: Group)
    fun sendResultToFilter(selectedItems: List<String>)
    fun onOperationSuccess()
}

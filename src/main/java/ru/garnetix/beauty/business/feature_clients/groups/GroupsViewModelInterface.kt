/*
 * Declares the groups screen's create, edit, delete and confirm actions on top of the adapter
 * click callbacks.
 */
package ru.garnetix.beauty.business.feature_clients.groups

import ru.garnetix.beauty.business.common.entity.Group

interface GroupsViewModelInterface : GroupAdapter.GroupClickListener {
    fun onAddGroup(group: Group)

    fun onEditGroup(group: Group)

    fun onDeleteGroup(group: Group)

    fun onReadyClicked()
}

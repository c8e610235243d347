/*
 * Declares the actions the permissions list sends to its view model: paged loads, item and add
 * taps, and editor results for added, updated or deleted permissions.
 */
package ru.garnetix.beauty.business.feature_permission.list

import ru.garnetix.beauty.business.common.entity.Permission

interface PermissionsVMInterface {
    fun onAddCodeReceived(permission: Permission)
    fun load(limit: Int, offset: Int)
    fun reset()
    fun onPermissionItemClick(permission: Permission)
    fun onUpdateCodeReceived(permission: Permission)
    fun onDeleteCodeReceived(id: Int)
    fun onAddPermissionClick()
}

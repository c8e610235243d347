/*
 * Declares the callbacks the view model uses to drive the list screen: opening the editor with a
 * permission and roles, and reporting a loaded size to paging.
 */
package ru.garnetix.beauty.business.feature_permission.list

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.entity.Role

interface PermissionsView: BaseView {
    fun openAddEditPermissionFragment(permission: Permission, roles: ArrayList<Role>)
    fun updatePaging(size: Int)
}

/*
 * Lists the callbacks a permission-edit screen provides beyond BaseView. They report an added or
 * updated Permission, show role or worker choices, open the phone and delete dialogs, remove an
 * item by id, and display parameters.
 */
package ru.garnetix.beauty.business.feature_permission.edit

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.DefaultParams
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.common.entity.RoleParams

interface EditPermissionView : BaseView {

    fun onPermissionAdded(permission: Permission)

    fun onPermissionUpdated(permission: Permission)

    fun showRoles(roles: ArrayList<Role>, roleId: Int)

    fun showWorkers(workerId: Int)

    fun showPhonesDialog()

    fun showDeleteDialog()

    fun deleteItem(id: Int)

    /**
     * Either argument may be null, so an implementation must handle one or both being absent.
     */
    fun showParams(accessParams: DefaultParams?, roleParams: RoleParams?)
}

/*
 * Keeps the role list passed in arguments and the role the user picks, and hands the picked role
 * to the view on save.
 */
package ru.garnetix.beauty.business.feature_permission.edit.roles

import android.os.Bundle
import android.view.View

import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Role

class RolesViewModel : BaseViewModel<RolesView>(), RolesVMInterface {

    var roles = arrayListOf<Role>()
    var role: Role? = null

    override fun init() {}

    override fun readArguments(arguments: Bundle?) {
        // A missing bundle or list leaves an empty list instead of null.
        roles = with(Extensions) { arguments?.getParcelableArrayListExtra("roles", Role::class.java) } ?: arrayListOf()
        val subscriptionId = arguments?.getInt("role") ?: 0

        // Checks the role whose id equals the "role" argument; with no match, nothing is checked.
        roles.firstOrNull { it.id == subscriptionId }?.isChecked = true
    }

    override fun setRole(position: Int) {
        role = roles[position]
    }

    override fun onSaveClick() {
        // Nothing is sent until setRole or onItemClick has picked a role.
        role?.let {
            getView()?.selectRole(it)
        }
    }

    override fun onItemClick(view: View, position: Int) {
        role = roles[position]
    }
}

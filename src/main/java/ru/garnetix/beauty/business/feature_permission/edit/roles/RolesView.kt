/*
 * Lets the roles view model hand the chosen role back to the screen for publishing.
 */
package ru.garnetix.beauty.business.feature_permission.edit.roles

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Role

interface RolesView: BaseView {

    fun selectRole(role: Role)
}

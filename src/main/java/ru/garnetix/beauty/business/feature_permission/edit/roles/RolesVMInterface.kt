/*
 * Actions of the roles view model; as a SimpleItemClickListener it also receives row clicks from
 * RolesAdapter.
 */
package ru.garnetix.beauty.business.feature_permission.edit.roles

import android.os.Bundle
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface RolesVMInterface : SimpleItemClickListener {

    fun setRole(position: Int)

    fun readArguments(arguments: Bundle?)

    fun onSaveClick()

}

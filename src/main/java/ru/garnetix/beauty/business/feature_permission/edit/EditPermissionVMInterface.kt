/*
 * Declares the actions the permission-edit screen sends to its view model, along with the
 * list-item clicks inherited from SimpleItemClickListener.
 */
package ru.garnetix.beauty.business.feature_permission.edit

import android.os.Bundle
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface EditPermissionVMInterface : SimpleItemClickListener {

    fun readArgs(args: Bundle?)

    fun onSaveClicked()

    fun onDeleteClicked()

    fun onWorkersClicked()

    fun onRolesClicked()

    fun onCodeClicked()

    fun delete()
}

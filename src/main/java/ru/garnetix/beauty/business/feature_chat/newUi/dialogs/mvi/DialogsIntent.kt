/*
 * Defines, as a sealed hierarchy, every action the dialogs screen can request: refreshing, paging,
 * filtering, toggling favorites, and loading, adding, updating or removing dialogs. A when over
 * DialogsIntent can therefore be exhaustive.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.mvi

import android.content.Context
import ru.garnetix.beauty.business.common.base.FilterChat
import ru.garnetix.beauty.business.common.entity.Dialog

sealed class DialogsIntent {
    /**
     * Actions without a payload are singleton objects. The rest are data classes, so two intents
     * with equal fields compare equal.
     */
    object RefreshList : DialogsIntent()
    data class SetFavorite(val dialogId: Int, val isFavorite: Boolean) : DialogsIntent()
    data class SelectFilter(val filter: FilterChat) : DialogsIntent()
    data class LoadDialog(val dialogID: Int, val mode: Int) : DialogsIntent()
    object InitPaging : DialogsIntent()
    data class loadSingleMessage(
        val context: Context,
        val dialogID: Int
    ) : DialogsIntent()

    data class PushCode(val dialogId: Int, val mode: Int, val context: Context) : DialogsIntent()
    data class UpdateDialog(val dialog: Dialog) : DialogsIntent()
    data class AddDialog(val dialog: Dialog) : DialogsIntent()

    data class RemoveDialog(val dialogId: Int, val isDeleted: Boolean) : DialogsIntent()

   data class OnFavoriteClick(
       val dialog: Dialog,
   ):DialogsIntent()
}

/*
 * Immutable screen state: a dialog pager, null by default, and the chat filters offered, empty by
 * default.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.mvi

import ru.garnetix.beauty.business.common.base.FilterChat
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogPager

data class DialogsState(
    val dialogs: DialogPager? = null,
    val filters: List<FilterChat> = emptyList()
)

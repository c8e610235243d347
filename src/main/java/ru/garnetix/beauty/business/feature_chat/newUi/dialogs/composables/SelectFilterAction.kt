/*
 * Binds a filter to selectFilter, yielding a no-argument action that passes that filter when
 * called.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables

import ru.garnetix.beauty.business.common.base.FilterChat

class SelectFilterAction(
    private val selectFilter: (FilterChat) -> Unit,
    private val filter: FilterChat,
): () -> Unit{
    override fun invoke() {
        selectFilter.invoke(filter)
    }
}

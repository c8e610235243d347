/*
 * Wraps MenuMore as a ColumnScope content function, capturing state, listener and role id at
 * construction.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal class TopBarAvatarIsEmptyMenuMore(
    private val state: ClientState,
    private val menuMoreClickListener: MenuMoreClickListener,
    private val roleId: String,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // State is fixed at construction, so newer state needs a new instance; composer and
        // changed go unused.
        MenuMore(state, menuMoreClickListener, roleId)
    }
}

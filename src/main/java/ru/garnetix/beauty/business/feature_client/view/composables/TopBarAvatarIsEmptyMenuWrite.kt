/*
 * Wraps MenuWrite as a ColumnScope content function, deriving its enabled flag from an optional
 * client state.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal class TopBarAvatarIsEmptyMenuWrite(
    private val clickListener: ClientClickListener,
    private val state: ClientState?,
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * A null state gives null != 0, which is true, so writing stays enabled; a userId of 0 yields
     * false.
     */
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // Writing stays enabled unless the loaded client has no user id
        MenuWrite(clickListener, state?.userId != 0)
    }
}

/*
 * Wraps the call menu as a ColumnScope content function, wired like the empty-avatar variant.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

internal class TopBarAvatarIsNotEmptyMenuCall(
    private val clickListener: ClientClickListener,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // Each invoke forwards the listener's three call actions in this order.
        MenuCall(
            { clickListener.openCallDialog() },
            { clickListener.openCallViber() },
            { clickListener.openCallWhatsapp() },
        )
    }
}

package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * Dropdown contents of the top bar cards. Writing stays enabled unless the loaded client has no
 * user id.
 */
@Composable
fun chatMenuItems(
    clickListener: ClientClickListener,
    state: ClientState,
) {
    MenuWrite(clickListener, state.userId != 0)
}

@Composable
fun callMenuItems(
    clickListener: ClientClickListener,
) {
    MenuCall(
        { clickListener.openCallDialog() },
        { clickListener.openCallViber() },
        { clickListener.openCallWhatsapp() },
    )
}

@Composable
fun moreMenuItems(
    state: ClientState,
    menuMoreClickListener: MenuMoreClickListener,
    roleId: String?,
) {
    MenuMore(state, menuMoreClickListener, roleId)
}

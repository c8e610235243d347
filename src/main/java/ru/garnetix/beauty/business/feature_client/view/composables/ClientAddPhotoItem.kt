/*
 * Supplies the add-photo tile for a lazy list as an object of the LazyItemScope content-lambda
 * type, so it can be passed straight in as an item body; a tap calls addPhoto only when the
 * captured state and roleId allow it.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal class ClientAddPhotoItem(
    private val state: ClientState,
    private val roleId: String,
    private val addPhoto: () -> Unit
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        // The check sits inside the click lambda, so it is evaluated on every tap rather than once
        // when the image is composed.
        Image(
            painter = painterResource(id = R.drawable.add_photo_client),
            contentDescription = "",
            modifier = Modifier
                .size(100.dp)
                .rippleClickable(onClick = {
                    // No photo adding for deleted clients or for role "3"
                    if (!state.isDelete && roleId != "3") addPhoto.invoke()
                })
        )
    }
}

/*
 * Shows the add-photo tile for one consent in a lazy list and links it to a content picker through
 * the caller-owned openContent flag. A tap sets the flag to true, which makes OpenContent show,
 * and dismissing sets it back to false.
 */
package ru.garnetix.beauty.business.feature_client.consents

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.OpenContent
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.entity.Consent
import ru.garnetix.beauty.business.feature_client.consents.mvi.ConsentsIntent

@Composable
internal fun LazyItemScope.ConsentsAddPhotoItem(
    sendIntent: (ConsentsIntent) -> Unit,
    consent: Consent,
    openContent: MutableState<Boolean>
) {
    // The tile is a fixed 100 dp square. Its ripple click only flips the shared flag, because
    // OpenContent below draws the picker.
    Image(
        painter = painterResource(R.drawable.add_photo_client),
        contentDescription = "",
        modifier = Modifier
            .size(size = 100.dp)
            .rippleClickable { openContent.value = true }
    )

    // A picked item becomes an AddFile intent with its uri, file name and type plus the consent
    // code. A consent with no code sends an empty string.
    OpenContent(
        open = openContent.value,
        onDismissRequest = {
            openContent.value = false
        }, onResult = { uri: Uri, fileName: String, type: String ->
            sendIntent(
                ConsentsIntent.AddFile(
                    uri,
                    consent.code.orEmpty(),
                    fileName,
                    type
                )
            )
        }
    )
}

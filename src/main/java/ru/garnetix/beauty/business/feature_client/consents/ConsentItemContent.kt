/*
 * Draws one attached file of a consent as a tile in a lazy list: the class holds the file list,
 * the consent and three callbacks, and invoke renders the entry at a given index. Files whose
 * extension ConsentsFragment.isPhoto accepts are loaded as a cropped 100dp image; any other file
 * gets a gray 100dp box with a file icon and its name. A tap on the tile runs openFileAction,
 * which repeats the same extension check to choose between openPhoto and openFile. A corner icon
 * has its own tap handler that passes the consent and the file to sendIntent.
 */
package ru.garnetix.beauty.business.feature_client.consents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium12
import ru.garnetix.beauty.business.common.entity.Consent
import ru.garnetix.beauty.business.common.entity.LocalFile

/**
 * items is indexed directly by invoke, while consent and the three callbacks are shared by every
 * tile this instance draws.
 */
class ConsentItemContent(
    private val items: List<LocalFile>,
    private val openPhoto: (LocalFile, Consent) -> Unit,
    private val consent: Consent,
    private val openFile: (LocalFile) -> Unit,
    private val sendIntent: (Consent, LocalFile) -> Unit,
) {

    /**
     * index must lie in 0 until items.size; with three items, index 3 throws
     * IndexOutOfBoundsException at items[index].
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The LocalFile becomes the receiver here, so extension, localUri, url and name below are
        // its fields, and this or this@with means the file itself.
        with(items[index]) {
            // clip comes before background so the white fill is cut to the 8dp rounded corners; in
            // the reverse order the fill would be drawn as a square.
            val itemModifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.margin_8dp)))
                .background(colorResource(R.color.white))
            val modifier =
                itemModifier.rippleClickable(
                    onClick = remember(this, openPhoto, consent, openFile) {
                        openFileAction(this, openPhoto, consent, openFile)
                    },
                )
            Box(modifier = modifier) {
                // A null extension reaches the check as an empty string.
                if (ConsentsFragment.isPhoto(extension = extension.orEmpty())) {
                    // localUri is preferred and url is used only when localUri is null.
                    AsyncImage(
                        model = localUri ?: url,
                        modifier = Modifier
                            .size(100.dp)
                            .align(Alignment.Center),
                        contentDescription = "",
                        imageLoader = ImageLoader(LocalContext.current),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    // Files that are not photos get a gray 100dp square with the icon and name
                    // centered.
                    Column(
                            modifier = Modifier
                                .background(colorResource(R.color.gray_4))
                                .size(100.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                        Icon(
                                painter = painterResource(id = R.drawable.ic_file),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(dimensionResource(R.dimen.margin_32dp)),
                                tint = colorResource(R.color.white),
                            )
                        // A null name shows as empty text, centered across the full width in gray
                        // at 80 percent alpha.
                        Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        vertical = dimensionResource(R.dimen.margin_4dp),
                                        horizontal = dimensionResource(R.dimen.margin_8dp),
                                    ),
                                text = name.orEmpty(),
                                textAlign = TextAlign.Center,
                                style = textMedium12()
                                    .copy(color = colorResource(R.color.gray_2).copy(alpha = 0.8f)),
                            )
                    }
                }
                // This is drawn after the content in the same Box, so it sits on top in the
                // top-end corner. Its click is separate from the tile's click.
                Image(
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.margin_4dp))
                            .align(Alignment.TopEnd)
                            .rippleClickable(
                                onClick = remember(sendIntent, consent, this@with) {
                                    // Like openFileAction, this call only builds the lambda; the
                                    // remember keys rebuild it when sendIntent, the consent or the
                                    // file changes.
                                    sendIntentAction(
                                        onClick = sendIntent,
                                        consent = consent,
                                        file = this@with,
                                    )
                                },
                            ),
                        painter = painterResource(id = R.drawable.ic_deleted_photo),
                        contentDescription = "",
                    )
            }
        }
    }
}

/** The tile's tap: photos open in the viewer, other files through openFile. */
private fun openFileAction(
    file: LocalFile,
    openPhoto: (LocalFile, Consent) -> Unit,
    consent: Consent,
    openFile: (LocalFile) -> Unit,
): () -> Unit = {
    if (ConsentsFragment.isPhoto(file.extension.orEmpty())) openPhoto(file, consent) else openFile(file)
}

/** The corner icon's tap: hands the consent and the file on. */
private fun sendIntentAction(
    onClick: (Consent, LocalFile) -> Unit,
    consent: Consent,
    file: LocalFile,
): () -> Unit = { onClick(consent, file) }

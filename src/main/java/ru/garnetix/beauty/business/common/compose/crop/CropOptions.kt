/*
 * Pairs the image Uri to crop with crop settings, which default to the square preset.
 */
package ru.garnetix.beauty.business.common.compose.crop

import android.net.Uri
import ru.garnetix.beauty.business.common.utils.crop.UCrop15

data class CropOptions(
    val uri: Uri,
    val options: UCrop15.Options = CROP_DEFAULT_SQUARE
)

/*
 * Defines two preset crop option sets for CropOptions, both with the same toolbar, status bar and
 * control colors. They differ only in aspect ratio. The colors are read through App.getClr once,
 * when these top-level properties are first initialized.
 */
@file:JvmName("CropContractKt")

package ru.garnetix.beauty.business.common.compose.crop

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.crop.UCrop15

/**
 * Square preset with a 1:1 aspect ratio. It is the default in CropOptions.
 */
val CROP_DEFAULT_SQUARE = UCrop15.Options().apply {
    withAspectRatio(1f, 1f)
    setToolbarWidgetColor(App.getClr(R.color.black_or_white))
    setToolbarColor(App.getClr(R.color.color_toolbar))
    setStatusBarColor(App.getClr(R.color.color_status_bar))
    setActiveControlsWidgetColor(App.getClr(R.color.blue))
}

/**
 * Landscape preset with a 16:9 aspect ratio, for example 1600 by 900.
 */
val CROP_DEFAULT_LANDSCAPE = UCrop15.Options().apply {
    withAspectRatio(16f, 9f)
    setToolbarWidgetColor(App.getClr(R.color.black_or_white))
    setToolbarColor(App.getClr(R.color.color_toolbar))
    setStatusBarColor(App.getClr(R.color.color_status_bar))
    setActiveControlsWidgetColor(App.getClr(R.color.blue))
}

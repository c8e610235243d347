package ru.garnetix.beauty.business.common.utils.crop

import android.net.Uri

import com.yalantis.ucrop.UCrop

/**
 * Entry point of the crop screen: the library's UCrop with its Options, so the callers' crop
 * settings and results (UCrop.getOutput, UCrop.REQUEST_CROP) stay the library's.
 */
class UCrop15 {

    /** The crop settings: aspect ratio and the toolbar, status bar and control colours. */
    class Options : UCrop.Options()

    companion object {
        @JvmStatic
        fun of(source: Uri, destination: Uri): UCrop = UCrop.of(source, destination)
    }
}

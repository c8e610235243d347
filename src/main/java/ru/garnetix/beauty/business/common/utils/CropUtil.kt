/*
 * Launches the UCrop cropping screen for an image and passes its result back to fragments.
 * startCrop builds UCrop options (an x:y aspect ratio and colors from app resources) and starts
 * the crop activity from the given activity, with the output going to a fixed "cropped" file in
 * the cache directory. handleCrop is then fed that activity's result. On success it forwards the
 * output path to the parent fragment's children and pops the back stack; on error it shows the
 * error message as a toast.
 */
package ru.garnetix.beauty.business.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.yalantis.ucrop.UCrop

import java.io.File

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class CropUtil {
    companion object {
        const val REQUEST_PICK = 9988
        /**
         * 69 is the request code UCrop itself uses when started with start(activity), so results
         * arrive with this code.
         */
        const val REQUEST_CROP = 69

        fun startCrop(source: Uri?, context: BaseActivity, x: Float = 1f, y: Float = 1f) {
            // The destination path is the same on every call, so each crop overwrites the previous
            // output.
            val destinationFloder = File(context.cacheDir, "cropped")
            val destinationFile = Uri.fromFile(destinationFloder)
            // A null source does nothing and no crop screen opens.
            source?.let {
                val options = UCrop.Options()
                // x and y only form a ratio: the defaults 1 and 1 give a square frame, while 16
                // and 9 would give a wide one.
                options.withAspectRatio(x, y)
                options.setToolbarWidgetColor(Beauty.getClr(R.color.black_or_white))
                options.setToolbarColor(Beauty.getClr(R.color.color_toolbar))
                options.setStatusBarColor(Beauty.getClr(R.color.color_status_bar))
                options.setActiveControlsWidgetColor(Beauty.getClr(R.color.blue))
                UCrop.of(source, destinationFile)
                        .withOptions(options)
                        .start(context)
            }

        }

        /**
         * Result codes other than RESULT_OK and UCrop.RESULT_ERROR, such as a cancel, are ignored.
         * fragmentResultKey picks which fragment result listener gets the bundle.
         */
        fun handleCrop(resultCode: Int, result: Intent?, parent: BaseAppFragment?, fragmentResultKey: String = "FRAGMENT_RESULT_CROP_LOGO") {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val resultUri: Uri? = result?.let { UCrop.getOutput(it) }
                    // imagePath is null when result is null or UCrop gave no output, and that null
                    // is still forwarded.
                    val imagePath = resultUri?.let { it.path }
                    val resultIntent = Intent().apply { this.putExtra("image", imagePath) }

                    // Children are notified through both the request-code path (code 99) and the
                    // fragment-result path, so listeners of either kind get the path before the
                    // parent pops itself.
                    parent?.sendResultToChilds(99, Activity.RESULT_OK, resultIntent)
                    parent?.sendResultToChildFragments(fragmentResultKey,
                            Bundle().apply { putString("BUNDLE_KEY_CROPPED_IMAGE_PATH", imagePath) })
                    parent?.popBackStack()
                }
                UCrop.RESULT_ERROR -> {
                    val cropError: Throwable? = result?.let { UCrop.getError(it) }
                    // An error without a message shows no toast.
                    cropError?.let { it.message?.let { it1 -> Beauty.showToast(it1) } }
                }

            }
        }
    }
}

/*
 * Opens an image crop screen and routes the cropped file's path back to fragments. startCrop and
 * getIntent build the same options: aspect ratio from x and y, plus toolbar, status bar and
 * control colors from app resources. Both also create a fresh cache destination, then either start
 * the screen from the activity or return its Intent. When the result arrives, handleCrop or
 * handleCropHere reads the output path and passes it to the parent fragment's children. Errors
 * become a toast, and other result codes are ignored.
 */
package ru.garnetix.beauty.business.common.utils.crop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.UUID
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class CropUtil {

    companion object {
        const val REQUEST_CROP = 69
        const val REQUEST_PICK = 9988

        /**
         * The destination Uri is built before the null check but is only a path, so a null source
         * launches nothing and writes nothing. x and y both default to 1 and go straight to
         * withAspectRatio.
         */
        fun startCrop(source: Uri?, context: BaseActivity, x: Float = 1f, y: Float = 1f) {

            val destination = createUniqueDestinationUri(context)

            if (source != null) {
                val options = UCrop15.Options().apply {
                    withAspectRatio(x, y)

                    setToolbarWidgetColor(
                        App.getClr(R.color.black_or_white)
                    )
                    setToolbarColor(
                        App.getClr(R.color.color_toolbar)
                    )
                    setStatusBarColor(
                        App.getClr(R.color.color_status_bar)
                    )
                    setActiveControlsWidgetColor(
                        App.getClr(R.color.blue)
                    )


                }

                //Initialize instance and assign parameters
                val uCrop =
                    UCrop15.of(source, destination).withOptions(options)
                uCrop.start(context)
            }

        }

        /**
         * Uses the same configuration as startCrop, but source must be non-null and the Intent is
         * returned for the caller to launch.
         */
        fun getIntent(source: Uri, context: BaseActivity, x: Float = 1f, y: Float = 1f): Intent {

            val destination = createUniqueDestinationUri(context)

            val options = UCrop15.Options().apply {
                withAspectRatio(x, y)
                setToolbarWidgetColor(
                    App.getClr(R.color.black_or_white)
                )
                setToolbarColor(
                    App.getClr(R.color.color_toolbar)
                )
                setStatusBarColor(
                    App.getClr(R.color.color_status_bar)
                )
                setActiveControlsWidgetColor(
                    App.getClr(R.color.blue)
                )
            }

            //Initialize instance and assign parameters
            val uCrop =
                UCrop15.of(source, destination).withOptions(options)
            return uCrop.getIntent(context)
        }

        // Each crop result gets its own file in the cache directory
        private fun createUniqueDestinationUri(context: BaseActivity): Uri {
            // Gives names like cropped_<millis>_<uuid>.jpg, so two crops started in the same
            // millisecond still get distinct files.
            val destinationFileName = "cropped_${System.currentTimeMillis()}_${UUID.randomUUID()}.jpg"
            val destination = File(context.cacheDir, destinationFileName)
            return Uri.fromFile(destination)
        }

        /**
         * Only RESULT_OK and UCrop.RESULT_ERROR are acted on, so a cancel does nothing. path is
         * null when result is null or holds no output, and that null is still delivered.
         */
        fun handleCrop(
            resultCode: Int,
            result: Intent?,
            parent: BaseAppFragment?,
            fragmentResultKey: String = "FRAGMENT_RESULT_CROP_LOGO"
        ) {
            if (resultCode == Activity.RESULT_OK) {
                var path: String?

                val resultUri: Uri? = result?.let { UCrop.getOutput(it) }
                val pathUri = resultUri
                path = pathUri?.path

                val intent = Intent()

                intent.putExtra(
                    "image",
                    path
                )

                // The path goes out twice: as the "image" extra with code 99 through
                // sendResultToChilds, and as a Bundle under fragmentResultKey.
                parent?.sendResultToChilds(
                    99,
                    Activity.RESULT_OK,
                    intent
                )

                parent?.sendResultToChildFragments(
                    fragmentResultKey,
                    Bundle().apply {
                        putString("BUNDLE_KEY_CROPPED_IMAGE_PATH", path)
                    })

                // Popping happens after both results are sent. An IllegalStateException here is
                // printed and swallowed, so the delivered results stand.
                try {
                    parent?.popBackStack()
                } catch (ex: IllegalStateException) {
                    ex.printStackTrace()
                }

            } else if (resultCode == UCrop.RESULT_ERROR) {
                // A missing error, or an error with no message, shows no toast.
                val cropError: Throwable? = result?.let { UCrop.getError(it) }
                if (cropError != null) {
                    cropError.message?.let { msg -> App.showToast(msg) }
                }
            }
        }

        /**
         * Handles results like handleCrop, but sends only the Bundle under fragmentResultKey and
         * leaves the back stack alone.
         */
        fun handleCropHere(
            resultCode: Int,
            result: Intent?,
            parent: BaseAppFragment?,
            fragmentResultKey: String = "FRAGMENT_RESULT_CROP_LOGO"
        ) {
            if (resultCode == Activity.RESULT_OK) {
                var path: String?

                val resultUri: Uri? = result?.let { UCrop.getOutput(it) }
                val pathUri = resultUri
                path = pathUri?.path


                fragmentResultKey.apply {
                    parent?.sendResultToChildFragments(
                        this,
                        Bundle().apply {
                            putString("BUNDLE_KEY_CROPPED_IMAGE_PATH", path)
                        }
                    )
                }

            } else if (resultCode == UCrop.RESULT_ERROR) {
                val cropError: Throwable? = result?.let { UCrop.getError(it) }
                if (cropError != null) {
                    cropError.message?.let { msg -> App.showToast(msg) }
                }
            }
        }
    }

}

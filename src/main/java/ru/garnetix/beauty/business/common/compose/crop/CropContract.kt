package ru.garnetix.beauty.business.common.compose.crop

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.yalantis.ucrop.UCrop
import java.io.File
import ru.garnetix.beauty.business.common.utils.crop.UCrop15

/**
 * An [ActivityResultContract] to prompt the user to crop an image.
 *
 * After [RESULT_CANCELED] the output can be null, that's normal.
 */
class CropContract : ActivityResultContract<CropOptions, String?>() {

    override fun createIntent(context: Context, input: CropOptions): Intent {
        // Fixed file name in cacheDir, so each crop overwrites the previous result. Read the
        // returned path before starting another crop.
        val destinationUri = Uri.fromFile(File(context.cacheDir, "cropped"))
        return UCrop15.of(input.uri, destinationUri)
            .withOptions(input.options)
            .getIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // Null when no intent comes back, as on cancel, or when it carries no output URI. Only the
        // intent decides; the result code is ignored.
        return intent?.let { UCrop.getOutput(it) }?.path
    }
}

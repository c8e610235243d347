// Stand-in for droidninja's FilePickerBuilder (com.droidninja:filepicker, not served by Maven Central):
// opens FilePickerActivity for up to maxCount photos; the result comes back to the fragment's
// onActivityResult with request code 233 and the file paths in the "SELECTED_PHOTOS" extra.
package droidninja.filepicker

import android.content.Intent
import androidx.fragment.app.Fragment

class FilePickerBuilder private constructor() {

    private var maxCount = 9
    private var theme = 0

    fun setMaxCount(maxCount: Int): FilePickerBuilder = apply { this.maxCount = maxCount }

    fun setActivityTheme(theme: Int): FilePickerBuilder = apply { this.theme = theme }

    fun pickPhoto(context: Fragment) {
        val intent = Intent(context.requireContext(), FilePickerActivity::class.java)
            .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
            .putExtra(FilePickerActivity.EXTRA_THEME, theme)
        @Suppress("DEPRECATION")
        context.startActivityForResult(intent, FilePickerActivity.REQUEST_CODE_PHOTO)
    }

    companion object {
        @JvmStatic
        fun getInstance(): FilePickerBuilder = FilePickerBuilder()
    }
}

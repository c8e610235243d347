// Stand-in for droidninja's picker screen (com.droidninja:filepicker, not served by Maven Central): asks the system
// for images, copies each picked one into the cache directory and returns their paths in "SELECTED_PHOTOS".
// It must be declared in the app's manifest.
package droidninja.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.MimeTypeMap
import java.io.File

class FilePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.getIntExtra(EXTRA_THEME, 0).takeIf { it != 0 }?.let { setTheme(it) }
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // This stub hands picking to the system's content picker, whereas the library's own
            // activity shows an in-app photo grid.
            val pick = Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getIntExtra(EXTRA_MAX_COUNT, 1) > 1)
            @Suppress("DEPRECATION")
            startActivityForResult(pick, REQUEST_SYSTEM_PICKER)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SYSTEM_PICKER) return
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val uris = mutableListOf<Uri>()
        val clip = data.clipData
        if (clip != null) for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris += it }
        else data.data?.let { uris += it }

        val maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 1)
        val paths = ArrayList<String>()
        // The system picker sets no maximum, so picks beyond it are dropped here, while the
        // library's grid stops selection once the maximum is reached.
        uris.take(maxCount.coerceAtLeast(0)).forEachIndexed { index, uri ->
            runCatching { copyToCache(uri, index) }.getOrNull()?.let { paths += it }
        }
        setResult(RESULT_OK, Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths))
        finish()
    }

    private fun copyToCache(uri: Uri, index: Int): String? {
        if (uri.scheme == "file") return uri.path
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri)) ?: "jpg"
        val file = File(cacheDir, "picked_${System.currentTimeMillis()}_$index.$extension")
        val input = contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.absolutePath
    }

    companion object {
        const val REQUEST_CODE_PHOTO = 233
        const val KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS"
        const val EXTRA_MAX_COUNT = "droidninja.filepicker.MAX_COUNT"
        const val EXTRA_THEME = "droidninja.filepicker.THEME"
        private const val REQUEST_SYSTEM_PICKER = 1
    }
}

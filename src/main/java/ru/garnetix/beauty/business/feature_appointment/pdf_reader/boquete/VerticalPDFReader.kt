/*
 * Downloads a PDF, renders it to bitmaps off the main thread, and shows the pages in a Compose
 * column. The composable keeps its page list and zoom scale keyed to the state object, so passing
 * a new state resets both and reruns the load. renderPages copies the remote file into a cache
 * temp file, opens a read-only descriptor on it, and turns every page into a bitmap as wide as the
 * screen. Any exception during download or rendering ends with an empty page list.
 */
package ru.garnetix.beauty.business.feature_appointment.pdf_reader.boquete

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * Shows the state's document as a vertical list of its pages, each rendered to the screen width.
 * Pages appear once the document is loaded; a document that can't be loaded shows no pages.
 */
@Composable
fun VerticalPDFReader(state: VerticalPdfReaderState, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Keyed on state, so a different state object drops the old pages and starts over from an
    // empty list.
    var pages by remember(state) { mutableStateOf<List<ImageBitmap>>(emptyList()) }
    var scale by remember(state) { mutableFloatStateOf(1f) }
    LaunchedEffect(state) {
        pages = withContext(Dispatchers.IO) {
            // runCatching catches failures from the network, file I/O and PdfRenderer alike, so
            // the composable shows no pages instead of throwing.
            runCatching { renderPages(context, state.resource) }.getOrDefault(emptyList())
        }
    }
    val zoom = if (state.isZoomEnable) Modifier.pointerInput(state) {
        // Each pinch multiplies the scale and clamps it to 1..3: at 2.5, a zoomChange of 1.5 gives
        // 3.75, stored as 3. Pan and rotation are ignored.
        detectTransformGestures { _, _, zoomChange, _ -> scale = (scale * zoomChange).coerceIn(1f, 3f) }
    } else Modifier
    // The scale is applied as a graphics layer on the whole column. It scales the drawing only, so
    // items keep their measured layout size.
    LazyColumn(modifier.then(zoom).graphicsLayer(scaleX = scale, scaleY = scale)) {
        items(pages) { page ->
            Image(page, contentDescription = null, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
        }
    }
}

private fun renderPages(context: Context, resource: ResourceType): List<ImageBitmap> {
    val file = File.createTempFile("pdf_reader", ".pdf", context.cacheDir)
    // The file is deleted once opened, or when the download fails, so no copy stays in the cache.
    val opened = try {
        when (resource) {
            is ResourceType.Remote -> URL(resource.url).openStream().use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
        }
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    } finally {
        file.delete()
    }
    // Pages are sized to the display's full pixel width, not to the width the composable is given.
    val width = context.resources.displayMetrics.widthPixels
    opened.use { descriptor ->
        val renderer = PdfRenderer(descriptor)
        try {
            return (0 until renderer.pageCount).map { index ->
                val page = renderer.openPage(index)
                try {
                    // The height keeps the page's aspect ratio with integer division. For example,
                    // a 595×842 page at 1080 px wide gives 1080*842/595 = 1528 px, rounded down.
                    val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                    // Filling the bitmap with white first gives transparent parts of the page a
                    // white background.
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    bitmap.asImageBitmap()
                } finally {
                    // A PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next openPage.
                    page.close()
                }
            }
        } finally {
            // The renderer is closed even when a page fails; the enclosing use then closes the
            // descriptor.
            renderer.close()
        }
    }
}

/*
 * Shows a full-screen, swipeable photo gallery with a back button and a page counter such as "2/5"
 * over the images. A horizontal pager shows one photo per page, loading each photo from its link
 * through an image viewer that allows zoom and drag-to-dismiss. The counter is held in local state
 * that page composition rewrites from the pager's current page. Both the back button and the drag
 * gesture end in the caller's onDismiss.
 */
package ru.garnetix.beauty.business.common.compose.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import androidx.compose.foundation.Image
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.gallery.image_viewer.ImageViewer
import ru.garnetix.beauty.business.common.compose.gallery.image_viewer.rememberImageViewerState
import ru.garnetix.beauty.business.common.compose.gallery.models.PhotoUi

@Composable
fun GalleryView(
    currentGallery: List<PhotoUi>,
    initialPage: Int,
    onDismiss: () -> Unit,
) {
    // The header's first text reads its page count from this state, because the pager state
    // declared inside the Box comes after that text is built.
    val state = rememberPagerState(initialPage = initialPage, pageCount = { currentGallery.size })

    // Only the top system-bar inset is padded. Box children stack in order, so the button and
    // header drawn after the pager sit on top of it.
    Box(
        modifier = Modifier
        .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Top))
        .background(colorResource(R.color.black)).fillMaxSize()
    ) {
        // remember without keys builds the first text once, so initialPage 1 in a 5-photo list
        // shows "2/5" until a page recomposes.
        var textHeader by remember {
            mutableStateOf("${initialPage + 1}/${state.pageCount}")
        }

        val state = rememberPagerState(initialPage = initialPage, pageCount = { currentGallery.size })
        HorizontalPager(
            state = state
        ) { page ->
            // Header follows the pager's current position, e.g. "2/5"
            textHeader = "${state.currentPage + 1}/${state.pageCount}"
            // Zoom is limited to 1x through 3x, and a drag dismissal closes the gallery like the
            // back button.
            ImageViewer(
                state = rememberImageViewerState(
                    minScale = 1f,
                    maxScale = 3f,
                    onDragDismissRequest = { onDismiss.invoke() }
                )
            ) {
                // getOrNull yields null for a page past the list's end, so the painter gets a null
                // link instead of an index exception.
                val photoUi = currentGallery.getOrNull(page)
                Image(
                    painter = rememberAsyncImagePainter(photoUi?.link),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        // A 56dp square in the top-left corner is the touch target for closing.
        Box(
            modifier = Modifier
                .rippleClickable { onDismiss.invoke() }
                .align(Alignment.TopStart)
                .size(56.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_navigation),
                contentDescription = null,
                tint = colorResource(R.color.white)
            )
        }

        // height(56dp) followed by wrapContentHeight centres the text vertically in a 56dp band,
        // matching the back button's row.
        Text(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .height(56.dp)
                .wrapContentWidth()
                .wrapContentHeight(),
            text = textHeader,
            style = textNormal14().copy(colorResource(R.color.white)),
            textAlign = TextAlign.Center,
        )
    }
}

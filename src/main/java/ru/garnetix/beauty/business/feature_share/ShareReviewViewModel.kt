/*
 * Holds the state of a screen that composes a shareable review image, and sends images to other
 * apps through system share intents. processIntents passes each ShareIntent to one handler. Most
 * handlers build a new ShareState from the current one by copy inside updateState, switching tool
 * panels, logo, text and alignment values. Init stores the review and splits the window list into
 * pages by weight with slicePages. Share and ShareList build send intents and hand them to the
 * view, and ShowProgress opens the progress dialog that ShareList closes.
 */
package ru.garnetix.beauty.business.feature_share

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.text.style.TextAlign
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.BaseWindowElement
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.CommonFormat
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.feature_share.mvi.ShareIntent
import ru.garnetix.beauty.business.feature_share.mvi.ShareState

class ShareReviewViewModel : BaseMVIViewModel<ShareState, ShareIntent>() {

    override fun getInitialState(): ShareState = ShareState()

    override fun processIntents(intent: ShareIntent) {
        // Every intent is handled on the IO dispatcher, one at a time in the order the intents
        // arrive, so view dialog calls are moved to the main thread through runOnUi.
        launchInOrder {
            when (intent) {
                is ShareIntent.Init -> processInit(intent.review, intent.windows)
                is ShareIntent.ChangeMainItemColor -> processChangeMainItemColor()
                is ShareIntent.BackgroundSelect -> processBackgroundSelect(intent.background)
                is ShareIntent.LogoChange -> processLogoChange()
                is ShareIntent.TextChange -> processTextChange(intent.text)
                is ShareIntent.ChangeTool -> processChangeTool(intent.index)
                is ShareIntent.DeleteLogo -> processDeleteLogo()
                is ShareIntent.CancelText -> processCancelText()
                is ShareIntent.DoneText -> processDoneText()
                is ShareIntent.DeleteText -> processDeleteText()
                is ShareIntent.EditText -> processEditText()
                is ShareIntent.TextAlign -> processTextAlign()
                is ShareIntent.Share -> processShare(intent.bitmapUri)
                is ShareIntent.Back -> processBack()
                is ShareIntent.WindowTranslation -> processUPdateState(intent.y)
                is ShareIntent.ShareList -> processShareList(intent.bitmaps)
                is ShareIntent.ShowProgress -> processProgress()
            }
        }
    }

    /**
     * Opens the dialog that processShareList closes once the multi-image intent is built.
     */
    private fun processProgress() {
        runOnUi {
            view?.showProgressDialog()
        }
    }

    /**
     * Hides the progress dialog first, then offers all given image URIs in one
     * ACTION_SEND_MULTIPLE intent; the read grant flag lets the receiving app open those content
     * URIs.
     */
    private fun processShareList(bitmaps: ArrayList<Uri>) {
        runOnUi {
            view?.hideProgressDialog()
        }
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            type = "image/*"
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, bitmaps)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        view?.startIntent(shareIntent)
    }

    /**
     * Stores the vertical offset reported by WindowTranslation and changes nothing else.
     */
    private suspend fun processUPdateState(y: Float) {
        updateState {
            it.copy(
                y = y
            )
        }
    }

    /**
     * Does not navigate itself; it only sets showClose to true, and no handler here sets it back.
     */
    private suspend fun processBack() {
        updateState {
            it.copy(
                showClose = true
            )

        }
    }

    /**
     * Sends a single image; the URI is put as the stream extra as given, and
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it.
     */
    private fun processShare(bitmapUri: Uri?) {

        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, bitmapUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "image/*"
        }
        view?.startIntent(sendIntent)
    }

    /**
     * Cycles alignment Center, Start, End, then back to Center; any other value, such as Justify,
     * also becomes Center.
     */
    private suspend fun processTextAlign() {
        updateState {
            it.copy(
                textAlign = when (it.textAlign) {
                    TextAlign.Center -> {
                        TextAlign.Start
                    }

                    TextAlign.Start -> {
                        TextAlign.End
                    }
                    else -> {
                        TextAlign.Center
                    }
                }
            )
        }
    }

    /**
     * Reopens the text editor and clears textDone so the text is back in editing mode.
     */
    private suspend fun processEditText() {
        updateState {
            it.copy(
                showText = true,
                textDone = false
            )
        }
    }

    /**
     * Clears the text and both flags, leaving no text and the editor closed.
     */
    private suspend fun processDeleteText() {
        updateState {
            it.copy(
                reviewText = "",
                showText = false,
                textDone = false
            )
        }
    }

    /**
     * Marks the text as finished but leaves showText unchanged.
     */
    private suspend fun processDoneText() {
        updateState {
            it.copy(
                textDone = true
            )
        }
    }

    /**
     * Closes the editor; textDone follows whether text remains, e.g. "Hi" gives true and an empty
     * string gives false.
     */
    private suspend fun processCancelText() {
        updateState {
            it.copy(
                showText = false,
                textDone = it.reviewText.isNotEmpty()
            )
        }
    }

    /**
     * logoType 0 stands for no logo chosen; processChangeTool and processLogoChange both restart
     * from 1 after this.
     */
    private suspend fun processDeleteLogo() {
        updateState {
            it.copy(
                logoType = 0,
                showLogo = false
            )
        }
    }

    /**
     * Index 0 shows the background tool, 1 the logo tool and 2 the text tool, and any other index
     * hides all three. Opening the logo tool with logoType 0 picks logo 1, so deleting a logo and
     * reopening the tool brings back the first one; a nonzero type is kept.
     */
    private suspend fun processChangeTool(index: Int) {
        updateState {
            it.copy(
                showLogo = index == 1,
                showBackground = index == 0,
                showText = index == 2,
                logoType = if (it.logoType == 0 && index == 1) 1 else it.logoType
            )
        }
    }

    /**
     * Stores the text as typed without touching showText or textDone.
     */
    private suspend fun processTextChange(text: String) {
        updateState {
            it.copy(
                reviewText = text
            )
        }
    }

    /**
     * Steps through logo types 1 to 4: 1 to 2, 2 to 3, 3 to 4, and 4, 0 or any other value goes to
     * 1.
     */
    private suspend fun processLogoChange() {
        updateState {
            it.copy(
                logoType = if (it.logoType in 1..3) it.logoType + 1 else 1
            )
        }

    }

    /**
     * Replaces the background with the selected one; no other field changes.
     */
    private suspend fun processBackgroundSelect(background: ShareState.Background) {
        updateState {
            it.copy(
                background = background
            )
        }
    }

    /**
     * Flips mainItemLight on each call.
     */
    private suspend fun processChangeMainItemColor() {
        updateState {
            it.copy(
                mainItemLight = !it.mainItemLight
            )
        }
    }

    /**
     * Pages are sliced before updateState, so the lambda only copies ready values; null or empty
     * windows give an empty page list.
     */
    private suspend fun processInit(review: Review?, windows: ArrayList<BaseWindowElement>?) {
        val pages = slicePages(windows)
        updateState {
            it.copy(
                windowsPages = pages,
                review = review
            )
        }
    }

    /**
     * Splits windows into pages by accumulated weight. Separators count towards weight but are
     * never placed in a page, and a page can only end on a separator.
     */
    private fun slicePages(windows: ArrayList<BaseWindowElement>?): ArrayList<ArrayList<BaseWindowElement>> {
        val maxWeight = 13 //вес страницы

        val windowsSliced = ArrayList<ArrayList<BaseWindowElement>>()

        var bean = ArrayList<BaseWindowElement>()
        // Null or empty input returns no pages, not even the title page.
        if (windows.isNullOrEmpty())
            return ArrayList()

        if (windowsSliced.isEmpty()) {
            //первая страница начинается с заголовка свободных окон
            bean.add(CommonFormat.OmegaTitle("", "", title = App.getStr(R.string.free_windows)))
        }

        if (windows != null) {
            var countWeight: Float = 0.0F
            // The label lets the tail check below stop the outer loop once the rest fits on one
            // page.
            main@ for ((index, window) in windows.withIndex()) {
                if (window !is CommonFormat.Separator)
                    bean.add(window)
                // Weight is added for every element, separators included, while the title added
                // above contributes nothing.
                countWeight += window.weight
                // Equality with the Separator object decides the break. A page closes at the first
                // separator after weight exceeds 13, so a page can hold more than 13. Example: A
                // weighing 7, B weighing 6 and a separator weighing 1 reach 14 and close page one
                // as title, A, B.
                if (countWeight > maxWeight && window == CommonFormat.Separator) {
                    windowsSliced.add(bean)
                    bean = ArrayList()
                    //проверить будет ли что-то дальше
                    val list = windows.subList(
                        index + 1,
                        windows.size
                    )
                    // Sums the weight of everything after the separator to decide whether it fits
                    // on one last page; continuing the example, a following C weighing 4 gives 4,
                    // so C alone becomes page two and the loop stops.
                    var countWeightLast = 0.0F
                    for (i in list) {
                        countWeightLast += i.weight
                    }
                    // The weight is reset so that, when the tail is too heavy, the next page is
                    // counted from zero.
                    countWeight = 0.0F
                    // maxWeight + 1 is 14, so the tail is taken at once when its weight is under
                    // 14.
                    if (countWeightLast < maxWeight + 1) {
                        for (i in (index + 1) until windows.size) {
                            if (windows[i] !is CommonFormat.Separator)
                                bean.add(windows[i])
                        }
                        windowsSliced.add(bean)
                        break@main
                    }

                }
            }
        }

        // No separator closed a page, so the whole input, with its title, forms a single page.
        if (windowsSliced.isEmpty()) {
            windowsSliced.add(bean)
            return windowsSliced
        }

        // Drops empty pages, such as a tail page when every element after the separator was itself
        // a separator.
        return ArrayList<ArrayList<BaseWindowElement>>().apply {
            windowsSliced.forEach { currentList ->
                if (currentList.isNotEmpty())
                    add(currentList)
            }
        }
    }
}

/*
 * Builds its content as a Compose view: the texts are read from the fragment arguments each time
 * the view is created and passed to a shared dialog composable, whose confirm and cancel callbacks
 * run the matching constructor action and then dismiss. Builder gathers the fields and calls
 * newInstance, the one place that fills the arguments bundle. The window's own background is
 * cleared at start, so only the composable shows.
 */
package ru.garnetix.beauty.business.common.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.style.TextAlign
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.TwoButtonsDialogContent
import ru.garnetix.beauty.business.common.core.BaseDialog

/**
 * Dialog with an optional title and description and two buttons: negative on the left, positive on
 * the right. Either button runs its action and closes the dialog. Texts travel in the arguments;
 * the actions come through the constructor, so after recreation the buttons only close it.
 */
class TwoButtonsDialog(
    private val positiveAction: (() -> Unit)? = null,
    private val negativeAction: (() -> Unit)? = null,
) : BaseDialog() {

    init {
        // No title area on the window; the composable draws its own header.
        setStyle(STYLE_NO_TITLE, 0)
    }

    companion object {
        /**
         * Argument keys shared by newInstance and onCreateView.
         */
        const val TWO_BUTTONS_DIALOG_TITLE = "TWO_BUTTONS_DIALOG_TITLE"
        const val TWO_BUTTONS_DIALOG_DESCRIPTION = "TWO_BUTTONS_DIALOG_DESCRIPTION"
        const val TWO_BUTTONS_DIALOG_POSITIVE_TEXT = "TWO_BUTTONS_DIALOG_POSITIVE_TEXT"
        const val TWO_BUTTONS_DIALOG_NEGATIVE_TEXT = "TWO_BUTTONS_DIALOG_NEGATIVE_TEXT"

        fun newInstance(
            title: String?,
            description: String?,
            positiveText: String?,
            negativeText: String?,
            positiveAction: (() -> Unit)?,
            negativeAction: (() -> Unit)?,
        ): TwoButtonsDialog {
            // The actions go to the constructor; only the texts are stored in the arguments.
            return TwoButtonsDialog(positiveAction, negativeAction).apply {
                arguments = Bundle().apply {
                    putString(TWO_BUTTONS_DIALOG_TITLE, title)
                    putString(TWO_BUTTONS_DIALOG_DESCRIPTION, description)
                    putString(TWO_BUTTONS_DIALOG_POSITIVE_TEXT, positiveText)
                    putString(TWO_BUTTONS_DIALOG_NEGATIVE_TEXT, negativeText)
                }
            }
        }
    }

    /**
     * Fields left unset reach the dialog as null; a null title or description is not shown.
     */
    data class Builder(
        var title: String? = null,
        var description: String? = null,
        var positiveText: String? = null,
        var negativeText: String? = null,
        var positiveAction: (() -> Unit)? = null,
        var negativeAction: (() -> Unit)? = null,
    ) {
        /**
         * Each setter returns the same builder so calls chain; only description accepts null,
         * which clears a value set earlier.
         */
        fun title(title: String) = apply { this.title = title }
        fun description(description: String?) = apply { this.description = description }
        fun positiveText(positiveText: String) = apply { this.positiveText = positiveText }
        fun negativeText(negativeText: String) = apply { this.negativeText = negativeText }
        fun positiveAction(positiveAction: () -> Unit) = apply { this.positiveAction = positiveAction }
        fun negativeAction(negativeAction: () -> Unit) = apply { this.negativeAction = negativeAction }
        /**
         * Hands every field to newInstance whether set or not; a missing action just makes its
         * button close the dialog.
         */
        fun build() = newInstance(title, description, positiveText, negativeText, positiveAction, negativeAction)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Read once here; the composable captures these values instead of reading the arguments
        // again.
        val args = arguments
        return ComposeView(requireContext()).apply {
            // Disposes the composition along with the view's lifecycle owner, so it does not
            // outlive the dialog's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // onDismissRequest closes without running either action; a null button text shows
                // as empty.
                TwoButtonsDialogContent(
                    modifier = Modifier,
                    header = args?.getString(TWO_BUTTONS_DIALOG_TITLE),
                    headerAlign = TextAlign.Center,
                    description = args?.getString(TWO_BUTTONS_DIALOG_DESCRIPTION),
                    descriptionAlign = TextAlign.Center,
                    onCancelClick = {
                        negativeAction?.invoke()
                        dismiss()
                    },
                    onDismissRequest = { dismiss() },
                    onConfirmClick = {
                        positiveAction?.invoke()
                        dismiss()
                    },
                    cancelButtonColor = R.color.blue,
                    cancelButtonText = args?.getString(TWO_BUTTONS_DIALOG_NEGATIVE_TEXT).orEmpty(),
                    confirmButtonText = args?.getString(TWO_BUTTONS_DIALOG_POSITIVE_TEXT).orEmpty(),
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists; a transparent background leaves only the
        // composable's own shape visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
